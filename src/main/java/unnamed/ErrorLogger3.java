package unnamed;

import android.util.Log;

public abstract class ErrorLogger3 {
    public static void log(Throwable throwable) {
        Log.e("BVRUltimateTAG", throwable.toString(), throwable);
    }
}
