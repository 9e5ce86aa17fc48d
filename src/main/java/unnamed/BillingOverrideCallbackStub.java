/*
 * Binder callback stub, registered under an AIDL interface descriptor, that completes a future
 * with one integer result. onTransact handles only transaction code 1 and returns false for any
 * other code. It reads a single int and throws BadParcelableException if any bytes remain unread.
 * Only after that check does it set the future, so a call with extra data never completes it.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.Parcel;

public final class BillingOverrideCallbackStub extends AidlStub {
    public final CompleterFuture callback;

    public BillingOverrideCallbackStub(CompleterFuture completerFuture) {
        super("com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideServiceCallback");
        this.callback = completerFuture;
    }

    @Override
    public final boolean onTransact(Parcel data, int code) {
        if (code != 1) return false;
        
        int result = data.readInt();
        int pos = ParcelSizeHelper.value;
        int remaining = data.dataAvail();
        if (remaining > 0) {
            String msg = ErrorMessages.format(remaining, "Parcel data not fully consumed, unread size: ");
            throw new BadParcelableException(msg);
        }
        
        this.callback.set(result);
        return true;
    }
}
