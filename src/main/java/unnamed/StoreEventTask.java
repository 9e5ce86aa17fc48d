/*
 * Runs the event insert inside an event-store transaction and only then hands the event to the
 * work scheduler. The insert comes first, so scheduling happens only after the transaction returns
 * without throwing.
 */
package unnamed;

import android.util.Log;

/**
 * Persists the event in the event store, then schedules it.
 */
public final class StoreEventTask implements Executable {

   public final ComponentOptions store;
   public final ContextKeyProvider event;
   public final Request2 transport;

   public StoreEventTask(ComponentOptions store, ContextKeyProvider event, Request2 transport) {
      this.store = store;
      this.event = event;
      this.transport = transport;
   }

   @Override
   public final Object execute() {
      ComponentOptions s = store;
      EventStore store = s.eventStore;

      // 3 is Log.DEBUG; the message is built only when debug logging is enabled for the
      // SQLiteEventStore tag.
      if (Log.isLoggable(LogTags.getTag("SQLiteEventStore"), 3)) {
         StringBuilder sb = new StringBuilder();
         sb.append("Storing event with priority=");
         sb.append(event.priority);
      }

      ((Long) store.runInTransaction(new EventInsertTask(store, transport, event))).getClass();
      s.workScheduler.schedule(event, 1, false);
      return null;
   }
}
