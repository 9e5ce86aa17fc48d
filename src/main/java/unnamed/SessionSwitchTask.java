/*
 * Switches the owner to a new input session: it cancels the previous request if that request's
 * completion future is not done, then stores the enabled flag, session and request on the owner
 * before applying the session.
 */
package unnamed;

public final class SessionSwitchTask implements Runnable {
    public final SessionOwner owner;
    public final InputRequest2 session;
    public final SessionRequest request;
    public final boolean enabled;

    public SessionSwitchTask(
        SessionOwner owner,
        InputRequest2 session,
        SessionRequest request,
        boolean enabled) {
      this.owner = owner;
      this.session = session;
      this.request = request;
      this.enabled = enabled;
    }

    @Override
    public void run() {
      // A null previous request, or one whose future is already done, is left untouched.
      if (owner.inputRequest != null && !owner.inputRequest.completion.future.isDone()) {
        // Cancel the previous request while it is still running.
        owner.inputRequest.cancel();
      }

      owner.enabled = enabled;
      owner.inputRequest = session;
      owner.sessionRequest = request;
      owner.applySession(session, request, true);
    }
  }
