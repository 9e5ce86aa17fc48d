/*
 * Tagged value made of an int type plus an optional string or object payload. The shared constants
 * carry types 2, 3, 5, 6, 7 and 8 with no payload. Equality first requires equal types, then uses
 * AccountTypeUtils.kindOf(type) to pick the payload that counts. The hash mixes typeKey with both
 * payloads.
 */
package unnamed;

import java.util.Arrays;

public final class TypedValue2 {
    public String stringValue;
    public int type;
    public ObjectPayload objectValue;

    public static final TypedValue2 TYPE_2 = withType(2);
    public static final TypedValue2 TYPE_3 = withType(3);
    public static final TypedValue2 TYPE_5 = withType(5);
    public static final TypedValue2 TYPE_6 = withType(6);
    public static final TypedValue2 TYPE_7 = withType(7);
    public static final TypedValue2 TYPE_8 = withType(8);

    /**
     * Leaves both payloads null; only the type is set.
     */
    public static TypedValue2 withType(int i) {
        TypedValue2 tv = new TypedValue2();
        tv.type = i;
        return tv;
    }

    @Override
    public final boolean equals(Object o) {
        boolean z = false;
        if (o != this) {
            if (o == null || !(o instanceof TypedValue2)) return false;
            TypedValue2 tv = (TypedValue2) o;
            // Different types are never equal, whatever the payloads.
            if (this.type != tv.type) return false;

            switch (AccountTypeUtils.kindOf(this.type)) {
                case 0:
                    // Two nulls match through the identity check. A null here against a non-null
                    // string is unequal.
                    return this.stringValue == tv.stringValue || (this.stringValue != null && this.stringValue.equals(tv.stringValue));
                // For these kinds the type alone decides, so two values of the same type with
                // different strings or objects are equal.
                case 1:
                case 2:
                case 4:
                case 5:
                case 6:
                case 7:
                    return true;
                case 3:
                    // Same null handling as the string case, applied to the object payload.
                    return this.objectValue == tv.objectValue || (this.objectValue != null && this.objectValue.equals(tv.objectValue));
                // An unrecognised kind makes two distinct instances unequal even when their types
                // match.
                default:
                    return z;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{AccountTypeUtils.typeKey(this.type), this.stringValue, this.objectValue});
    }

    @Override
    public final String toString() {
        return ReflectionFormatter.INSTANCE.format(this, false);
    }
}
