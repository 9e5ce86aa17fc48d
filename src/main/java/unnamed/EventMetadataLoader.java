/*
 * Loads a batch of persisted events and attaches their stored metadata. It first fills the batch
 * with events matching the query's priority. It then tops the batch up with the other priorities,
 * in enum order, until loadBatchSize is reached. One query on event_metadata then collects the
 * name/value pairs for every loaded id. Each event with metadata is rebuilt and replaced in place,
 * so the list keeps its order.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Set;

public final class EventMetadataLoader implements SqlFunction {
   public final EventStore source;
   public final ContextKeyProvider query;

   public EventMetadataLoader(EventStore source, ContextKeyProvider query) {
      this.source = source;
      this.query = query;
   }

   @Override
   public final Object apply(Object var1) {
      SQLiteDatabase db = (SQLiteDatabase)var1;
      EventStore store = this.source;
      EventStoreConfig config = store.config;
      int maxQueryCount = config.loadBatchSize;
      ContextKeyProvider query = this.query;
      // The query's own priority is loaded first, up to the full batch size.
      ArrayList events = store.loadEvents(db, query, maxQueryCount);

      // Fill the rest of the batch with events of the other priorities.
      for (RequestOrigin priority : RequestOrigin.values()) {
         if (priority != query.priority) {
            // Worked example: with loadBatchSize 10 and 7 events already loaded, the next priority
            // may add at most 3. At 0 or below, the loop stops early.
            int remaining = config.loadBatchSize - events.size();
            if (remaining <= 0) {
               break;
            }
            // Builds a context that copies backend name and extras from the query, changing only
            // the priority.
            RequestConfigBuilder builder = ContextKeyProvider.builder();
            builder.setBackendName(query.backendName);
            if (priority == null) {
               NullPointerThrower.throwNullPointer("Null priority");
               return null;
            }
            builder.priority = priority;
            builder.extras = query.extras;
            events.addAll(store.loadEvents(db, builder.build(), remaining));
         }
      }

      HashMap metadataMap = new HashMap<>();
      // Builds an IN list from the event ids, with commas between them but none after the last.
      // For example, ids 4 and 9 give "event_id IN (4,9)".
      StringBuilder whereClause = new StringBuilder("event_id IN (");
      for (int i = 0; i < events.size(); i++) {
         whereClause.append(((PersistedEvent)events.get(i)).id);
         if (i < events.size() - 1) {
            whereClause.append(',');
         }
      }

      whereClause.append(')');
      Cursor cursor = db.query("event_metadata",
         new String[]{"event_id", "name", "value"}, whereClause.toString(), null, null, null, null);
      try {
         while (cursor.moveToNext()) {
            long eventId = cursor.getLong(0);
            // Map keys are boxed Long values, and the long ids passed to get and containsKey box
            // the same way, so lookups match.
            Set metadataSet = (Set)metadataMap.get(eventId);
            if (metadataSet == null) {
               metadataSet = new HashSet<>();
               metadataMap.put(eventId, metadataSet);
            }
            metadataSet.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
         }
      } finally {
         // The cursor is closed in finally, so an exception while reading rows doesn't leave it
         // open.
         cursor.close();
      }

      ListIterator iterator = events.listIterator();

      while (iterator.hasNext()) {
         PersistedEvent persistedEvent = (PersistedEvent)iterator.next();
         long eventId = persistedEvent.id;
         if (metadataMap.containsKey(eventId)) {
            // Events have fields that can't be changed, so metadata is added through a builder and
            // the rebuilt event replaces the old one under the same id and transport context.
            RequestBuilder2 rawBuilder = persistedEvent.event.toBuilder();

            for (MetadataEntry entry : (Set<MetadataEntry>)metadataMap.get(eventId)) {
               rawBuilder.addMetadata(entry.name, entry.value);
            }

            ContextKeyProvider transportContext = persistedEvent.transportContext;
            EventRecord updatedEvent = rawBuilder.build();
            iterator.set(new PersistedEvent(eventId, transportContext, updatedEvent));
         }
      }

      return events;
   }
}
