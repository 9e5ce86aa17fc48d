package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

/**
 * The baby monitor screen's binding to MainService. Once bound, the service draws into the
 * screen's views and gets the start command the screen prepared, if one is waiting.
 */
public final class MainServiceConnection implements ServiceConnection {
    public final BabyMonitorFragment fragment;

    public MainServiceConnection(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        BabyMonitorFragment f = fragment;
        try {
            MainService service = ((MainService.MyBinder) iBinder).getService();
            f.mainService = service;
            f.isBound.set(true);
            service.boundFragment = f;
            service.localRenderer = f.localVideoView;
            service.remoteRenderer = f.remoteVideoView;
            service.boundVisualizer = f.visualizer;
            service.boundStatusView = f.statusText;
            service.boundPreview = f.previewImage;
            // A start waiting for the service is handed over now, once.
            if (f.serviceStartRequested && f.serviceIntent != null) {
                f.serviceStartRequested = false;
                service.handleCommand(f.serviceIntent);
            }
            if (f.isAdded() && f.startButton != null) {
                f.updateState(service.getSessionState());
                f.updateStatusLine();
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "Baby monitor binding failed", e);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        BabyMonitorFragment f = fragment;
        f.mainService = null;
        f.isBound.set(false);
        if (f.isAdded() && f.startButton != null) {
            f.updateStatusLine();
        }
    }
}
