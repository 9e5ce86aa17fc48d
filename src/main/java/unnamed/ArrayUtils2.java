/*
 * Checks that the first lengthSub slots of an array hold no null, and reports the first null index
 * found.
 */
package unnamed;

public abstract class ArrayUtils2 {

    /**
     * Indexes 0 through lengthSub-1 must exist in the array, so lengthSub may not exceed its
     * length.
     */
    public static void requireNonNullElements(int lengthSub, Object[] array) {
        for (int index = 0; index < lengthSub; index++) {
            if (array[index] == null) {
                NullPointerThrower.throwNullPointer(MessageBuilder.build(index, "at index ", new StringBuilder(String.valueOf(index).length() + 9)));
                break;
            }
        }
    }
}
