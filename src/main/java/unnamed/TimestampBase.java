/*
 * Int wrapper with value equality: two instances are equal exactly when their values match. The
 * hash comes from Integer.hashCode, and toString renders through describe.
 */
package unnamed;

public final class TimestampBase {

    public final int value;

    public TimestampBase(int value) {
        this.value = value;
    }

    public static String describe(int value) {
        return FormatUtil.wrap(value, "TimestampBase(value=", ")");
    }

    @Override
    public final boolean equals(Object object) {
        // instanceof is false for null, so equals(null) returns false.
        if (object instanceof TimestampBase) {
            TimestampBase timestampBase = (TimestampBase) object;
            return timestampBase.value == this.value;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(value);
    }

    @Override
    public final String toString() {
        return describe(value);
    }
}
