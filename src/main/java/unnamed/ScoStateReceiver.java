package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvitro.BVRUltimate.MainService;

public final class ScoStateReceiver extends BroadcastReceiver {
    public final MainService service;

    public ScoStateReceiver(MainService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra("android.media.extra.SCO_AUDIO_STATE", -1);
        String message = ErrorMessages.format(state, "ANDROID Audio SCO state: ");
        MainService instance = MainService.instance;
        MainService service = this.service;
        service.log(message);
        // 1 is AudioManager.SCO_AUDIO_STATE_CONNECTED
        if (1 == state) {
            service.log("MainService::mBluetoothScoReceiver called");
        }
    }
}
