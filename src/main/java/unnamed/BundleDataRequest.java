/*
 * Two-way IPC request whose response handler passes on the nested "data" bundle, substituting
 * Bundle.EMPTY when that key is absent, so finish never receives null.
 */
package unnamed;

import android.os.Bundle;

public final class BundleDataRequest extends IpcRequest {
    @Override
    public final boolean isOneWay() {
        return false;
    }

    @Override
    public final void handleResponse(Bundle bundle) {
        Bundle bundle2 = bundle.getBundle("data");
        if (bundle2 == null) {
            bundle2 = Bundle.EMPTY;
        }
        finish(bundle2);
    }

    public BundleDataRequest(int i, int i2, Bundle bundle) {
        super(i, i2, bundle);
    }
}
