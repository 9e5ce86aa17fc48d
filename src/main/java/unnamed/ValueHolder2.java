/*
 * Holds one value whose equality also depends on AccountTypeUtils.compareType(1) returning 0.
 * Hashing combines typeKey(1) with the value, and toString uses WireFormat.DEFAULT.
 */
package unnamed;

import java.util.Arrays;

public final class ValueHolder2 {
    public wz7Holder value;

    public ValueHolder2() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || !(obj instanceof ValueHolder2)) {
            return false;
        }
        ValueHolder2 valueHolder2 = (ValueHolder2) obj;
        // When compareType(1) is not 0, two holders are unequal even if their values match.
        if (AccountTypeUtils.compareType(1) == 0) {
            HeldValue value = this.value;
            HeldValue other = valueHolder2.value;
            // The comparison handles nulls: two null values are equal, and a non-null value is
            // compared with equals.
            return value == other || (value != null && value.equals(other));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode is taken over the type key and the value, so a null value adds 0 at its
        // position.
        return Arrays.hashCode(new Object[]{AccountTypeUtils.typeKey(1), this.value});
    }

    @Override
    public final String toString() {
        return WireFormat.DEFAULT.format(this, false);
    }
}
