/*
 * Task failure listener that passes the exception to the pair's second member through
 * setException.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureLogger implements OnFailureListener {
    public final ComponentPair logger;

    @Override
    public final void onFailure(Exception exc) {
        logger.second.setException(exc);
    }

    public FailureLogger(ComponentPair componentPair) {
        this.logger = componentPair;
    }
}
