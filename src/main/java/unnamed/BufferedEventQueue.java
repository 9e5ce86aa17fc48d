/*
 * Holds events in a channel and, once the channel closes, drains what is left and hands it to a
 * handler as one list.
 */
package unnamed;

import java.util.ArrayList;

public final class BufferedEventQueue {
   public final QueueConfig config;
   public final AtomicFlag state;
   public final ContextInvoker handler;
   public final CallbackList2 buffer;
   public final EventChannel channel;
   public final CoroutineFunction scope;

   public BufferedEventQueue(CoroutineBlock scope, QueueConfig config) {
      PendingEventsHandler handler = new PendingEventsHandler();
      this.scope = scope;

      this.handler = handler;
      this.config = config;
      this.state = StateFlows.of(false);
      this.channel = Channels.create(Integer.MAX_VALUE, null, new DequeAppender(this), 2);
      this.buffer = new CallbackList2();
   }

   public final void onClosed(Throwable cause) {
      EventChannel channel = this.channel;
      // Draining runs only when closeOrCancel returns true; otherwise nothing is delivered from
      // here.
      if (channel.closeOrCancel(cause, false)) {
         // drain whatever was still queued and hand it over in one batch
         Object next = channel.tryReceive_PtdJZtk();
         // The loop ends at the first ClosedMarker result; every other result passes through
         // ensureValue and is buffered.
         while (!(next instanceof ClosedMarker)) {
            ValueUnwrapper.ensureValue(next);
            this.buffer.addLast(next);
            next = channel.tryReceive_PtdJZtk();
         }

         if (!this.buffer.isEmpty()) {
            // The handler gets a copy, so clearing the buffer afterwards leaves its list intact;
            // an empty drain skips the handler call.
            ArrayList list = new ArrayList(this.buffer);
            this.handler.invoke(list);
            this.buffer.clear();
         }
      }
   }
}
