package unnamed;

import android.app.privatecompute.PccSandboxManager;
import android.os.Build;
import android.os.Trace;

/**
 * Checks whether the current UID belongs to the Private Compute Core or the Private Compute
 * Services sandbox.
 *
 * <p>Caches the result for the lifetime of the process.
 */
public abstract class PrivateComputeCheck {

    public static Boolean cachedResult;

    /**
     * Computes and caches the result once; does nothing below API 37.
     */
    public static void checkPrivateCompute() {
        if (Build.VERSION.SDK_INT >= 37) {
            if (cachedResult == null) {
                TraceHelper.beginSection("");
                try {
                    int uid = android.os.Process.myUid();
                    boolean isPrivate = android.os.Process.isPrivateComputeCoreUid(uid);
                    if (!isPrivate) {
                        PccSandboxManager manager = AppContextHolder.context.getSystemService(PccSandboxManager.class);
                        if (manager != null) {
                            isPrivate = manager.isPrivateComputeServicesUid(uid);
                        } else {
                            isPrivate = false;
                        }
                    }

                    cachedResult = isPrivate;
                } catch (Throwable e) {
                    try {
                        Trace.endSection();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }

                    throw e;
                }

                Trace.endSection();
            }
        }
    }
}
