/*
 * Builds and binds the SQL that stores WorkNameEntry rows in the WorkName table, where a
 * conflicting row is skipped rather than failing.
 */
package unnamed;

public final class WorkNameInsertAdapter extends InsertAdapter {
    @Override // unnamed.InsertAdapter
    public final void bind(SqlStatement sqlStatement, Object obj) {
        WorkNameEntry workName = (WorkNameEntry) obj;
        // These getClass calls throw NullPointerException early if either argument is null.
        sqlStatement.getClass();
        workName.getClass();
        // Placeholder 1 gets the name and 2 the work spec id, matching the column order in the
        // query.
        sqlStatement.bindText(1, workName.name);
        sqlStatement.bindText(2, workName.workSpecId);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
    }
}
