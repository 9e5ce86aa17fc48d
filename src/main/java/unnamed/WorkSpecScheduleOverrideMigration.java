/*
 * Migration that adds two NOT NULL INTEGER columns to WorkSpec; existing rows get Long.MAX_VALUE
 * for the override time and 0 for its generation.
 */
package unnamed;

public final class WorkSpecScheduleOverrideMigration extends Migration {
    public WorkSpecScheduleOverrideMigration(int i, int i2) {
        super(i, i2);
    }

    @Override // unnamed.Migration
    public final void migrate2(SqlDatabase sqlDatabase) {
        sqlDatabase.getClass();
        // SQLite needs a non-null default to add a NOT NULL column to a table that already has
        // rows.
        MigrationUtil.execSQL(sqlDatabase, "ALTER TABLE `WorkSpec` ADD COLUMN `next_schedule_time_override` INTEGER NOT NULL DEFAULT 9223372036854775807");
        MigrationUtil.execSQL(sqlDatabase, "ALTER TABLE `WorkSpec` ADD COLUMN `next_schedule_time_override_generation` INTEGER NOT NULL DEFAULT 0");
    }
}
