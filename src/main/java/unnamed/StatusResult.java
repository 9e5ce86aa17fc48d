/*
 * Wraps a Status for StatusProvider callers; the SessionOperation argument is accepted but not
 * stored.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusResult implements StatusProvider {
    public final Status status;

    public StatusResult(SessionOperation operation, Status status) {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return status;
    }
}
