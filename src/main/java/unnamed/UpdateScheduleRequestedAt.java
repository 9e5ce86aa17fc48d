/*
 * Database action that sets schedule_requested_at on the workspec row whose id is workId, and
 * returns the number of changed rows.
 */
package unnamed;

public final class UpdateScheduleRequestedAt implements ContextInvoker {
    public final long requestedAt;
    public final String workId;

    public UpdateScheduleRequestedAt(long requestedAt, String workId) {
        this.requestedAt = requestedAt;
        this.workId = workId;
    }

    @Override
    public final Object invoke(Object obj) {
        SqlDatabase sqliteDb = (SqlDatabase) obj;
        // Throws NullPointerException on a null database before anything is prepared.
        sqliteDb.getClass();
        SqlStatement ret = sqliteDb.prepareStatement("UPDATE workspec SET schedule_requested_at=? WHERE id=?");
        int i;
        try {
            ret.bindLong(1, this.requestedAt);
            ret.bindText(2, this.workId);
            ret.step();
            i = ChangeCounter.countChanges(sqliteDb);
        } finally {
            // The statement is closed even when binding or stepping throws.
            ret.close();
        }
        return i;
    }
}
