/*
 * Relays task failures of a GenAiSession by posting a FailureNotifier to the session's handler, so
 * the failure is handled on that handler's thread.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureForwarder implements OnFailureListener {
    public final GenAiSession owner;

    public FailureForwarder(GenAiSession session) {
        this.owner = session;
    }

    @Override
    public final void onFailure(Exception ex) {
        GenAiSession session = this.owner;
        session.handler.post(new FailureNotifier(session, ex));
    }
}
