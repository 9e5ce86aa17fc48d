/*
 * Schema migration from version 11 to 12 that adds a non-null integer out_of_quota_policy column
 * to workspec, so existing rows get 0. INSTANCE is the shared copy.
 */
package unnamed;

public final class WorkSpecMigration11To12 extends SchemaMigration {

    public static final WorkSpecMigration11To12 INSTANCE = new WorkSpecMigration11To12(11, 12);

    public WorkSpecMigration11To12(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate3(DatabaseConnection db) {
        db.execute("ALTER TABLE workspec ADD COLUMN `out_of_quota_policy` INTEGER NOT NULL DEFAULT 0");
    }
}
