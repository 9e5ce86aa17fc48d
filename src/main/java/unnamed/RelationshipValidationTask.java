package unnamed;

import android.net.Uri;
import android.os.Bundle;

/**
 * Forwards a relationship validation result to the holder's callback.
 */
public final class RelationshipValidationTask implements Runnable {
    public final RelationshipHolder this$0;
    public final int val$relation;
    public final Uri val$uri;
    public final boolean val$requested;
    public final Bundle val$result;

    /**
     * Captures the values so they can be delivered later, possibly on another thread.
     */
    public RelationshipValidationTask(RelationshipHolder holder, int relation, Uri uri, boolean requested, Bundle result) {
        this.this$0 = holder;
        this.val$relation = relation;
        this.val$uri = uri;
        this.val$requested = requested;
        this.val$result = result;
    }

    @Override
    public final void run() {
        // The callback is read when the task runs, not when it is created. A callback replaced in
        // between receives the result.
        RelationshipCallback relationshipCallback = this.this$0.callback;
        relationshipCallback.onRelationshipValidationResult(this.val$relation, this.val$uri, this.val$requested, this.val$result);
    }
}
