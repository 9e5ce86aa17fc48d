/*
 * Adds two NOT NULL integer columns to WorkSpec. Existing rows get the defaults: Long.MAX_VALUE
 * for the override time and 0 for its generation.
 */
package unnamed;

public final class ScheduleOverrideMigration extends bf9 {
    @Override
    public final void b(SqlDatabase sqlDatabase) {
        SqlExecutor.execute(sqlDatabase, "ALTER TABLE `WorkSpec` ADD COLUMN `next_schedule_time_override` INTEGER NOT NULL DEFAULT 9223372036854775807");
        SqlExecutor.execute(sqlDatabase, "ALTER TABLE `WorkSpec` ADD COLUMN `next_schedule_time_override_generation` INTEGER NOT NULL DEFAULT 0");
    }

    public ScheduleOverrideMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
