package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Appends one incident line to car_mode_events.jsonl in the app's files folder, the list the
 * incident history reads.
 */
public final class EventLineWriter implements Runnable {
    public final MotionDetector detector;
    public final String line;

    public EventLineWriter(MotionDetector detector, String line) {
        this.detector = detector;
        this.line = line;
    }

    @Override
    public final void run() {
        File file = new File(detector.appContext.getFilesDir(), "car_mode_events.jsonl");
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write(line.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w("CAR_SMART", "Unable to write event", e);
        }
    }
}
