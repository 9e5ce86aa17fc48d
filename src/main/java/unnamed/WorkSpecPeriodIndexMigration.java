/*
 * Schema migration from version 7 to 8 that adds an index on workspec.period_start_time.
 */
package unnamed;

public final class WorkSpecPeriodIndexMigration extends Migration {
    public static final WorkSpecPeriodIndexMigration MIGRATION = new WorkSpecPeriodIndexMigration(7, 8);

    public WorkSpecPeriodIndexMigration(int i, int i2) {
        super(i, i2);
    }

    @Override
    public final void migrate3(SupportDatabase supportDatabase) {
        // A null database throws NullPointerException here before any SQL runs.
        supportDatabase.getClass();
        // IF NOT EXISTS lets this statement succeed even when the index is already present.
        supportDatabase.execSql("\n    CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `workspec`(`period_start_time`)\n    ");
    }
}
