/*
 * An ordered boolean value in the TypedValue family: it compares by type id first and then false
 * before true, while equality looks only at enabled.
 */
package unnamed;

import java.util.Objects;

public final class BooleanFlag extends TypedValue {
    public final boolean enabled;

    @Override
    public final int getTypeId() {
        return typeOf((byte) -32);
    }

    @Override
    public final int compareTo(Object o) {
        TypedValue otherFlag = (TypedValue) o;
        int otherType = otherFlag.getTypeId();
        int type = typeOf((byte) -32);
        // Values of different types are ordered by the difference of their type ids, without
        // looking at their contents.
        if (type != otherType) {
            return type - otherFlag.getTypeId();
        }
        BooleanFlag booleanFlag = (BooleanFlag) otherFlag;
        // 20 and 21 give -1 when this is false and the other true, 1 the other way round, and 0
        // when they are equal.
        return (enabled ? 21 : 20) - (booleanFlag.enabled ? 21 : 20);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BooleanFlag that = (BooleanFlag) o;
        return enabled == that.enabled;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(typeOf((byte) -32), enabled);
    }

    @Override
    public final String toString() {
        return Boolean.toString(enabled);
    }

    public BooleanFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
