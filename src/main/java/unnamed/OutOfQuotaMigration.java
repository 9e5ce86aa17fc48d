/*
 * Schema migration from version 11 to 12 that adds an out_of_quota_policy column. NOT NULL DEFAULT
 * 0 gives every existing workspec row the value 0.
 */
package unnamed;

public final class OutOfQuotaMigration extends bf9 {
    public static final OutOfQuotaMigration MIGRATION_11_12 = new OutOfQuotaMigration(11, 12);

    public OutOfQuotaMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override // unnamed.bf9
    public final void a(w46 database) {
        database.getClass();
        database.g("ALTER TABLE workspec ADD COLUMN `out_of_quota_policy` INTEGER NOT NULL DEFAULT 0");
    }
}
