/*
 * Holds two error paths: one appends the exception text to the builder and sends the whole builder
 * text to the service log; the other writes to Android's error log.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

public abstract class ExceptionReporter {
    public static void appendErrorAndReport(Exception e, StringBuilder sb, MainService service) {
        sb.append(e.toString());
        service.appendLog(sb.toString());
    }

    public static void report(Exception e) {
        Log.e("BVRUltimateTAG", e.toString(), e);
    }
}
