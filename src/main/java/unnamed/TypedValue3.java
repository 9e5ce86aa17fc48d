/*
 * Tagged value with an int `type` and two payload slots, `stringValue` and `objectValue`. Which
 * slot matters for equality depends on the type. The constants `TYPE_3` to `TYPE_9` are shared
 * instances with only `type` set and both payloads null.
 */
package unnamed;

import java.util.Arrays;

public final class TypedValue3 {
    public static final TypedValue3 TYPE_3 = ofType(3);
    public static final TypedValue3 TYPE_4 = ofType(4);
    public static final TypedValue3 TYPE_5 = ofType(5);
    public static final TypedValue3 TYPE_6 = ofType(6);
    public static final TypedValue3 TYPE_7 = ofType(7);
    public static final TypedValue3 TYPE_8 = ofType(8);
    public static final TypedValue3 TYPE_9 = ofType(9);
    public String stringValue;
    public int type;
    public NestedValue objectValue;

    /**
     * Sets only `type`, leaving both payloads null.
     */
    public static TypedValue3 ofType(int type) {
        TypedValue3 typedValue3 = new TypedValue3();
        typedValue3.type = type;
        return typedValue3;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj != null && (obj instanceof TypedValue3)) {
            TypedValue3 typedValue3 = (TypedValue3) obj;
            // Objects with different types are never equal. For the same type,
            // `AccountTypeUtils.ordinal` chooses the comparison. Case 0 compares `stringValue`,
            // treating two nulls as equal, and case 1 compares `objectValue` the same way. Cases 2
            // to 8 are equal on type alone, and any other case is unequal.
            if (this.type == typedValue3.type) {
                switch (AccountTypeUtils.ordinal(this.type)) {
                    case 0:
                        String str = this.stringValue;
                        String str2 = typedValue3.stringValue;
                        return str == str2 || (str != null && str.equals(str2));
                    case 1:
                        NestedValue value = this.objectValue;
                        NestedValue value2 = typedValue3.objectValue;
                        return value == value2 || (value != null && value.equals(value2));
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        return true;
                    default:
                        return false;
                }
            }
        }
        return false;
    }

    /**
     * Combines `AccountTypeUtils.keyOf(type)` with both payload fields through `Arrays.hashCode`.
     */
    public final int hashCode() {
        int type = this.type;
        String str = this.stringValue;
        NestedValue value = this.objectValue;
        Object[] values = new Object[3];
        values[0] = AccountTypeUtils.keyOf(type);
        values[1] = str;
        values[2] = value;
        return Arrays.hashCode(values);
    }

    public final String toString() {
        // Delegates formatting to `ValuePrinter.DEFAULT`.
        return ValuePrinter.DEFAULT.print(this, false);
    }
}
