/*
 * On task failure, writes the value captured at construction into the owner's lastReportTime. The
 * exception itself is not inspected.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

public final class TimestampSetter implements OnFailureListener {
    public final ModelUsageReporter owner;
    public final long value;

    public TimestampSetter(ModelUsageReporter modelUsageReporter, long value) {
        this.owner = modelUsageReporter;
        this.value = value;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception e) {
        this.owner.lastReportTime.set(this.value);
    }
}
