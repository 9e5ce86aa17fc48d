/*
 * Pending result that always reports the status given at construction as its failed result,
 * ignoring the status passed in.
 */
package unnamed;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ConstantPendingResult extends BasePendingResult {
    public final Status status;

    public ConstantPendingResult(Status status) {
        super(null);
        this.status = status;
    }

    @Override
    public final Result createFailedResult(Status status) {
        return this.status;
    }
}
