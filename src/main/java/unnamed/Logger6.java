package unnamed;

import android.util.Log;

public final class Logger6 {
    public static void log(String message) {
        Log.w("BvrMp4Recovery", message);
    }
}
