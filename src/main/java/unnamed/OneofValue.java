package unnamed;

import java.util.Arrays;

/**
 * A value made of a kind and, for some kinds, a single payload.
 */
public final class OneofValue {
    public int kind;
    public ValuePayload payload;
    public TypedValue2 typedValue;

    /**
     * Determines whether this {@code OneofValue} instance and the given {@code object} represent the same value.
     *
     * @param object the object to be compared with this {@code OneofValue}, or {@code null}
     * @return {@code true} if this {@code OneofValue} and the given {@code object} are equal, {@code false} otherwise
     */
    @Override public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o == null || !(o instanceof OneofValue)) {
            return false;
        }

        OneofValue other = (OneofValue) o;
        // Values of different kinds are never equal, whatever their fields hold.
        if (kind != other.kind) {
            return false;
        }

        // Only the field that belongs to the kind is compared. Ordinals 2 to 4 carry no payload
        // and are equal once their kinds match. Any other ordinal is unequal even to an equal-kind
        // object.
        switch (AccountTypeUtils.toOrdinal(kind)) {
        case	0:
            return payload == other.payload || payload.equals(other.payload);
        case	1:
            return typedValue == other.typedValue || typedValue.equals(other.typedValue);

        case	2:
        case	3:
        case	4:
            return true;
        }
        return false;
    }

    /**
     * Returns a hash code value for this {@code OneofValue}.
     *
     * @return a hash code value for this {@code OneofValue}
     */
    @Override public final int hashCode() {
        // Mixes all three fields, so fields that the kind does not use must stay null for equal
        // values to hash alike.
        return Arrays.hashCode(new Object[] {AccountTypeUtils.toObject(kind), payload, typedValue});
    }

    /** Returns a string representation for this {@code OneofValue}. */
    @Override public final String toString() {
        return ValuePrinter.INSTANCE.print(this, false);
    }

    // Predefined instances

    public static final OneofValue KIND_THREE;
    static {
        // Shared instances carry only a kind, with payload and typedValue left null.
        OneofValue value = new OneofValue();
        value.kind = 3;
        KIND_THREE = value;
    }

    public static final OneofValue KIND_FOUR;
    static {
        OneofValue value = new OneofValue();
        value.kind = 4;
        KIND_FOUR = value;
    }

    public static final OneofValue KIND_FIVE;
    static {
        OneofValue value = new OneofValue();
        value.kind = 5;
        KIND_FIVE = value;
    }
}
