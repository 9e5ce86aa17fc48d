package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

/**
 * RecordFragment's binding to MainService. On connection the command the fragment left in
 * serviceIntent is handed over (a MediaCodec start goes through FakeBind and becomes
 * startRecordCodecFromGUI here), and the periodic GUI update starts.
 */
public final class MainConnection implements ServiceConnection {
    public final RecordFragment fragment;

    public MainConnection(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        RecordFragment fragment = this.fragment;
        try {
            fragment.mainService = ((MainService.MyBinder) service).getService();
            fragment.serviceBound.set(true);
            Intent intent = fragment.serviceIntent;
            if (intent != null) {
                fragment.serviceIntent = null;
                if ("com.selvitro.BVRUltimate.action.FakeBind".equals(intent.getAction()) && fragment.useMediaCodec) {
                    intent.setAction("com.selvitro.BVRUltimate.action.startRecordCodecFromGUI");
                }
                fragment.mainService.StartNotifications();
                fragment.mainService.handleCommand(intent);
            }
            fragment.postUpdateTask();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.fragment.mainService = null;
        this.fragment.serviceBound.set(false);
    }

    @Override
    public final void onBindingDied(ComponentName name) {
        Log.e("BVRUltimateTAG", "RecordFragment::onBindingDied");
        onServiceDisconnected(name);
    }
}
