/*
 * Answers whether any row in the events table belongs to the context that the key provider
 * identifies. The context id is looked up in the database that is passed in. The events table is
 * then read through the store's own readable database.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** Returns whether the context has at least one recorded event. */
public final class ContextEventExistsQuery implements SqlFunction {
    public final EventStore store;
    public final ContextKeyProvider contextKey;

    public ContextEventExistsQuery(EventStore store, ContextKeyProvider contextKey) {
        this.store = store;
        this.contextKey = contextKey;
    }

    @Override
    public Object apply(Object db_) {
        SQLiteDatabase db = (SQLiteDatabase) db_;
        EventStore store = this.store;
        // A context with no stored id cannot have events, so it returns false without running the
        // query.
        Long contextId = EventStore.findContextId(db, contextKey);
        if (contextId == null) return false;
        Cursor cursor = store.getReadableDatabase()
                .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                        new String[]{ contextId.toString() });
        // moveToNext is true only if the LIMIT 1 query returned a row. The finally block closes
        // the cursor on both the true and false paths.
        try {
            return cursor.moveToNext();
        } finally {
            cursor.close();
        }
    }
}
