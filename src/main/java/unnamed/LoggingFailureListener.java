/*
 * Failure listener that forwards the exception to the owner's second component through fail.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

public final class LoggingFailureListener implements OnFailureListener {

    public final ComponentPair owner;

    public LoggingFailureListener(ComponentPair owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Exception exception) {
        // Throws NullPointerException for a null exception before anything is forwarded.
        exception.getClass();
        owner.second.fail(exception);
    }
}
