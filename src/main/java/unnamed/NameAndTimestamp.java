/*
 * Value object that pairs a name with a timestamp. Equality and hashing use both fields, and the
 * text form comes from a shared formatter.
 */
package unnamed;

import java.util.Arrays;

public final class NameAndTimestamp {
    public final String name;
    public final long timestamp;

    public NameAndTimestamp(String str, long j) {
        this.name = str;
        this.timestamp = j;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Requires an exact class match rather than instanceof.
        if (other == null || !other.getClass().equals(NameAndTimestamp.class)) {
            return false;
        }
        NameAndTimestamp that = (NameAndTimestamp) other;
        String str = this.name;
        String str2 = that.name;
        // The reference check lets two null names compare equal; the timestamps must match
        // exactly.
        return (str == str2 || str.equals(str2)) && this.timestamp == that.timestamp;
    }

    @Override
    public final int hashCode() {
        Object[] objArr = new Object[2];
        Object obj = this.name;
        objArr[0] = obj;
        objArr[1] = Long.valueOf(this.timestamp);
        // Arrays.hashCode over both fields keeps the hash consistent with equals and accepts a
        // null name.
        return Arrays.hashCode(objArr);
    }

    @Override
    public final String toString() {
        ToStringFormatter formatter = SizeModel.formatter;
        return formatter.format(this, false);
    }
}
