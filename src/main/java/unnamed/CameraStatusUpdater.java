/*
 * Runnable that writes a status message into a TextView based on an endpoint list. An empty list
 * gives a Wi-Fi troubleshooting hint; otherwise the message gives the count and connect
 * instructions. The list reference is read when run executes rather than copied at construction,
 * so entries added to the same list before then are counted.
 */
package unnamed;

import android.widget.TextView;

import java.util.ArrayList;

public final class CameraStatusUpdater implements Runnable {
    public final TextView statusText;
    public final ArrayList endpoints;

    public CameraStatusUpdater(TextView statusText, ArrayList endpoints) {
        this.statusText = statusText;
        this.endpoints = endpoints;
    }

    @Override
    public final void run() {
        String status;
        ArrayList endpoints = this.endpoints;
        if (endpoints.isEmpty()) {
            status = "No camera found. Try Add manually or check that cameras and this device are on the same Wi-Fi (not guest Wi-Fi).";
        } else {
            status = "Found " + endpoints.size() + " local camera endpoint(s). Tap one to connect, save, or enter its RTSP path/login.";
        }
        this.statusText.setText(status);
    }
}
