/*
 * Always throws IllegalStateException naming the subfield and value; capacity only presizes the
 * message builder.
 */
package unnamed;

public final class NullFieldChecker {
    public static void throwNullSubfield(int capacity, int subfield, Object value) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append("Source subfield ");
        sb.append(subfield);
        sb.append(" is present but null: ");
        sb.append(value);
        throw new IllegalStateException(sb.toString());
    }
}
