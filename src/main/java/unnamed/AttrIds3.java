/*
 * Exposes one public static array of ten fixed int constants. The reference is final, but its
 * elements can still be reassigned by any code.
 */
package unnamed;

public abstract class AttrIds3 {

    public static final int[] attributeIds = new int[]{
            2130968751,
            2130968754,
            2130968755,
            2130968756,
            2130968759,
            2130968763,
            2130968764,
            2130968775,
            2130968780,
            2130968781};
}
