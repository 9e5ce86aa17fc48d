/*
 * Increments period_count for the workspec row whose id matches, using a prepared statement on the
 * database it is invoked with.
 */
package unnamed;

public final class WorkSpecPeriodIncrementer implements ContextInvoker {
    public final String workSpecId;

    public WorkSpecPeriodIncrementer(String workSpecId) {
        this.workSpecId = workSpecId;
    }

    @Override
    public final Object invoke(Object object) {
        SqlDatabase db = (SqlDatabase) object;
        db.getClass();
        SqlStatement statement = db.prepare("UPDATE workspec SET period_count=period_count+1 WHERE id=?");
        try {
            statement.bindText(1, workSpecId);
            statement.step();
        } finally {
            // The statement is closed even if bind or step throws.
            statement.close();
        }
        return UnitObject.INSTANCE;
    }
}
