/*
 * Failure listener that passes each task exception to the owner's second component for reporting.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

public final class ReportFailureListener implements OnFailureListener {

    public final ComponentPair owner;

    public ReportFailureListener(ComponentPair owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Exception exc) {
        // getClass throws NullPointerException on a null exception before anything is forwarded.
        exc.getClass();
        this.owner.second.reportError(exc);
    }
}
