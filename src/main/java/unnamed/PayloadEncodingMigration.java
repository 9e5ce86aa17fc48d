package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * Adds the payload_encoding column to the events table.
 */
public final class PayloadEncodingMigration implements DatabaseConfigurer {
    @Override
    public final void configure(SQLiteDatabase db) {
        // Existing rows get NULL. Running this twice fails because the column already exists.
        db.execSQL("ALTER TABLE events ADD COLUMN payload_encoding TEXT");
    }
}
