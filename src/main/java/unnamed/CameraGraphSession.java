/*
 * Gives access to a camera component's session and controller, and starts captures on its parent.
 * Every instance takes a distinct id from a shared atomic counter. Both accessors read their
 * provider under the lock and refuse to return once closed is true. startCapture wraps the capture
 * in a named trace section and blocks until the capture task's future yields a Cancelable.
 */
package unnamed;

import android.os.Trace;

public final class CameraGraphSession {
   public boolean closed;
   public final CameraComponent component;
   public final int graphId;
   public final Object lock;

   public CameraGraphSession(CameraComponent component) {
      this.component = component;
      Counter2 counter = GraphIds.counter;
      // The atomic increment on the shared counter keeps ids distinct even when instances are
      // created concurrently.
      this.graphId = Counter2.UPDATER.incrementAndGet(counter);
      this.lock = new Object();
   }

   public final CameraSession getSession() {
      CameraSession session;
      // The closed check and the provider read happen under one lock, so a read never follows a
      // closed flag seen as true.
      synchronized (this.lock) {
         if (this.closed) {
            throw new IllegalStateException("Check failed.");
         }
         session = (CameraSession)this.component.session.get();
      }
      return session;
   }

   public final CameraController getController() {
      CameraController controller;
      synchronized (this.lock) {
         if (this.closed) {
            throw new IllegalStateException("Check failed.");
         }
         controller = (CameraController)this.component.controller.get();
      }
      return controller;
   }

   public final Cancelable startCapture(CaptureRequest request, CaptureListener listener) {
      // The trace section name is the fixed prefix plus a name derived from the request's debug
      // name.
      String section = "CXCP#CameraGraph-".concat(TraceNames.forRequest(request.debugName));
      try {
         Trace.beginSection(section);
         CameraComponent parent = this.component.parent;
         CaptureCall call = new CaptureCall(request, listener);
         // Blocks the calling thread until the future completes. The finally ends the trace
         // section even when get throws.
         return (Cancelable)new CaptureTask(parent, call).future.get();
      } finally {
         Trace.endSection();
      }
   }

   @Override
   public final String toString() {
      // The text is built from the graph id and the "CameraPipe-" prefix.
      return ErrorMessages.format(this.graphId, "CameraPipe-");
   }
}
