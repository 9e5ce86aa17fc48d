/*
 * Task failure listener that, on any failure, passes the long captured at construction to set on
 * the target's b, and does not use the exception.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzti;
import com.google.android.gms.tasks.OnFailureListener;

public final class LongSetFailureListener implements OnFailureListener {
    public final zzti target;
    public final long value;

    public LongSetFailureListener(zzti zzti, long j) {
        this.target = zzti;
        this.value = j;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        long value = this.value;
        this.target.b.set(value);
    }
}
