package unnamed;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * Event clips of the headless network camera detection.
 */
public abstract class EventClipHelper {

    /** A clip can be recorded when the RTSP recordings folder exists or can be created. */
    public static boolean isRecordingAllowed(Context context) {
        File movies = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (movies == null) {
            return false;
        }
        File dir = new File(movies, "RTSP");
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Hands a detection event to the network camera automation. */
    public static void startEventClip(Context context, int persons, int vehicles, int animals) {
        Log.i("BVR-RtspHeadless", "RTSP detection event: persons=" + persons + " vehicles=" + vehicles + " animals=" + animals);
        NetworkAutomation.handleEvent(context);
    }
}
