/*
 * Moves the workspec row matching workId to state 5 and sets stop_reason to 1 if the row was in
 * state 1 or to -256 otherwise. Returns the changed-row count.
 */
package unnamed;

public final class WorkStopQuery implements ContextInvoker {
    public final String workId;

    public WorkStopQuery(String workId) {
        this.workId = workId;
    }

    @Override
    public final Object invoke(Object o) {
        SqlDatabase it = (SqlDatabase) o;
        String query = "UPDATE workspec SET stop_reason = CASE WHEN state=1"
                + " THEN " + 1 + " ELSE " + -256 + " END, state=" + 5 + " WHERE id=?";
        SqlStatement statement = it.compileStatement(query);
        int updated = 0;
        try {
            statement.bindText(1, this.workId);
            statement.step();
            updated = ChangeCounter.getChanges(it);
        } finally {
            // Closing in finally releases the statement even when binding or stepping throws.
            statement.close();
        }

        return updated;
    }
}
