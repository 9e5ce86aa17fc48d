/*
 * Operation on a TaskSession that, when finished, passes its result and -1 to the session's
 * callback.
 */
package unnamed;

public final class SessionTask extends SessionOperation {
    public final TaskSession session;

    public SessionTask(TaskSession session) {
        super(session, false);
        this.session = session;
    }

    @Override
    public final void finish() throws SdkException {
        session.callback.onResult(getResult(), -1);
    }
}
