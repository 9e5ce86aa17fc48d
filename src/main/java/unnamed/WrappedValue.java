/*
 * Value made of an int type code and an optional label, with shared constants for codes 2 to 8.
 * Two distinct instances are equal only if their codes match, and then
 * PrecisionTypeCode.indexOf(type) decides. Index 0 also compares the labels, indexes 1 to 7 ignore
 * the label, and any other index makes them unequal.
 */
package unnamed;

import java.util.Arrays;

public final class WrappedValue {
    public static final WrappedValue type2 = of(2);
    public static final WrappedValue type3 = of(3);
    public static final WrappedValue type4 = of(4);
    public static final WrappedValue type5 = of(5);
    public static final WrappedValue type6 = of(6);
    public static final WrappedValue type7 = of(7);
    public static final WrappedValue type8 = of(8);
    public int type;
    public String label;

    /**
     * The label is left null.
     */
    public static WrappedValue of(int i) {
        WrappedValue wrappedValue = new WrappedValue();
        wrappedValue.type = i;
        return wrappedValue;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || !(obj instanceof WrappedValue)) {
            return false;
        }
        WrappedValue wrappedValue = (WrappedValue) obj;
        if (this.type != wrappedValue.type) {
            return false;
        }
        int i = PrecisionTypeCode.indexOf(this.type);
        if (i == 0) {
            // Labels are compared without a null check failing: two null labels count as equal,
            // and a null label is never equal to a non-null one.
            return this.label == wrappedValue.label || (this.label != null && this.label.equals(wrappedValue.label));
        } else if (i != 1 && i != 2 && i != 3 && i != 4 && i != 5 && i != 6 && i != 7) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // The hash combines the code's name from PrecisionTypeCode.nameOf with the label.
        return Arrays.hashCode(new Object[]{PrecisionTypeCode.nameOf(this.type), this.label});
    }

    @Override
    public final String toString() {
        return ValueFormatter.DEFAULT.format(this, false);
    }
}
