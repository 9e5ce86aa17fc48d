/*
 * Notifies the host's shutdown listener if set, releases the fallback handle when no request is
 * pending, then clears the pending request.
 */
package unnamed;

public final class ShutdownTask2 implements Runnable {
   public final ShutdownHost host;

   public ShutdownTask2(ShutdownHost host) {
      this.host = host;
   }

   public final void run() {
      ShutdownHost host = this.host;
      ShutdownListener listener = host.shutdownListener;
      if (listener != null) {
         listener.onShutdown();
      }

      if (host.pendingRequest == null) {
         host.fallbackHandle.release();
      }

      host.pendingRequest = null;
   }
}
