/*
 * Pending result whose d hook returns the given Status unchanged as the result, so the status and
 * the result are the same object.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class StatusPendingResult extends BasePendingResult {
    public StatusPendingResult(TaskSource taskSource) {
        super(taskSource);
    }

    @Override // com.google.android.gms.common.api.internal.BasePendingResult
    public final EventResult d(Status status) {
        return status;
    }
}
