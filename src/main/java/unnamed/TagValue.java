/*
 * Value with an int kind and an optional TagPayload. Equality first needs equal kinds, then maps
 * the kind through AccountTypeUtils.ordinal. Ordinal 1 compares payloads, ordinals 0 and 2 to 8
 * count as equal without looking at payloads, and any other ordinal is unequal.
 */
package unnamed;

import java.util.Arrays;

public final class TagValue {

    public int kind;
    public TagPayload payload;

    /**
     * Prebuilt instances made by ofKind, so their payload stays null.
     */
    public static final TagValue KIND_ONE = ofKind(1);
    public static final TagValue KIND_THREE = ofKind(3);
    public static final TagValue KIND_FOUR = ofKind(4);
    public static final TagValue KIND_FIVE = ofKind(5);
    public static final TagValue KIND_SIX = ofKind(6);
    public static final TagValue KIND_SEVEN = ofKind(7);
    public static final TagValue KIND_EIGHT = ofKind(8);
    public static final TagValue KIND_NINE = ofKind(9);

    public static TagValue ofKind(int kind) {
        TagValue tagValue = new TagValue();
        tagValue.kind = kind;
        return tagValue;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other == null || !(other instanceof TagValue)) {
            return false;
        }
        TagValue values = (TagValue)other;
        
        if(kind != values.kind){
            return false;
        }

        switch(AccountTypeUtils.ordinal(kind)){
            case 1: {
                TagPayload message = payload;
                TagPayload message2 = values.payload;
                // With ordinal 1, a null payload here beside a non-null one on the other side
                // throws NullPointerException from equals.
                return message == message2 || message.equals(message2);
            }
            case 0:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8: {
                return true;
            }
            default:
                break;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines AccountTypeUtils.asKey(kind) and the payload through Arrays.hashCode; a null
        // payload contributes 0.
        return Arrays.hashCode(new Object[] { AccountTypeUtils.asKey(kind), this.payload });
    }

    @Override
    public String toString() {
        // Rendering is delegated to ValuePrinter.DEFAULT with its flag set to false.
        return ValuePrinter.DEFAULT.print(this, false);
    }
    
}
