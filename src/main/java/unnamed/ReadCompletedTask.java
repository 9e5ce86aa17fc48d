/*
 * Delivers a read-completed notification for a yo3 request on whichever thread runs this task.
 * Under the lock n, it does nothing if b() reports true; otherwise it sets t to 2 before calling
 * onReadCompleted on c.
 */
package unnamed;

import android.util.Log;

import java.util.HashSet;

import org.chromium.net.impl.CronetUrlRequestContext;

public final class ReadCompletedTask implements Runnable
{
    public final yo3 request;

    public ReadCompletedTask(yo3 request)
    {
        this.request = request;
    }
    public final void run()
    {
try {
            yo3 request = this.request;
            // Checking b() and writing t under the same lock keeps them one step with respect to
            // other code that locks n.
            synchronized (request.n) {
                if (request.b()) {
                    return;
                }
                request.t = 2;
            }
            // Called outside the lock, with null arguments and false.
            request.c.onReadCompleted(request, null, null, false);
        } catch (Exception e) {
            yo3 request2 = this.request;
            new NativeCallbackException("CalledByNative method has thrown an exception", e);
            HashSet contexts = CronetUrlRequestContext.v;
            Log.e("cn_CronetUrlRequestContext", "Exception in CalledByNative method", e);
            // Failure handling takes the lock again, so state changed meanwhile by another thread
            // is rechecked before u and t are overwritten.
            synchronized (request2.n) {
                if (!request2.b()) {
                    // Mark both read and write state as failed
                    request2.u = 6;
                    request2.t = 6;
                    request2.c();
                }
            }
        }
    }
}
