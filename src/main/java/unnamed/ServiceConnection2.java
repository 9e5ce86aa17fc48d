package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

/**
 * The Camera2 panel's bind to MainService. On connection a pending start intent goes to the
 * service, the buttons come back and the state poll starts.
 */
public final class ServiceConnection2 implements ServiceConnection {
    public final SettingsDialogHost host;

    public ServiceConnection2(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        SettingsDialogHost host = this.host;
        try {
            MainService service = ((MainService.MyBinder) binder).getService();
            host.mainService = service;
            host.isRecordingActive.set(true);
            if (host.serviceIntent != null) {
                service.StartNotifications();
                service.StartForegroundFromGUIWithIntent(host.serviceIntent);
                host.serviceIntent = null;
            }
            host.setControlsEnabled(true);
            host.handler.removeCallbacks(host.updateRunnable);
            host.updateRunnable = new UpdateRunnable(host);
            host.handler.post(host.updateRunnable);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        host.mainService = null;
        host.isRecordingActive.set(false);
    }

    @Override
    public final void onBindingDied(ComponentName name) {
        onServiceDisconnected(name);
    }
}
