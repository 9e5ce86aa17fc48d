/*
 * Runs one UPDATE that sets the state column of the workspec row with the given id to the encoded
 * JobState, and returns the change count. The state and id are captured at construction; the
 * database arrives as the invoke argument.
 */
package unnamed;

public final class WorkStateUpdater implements ContextInvoker {
    public final JobState database;
    public final String workSpecId;

    public WorkStateUpdater(JobState database, String str) {
        this.database = database;
        this.workSpecId = str;
    }

    @Override // unnamed.ContextInvoker
    public final Object invoke(Object database) {
        try {
            JobState database2 = this.database;
            String str = this.workSpecId;
            SqlDatabase database3 = (SqlDatabase) database;
            // getClass() forces a NullPointerException here if the database argument is null.
            database3.getClass();
            SqlStatement statement2 = database3.compileStatement("UPDATE workspec SET state=? WHERE id=?");
            int changes;
            try {
                statement2.bindLong(1, WorkStateCodec.encode(database2));
                statement2.bindText(2, str);
                statement2.step();
                // The count is read after step and before close, so it reflects this UPDATE.
                changes = ChangeCounter.changes(database3);
            } finally {
                // Closing in finally releases the statement even when binding or stepping throws.
                statement2.close();
            }
            return changes;
        } catch (Throwable error) {
            // rethrow's unchecked generic cast lets checked exceptions pass through unwrapped,
            // although invoke declares none.
            throw rethrow(error);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
