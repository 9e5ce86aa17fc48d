/*
 * Finds the index of a named result column in a SqlStatement and returns -1 when nothing matches.
 * It tries the exact name first, then the name passed through QuoteUtil.quote, and on API level 25
 * or lower a suffix check for names prefixed by a qualifier and a dot.
 */
package unnamed;

import android.os.Build;

public abstract class CursorColumnLookup {
    public static final int findColumnIndex(SqlStatement sqlStatement, String str) {
        // Dereferences the statement so a null argument throws NullPointerException here.
        sqlStatement.getClass();
        int i = -1;
        int columnCount = sqlStatement.getColumnCount();
        int i2 = 0;
        while (true) {
            if (i2 >= columnCount) {
                i2 = -1;
                break;
            }
            if (str.equals(sqlStatement.getColumnName(i2))) {
                break;
            }
            i2++;
        }
        if (i2 >= 0) {
            return i2;
        }
        // Reached only when no column equals the name exactly; the same linear scan is repeated
        // with the quoted form.
        String quotedColumnName = QuoteUtil.quote('`', "`", str);
        int columnCount2 = sqlStatement.getColumnCount();
        int i3 = 0;
        while (true) {
            if (i3 >= columnCount2) {
                i3 = -1;
                break;
            }
            if (quotedColumnName.equals(sqlStatement.getColumnName(i3))) {
                break;
            }
            i3++;
        }
        if (i3 >= 0) {
            return i3;
        }
        // The suffix scan runs only for a non-empty name. A column qualifies only if it has at
        // least two more characters than the name. For example, for "id" a column of length 4 such
        // as "t.id" ends with ".id", so it matches. The first qualifying index is returned.
        if (Build.VERSION.SDK_INT <= 25 && str.length() != 0) {
            int columnCount3 = sqlStatement.getColumnCount();
            String dotColumnName = ".".concat(str);
            String dotQuotedColumnName = QuoteUtil.quote('`', ".", str);
            for (int i4 = 0; i4 < columnCount3; i4++) {
                String columnName = sqlStatement.getColumnName(i4);
                if (columnName.length() >= str.length() + 2 && (StringUtilsKt.endsWithOption(columnName, dotColumnName, false) || (columnName.charAt(0) == '`' && StringUtilsKt.endsWithOption(columnName, dotQuotedColumnName, false)))) {
                    return i4;
                }
            }
        }
        // i is never reassigned, so this returns -1 when no stage found a match.
        return i;
    }
}
