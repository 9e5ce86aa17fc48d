/*
 * Runnable that sets the service's start/stop label to Start for action 150 or Stop for action 30.
 * It leaves the label alone for any other action or when the label is null.
 */
package unnamed;

import android.widget.TextView;

import com.selvitro.BVRUltimate.MainService;

public final class StartStopLabelUpdater implements Runnable {
    public final short action;
    public final MainService service;

    public StartStopLabelUpdater(MainService mainService, int action) {
        this.service = mainService;
        // The value is stored as a short, and both 150 and 30 fit without change.
        this.action = (short)action;
    }

    @Override
    public final void run() {
        MainService service = this.service;
        try {
            TextView label = service.startStopLabel;
            if (label == null) {
                return;
            }
            String text;
            if (this.action == 150) {
                text = "Start";
            } else if (this.action == 30) {
                text = "Stop";
            } else {
                return;
            }
            // setText is skipped when the label already shows the text, which avoids a redundant
            // update.
            if (!text.contentEquals(label.getText())) {
                service.startStopLabel.setText(text);
            }
        } catch (Exception e) {
            ServiceErrorLog.log("UpdateWidgets UI: ", e, service);
        }
    }
}
