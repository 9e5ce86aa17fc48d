package unnamed;

import android.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Reports one LAN scan to its dialog from any thread. Reports reach the dialog only while the
 * scan is current and the dialog is showing.
 */
public final class FragmentHost {
    public final CameraMapFragment fragment;
    public final int generation;
    public final AlertDialog dialog;
    public final TextView statusView;
    public final ArrayList logLines;
    public final ArrayList cameraItems;
    public final ArrayAdapter adapter;

    public FragmentHost(CameraMapFragment fragment, int generation, AlertDialog dialog, TextView statusView,
            ArrayList logLines, ArrayList cameraItems, ArrayAdapter adapter) {
        this.fragment = fragment;
        this.generation = generation;
        this.dialog = dialog;
        this.statusView = statusView;
        this.logLines = logLines;
        this.cameraItems = cameraItems;
        this.adapter = adapter;
    }

    public final void post(Runnable action) {
        fragment.mainHandler.post(new ListenerGuard(this, generation, dialog, action));
    }

    public final void status(String text) {
        post(() -> statusView.setText(text));
    }

    /**
     * Adds a found camera to the list; a camera whose URL is listed already is left out.
     */
    public final void onComplete(SavedCamera camera) {
        post(() -> {
            for (Object item : cameraItems) {
                if (((SavedCamera) item).url.equals(camera.url)) {
                    return;
                }
            }
            cameraItems.add(camera);
            logLines.add(camera.name + " \u00b7 " + android.net.Uri.parse(camera.url).getHost());
            adapter.notifyDataSetChanged();
        });
    }

    public final void finish() {
        post(() -> statusView.setText(cameraItems.isEmpty()
                ? "Scan finished. No camera answered; add one manually with its RTSP URL."
                : "Scan finished \u00b7 " + cameraItems.size() + " cameras. Tap one to connect."));
    }
}
