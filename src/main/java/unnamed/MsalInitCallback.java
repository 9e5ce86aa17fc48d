package unnamed;

import com.microsoft.identity.client.SingleAccountPublicClientApplication;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Hands the MSAL application, or the error, to a thread waiting on the latch.
 */
public final class MsalInitCallback implements TokenCallback {
    public final AtomicReference applicationRef;
    public final AtomicReference errorRef;
    public final CountDownLatch latch;

    public MsalInitCallback(AtomicReference applicationRef, AtomicReference errorRef, CountDownLatch latch) {
        this.applicationRef = applicationRef;
        this.errorRef = errorRef;
        this.latch = latch;
    }

    @Override
    public final void onResult(SingleAccountPublicClientApplication application, Exception error) {
        this.applicationRef.set(application);
        this.errorRef.set(error);
        this.latch.countDown();
    }
}
