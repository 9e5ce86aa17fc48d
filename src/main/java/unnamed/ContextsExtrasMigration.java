/*
 * Adds an extras BLOB column to transport_contexts, creates a unique index over backend_name,
 * priority and extras, then drops the contexts_backend_priority index.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class ContextsExtrasMigration implements DatabaseConfigurer {
    @Override
    public final void configure(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE transport_contexts ADD COLUMN extras BLOB");
        // The column must already exist before this index can name it, so the ALTER TABLE has to
        // run first.
        db.execSQL("CREATE UNIQUE INDEX contexts_backend_priority_extras on transport_contexts(backend_name, priority, extras)");
        db.execSQL("DROP INDEX contexts_backend_priority");
    }
}
