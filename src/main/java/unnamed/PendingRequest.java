/*
 * Abstract base for a request held against a ServiceProvider, carrying a request code, an extras
 * bundle and a flags value. Subclasses decide through isReady when the request can run and do the
 * work in dispatch with an Account2.
 */
package unnamed;

import android.os.Bundle;

public abstract class PendingRequest {
    public final ServiceProvider host;
    public final ServiceProvider hostCopy;
    public Boolean result;
    public boolean finished;
    public final int requestCode;
    public final Bundle extras;
    public final int flagsValue;

    public PendingRequest(ServiceProvider host, int extraType, Bundle extras, int flagsValue) {
        this.flagsValue = flagsValue;
        this.finished = false;
        this.hostCopy = host;
        this.host = host;
        // result starts as TRUE and finished as false; these two are the class's only mutable
        // fields.
        this.result = Boolean.TRUE;
        this.requestCode = extraType;
        this.extras = extras;
    }

    public abstract boolean isReady();

    public abstract void dispatch(Account2 account);
}
