/*
 * Capture callback that settles an rje owner's queued oje entries. A result completes every entry
 * whose number is at or below the request's number with pce.a; a failure fails them with a
 * Throwable carrying the failure reason. Both paths read the number from the request under gnd.b,
 * hold the owner's lock c, and pop the head of f and call q.a() for each entry.
 */
package unnamed;

public final class Camera2CaptureCallback
    implements mlb {

  public final rje owner;

  public Camera2CaptureCallback(rje owner) {
    this.owner = owner;
  }

  @Override
  public final void o(anb request,
      long frameNumber, jk result) {
    // A zero q.a means nothing is drained.
    if (this.owner.q.a != 0) {
      Integer requestNoObj = (Integer) request.a(gnd.b);
      if (requestNoObj != null) {
        rje owner = this.owner;
        int requestNo = requestNoObj.intValue();
        synchronized (owner.c) {
          uw pending = owner.f;
          // Drains in queue order while the head's number is at most requestNo; e.g. queued 3, 5,
          // 8 with requestNo 5 settles 3 and 5 and leaves 8 queued.
          while (!pending.isEmpty()
              && ((oje) pending.first()).a <= requestNo) {
            ((oje) pending.first()).b.L(pce.a);
            l63.q(pending);
            this.owner.q.a();
          }
        }
      }
    }
  }

  @Override
  public final void p(anb request,
      long frameNumber, nmb captureFailure) {
    if (this.owner.q.a != 0) {
      Integer requestNoObj = (Integer) request.a(gnd.b);
      if (requestNoObj != null) {
        rje owner = this.owner;
        int requestNo = requestNoObj.intValue();
        synchronized (owner.c) {
          uw pending = owner.f;
          String message = "Failed in framework level".concat(
              " with CaptureFailure.reason = " + captureFailure.T());
          // One Throwable is built per failure and shared by every entry failed in this pass.
          Throwable failure = new Throwable(message);
          while (!pending.isEmpty()
              && ((oje) pending.first()).a <= requestNo) {
            ((oje) pending.first()).b.Y(failure);
            l63.q(pending);
            this.owner.q.a();
          }
        }
      }
    }
  }
}
