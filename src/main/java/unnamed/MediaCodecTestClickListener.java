package unnamed;

import android.view.View;

import android.content.Intent;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.MainService;

/**
 * The record button of the MediaCodec layout: records through the GL encoder, or stops.
 */
public final class MediaCodecTestClickListener implements View.OnClickListener {
    public final SettingsDialogHost host;

    public MediaCodecTestClickListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        MainService service = host.mainService;
        if (service == null || !MainService.isRunning) {
            return;
        }
        int state = host.serviceState.state;
        Intent intent = new Intent(BVRApplication.appContext, MainService.class);
        intent.setAction(state == 3 || state == 17
                ? "com.selvitro.BVRUltimate.action.StopRecord"
                : "com.selvitro.BVRUltimate.action.startRecordCodecFromGUI");
        service.handleIntent(intent);
    }
}
