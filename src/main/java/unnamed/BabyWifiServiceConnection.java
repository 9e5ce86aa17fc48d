package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.selvitro.BVRUltimate.BabyWIFI2DirectFragment;
import com.selvitro.BVRUltimate.BabyWIFIDirectFragment;
import com.selvitro.BVRUltimate.MainService;

/**
 * Service connection of a screen bound to MainService. classId 3 serves the Wi-Fi Direct baby
 * monitor: it keeps the fragment's service reference in step with the binding and starts the
 * fragment's one-second state poll (BabyWifiPollTask) once connected. classId 2 does the same
 * for the LAN unit screen with BabyWifi2PollTask.
 */
public final class BabyWifiServiceConnection implements ServiceConnection {
    public final int classId;
    public final Object owner;

    public BabyWifiServiceConnection(Object owner, int classId) {
        this.classId = classId;
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        if (this.classId == 2) {
            BabyWIFI2DirectFragment fragment2 = (BabyWIFI2DirectFragment) this.owner;
            try {
                fragment2.mBoundService = ((MainService.MyBinder) binder).this$0;
                fragment2.handler.removeCallbacks(fragment2.updateTask);
                fragment2.updateTask = new BabyWifi2PollTask(fragment2);
                fragment2.handler.post(fragment2.updateTask);
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }
            return;
        }
        BabyWIFIDirectFragment fragment = (BabyWIFIDirectFragment) this.owner;
        try {
            fragment.mBoundService = ((MainService.MyBinder) binder).this$0;
            // Any earlier poll is dropped first, so only one runs per binding.
            fragment.handler.removeCallbacks(fragment.updateTask);
            fragment.updateTask = new BabyWifiPollTask(fragment);
            fragment.handler.post(fragment.updateTask);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        if (this.classId == 2) {
            BabyWIFI2DirectFragment fragment2 = (BabyWIFI2DirectFragment) this.owner;
            fragment2.mBoundService = null;
            if (fragment2.mShouldUnbind != null) {
                fragment2.mShouldUnbind.set(false);
            }
            return;
        }
        BabyWIFIDirectFragment fragment = (BabyWIFIDirectFragment) this.owner;
        fragment.mBoundService = null;
        if (fragment.mShouldUnbind != null) {
            fragment.mShouldUnbind.set(false);
        }
    }

    @Override
    public final void onBindingDied(ComponentName name) {
        ServiceConnection.super.onBindingDied(name);
        onServiceDisconnected(name);
    }
}
