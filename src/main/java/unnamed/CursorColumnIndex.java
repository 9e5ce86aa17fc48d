/*
 * Finds a column index by name and, when it is missing, fails with a message listing every column.
 */
package unnamed;

import java.util.ArrayList;

public abstract class CursorColumnIndex {
    public static final int getColumnIndexOrThrow(SqlStatement statement, String name){
        statement.getClass();
        int index = CursorColumnLookup.findColumnIndex(statement, name);
        // A negative index from findColumnIndex means the name was not found.
        if (index >= 0){
            return index;
        }

        // Column names are gathered only on failure, so a successful lookup costs one call.
        int columnCount = statement.getColumnCount();
        ArrayList available = new ArrayList(columnCount);
        for (int i = 0; i < columnCount; ++i) {
            available.add(statement.getColumnName(i));
        }
        String columns = IterableUtils.joinToString(available, null, null, null, 0, null, 63);
        throw new IllegalArgumentException("Column '" + name + "' does not exist. Available columns: [" + columns + "]");
    }
}
