/*
 * Runnable that first cancels the owner session's operation with a null cause and then clears the
 * session's target through ViewUtils.
 */
package unnamed;

public final class CancelRunnable implements Runnable {
   public final CancellableSession owner;

   public CancelRunnable(CancellableSession owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      CancellableSession session = this.owner;
      session.operation.cancel(null);
      ViewUtils.clear(session.target);
   }
}
