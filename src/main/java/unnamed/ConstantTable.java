/*
 * Holds a static int array built once at class load; its length is computed through
 * ConstantDecoder, then slots 0 to 3 are filled.
 */
package unnamed;

public abstract class ConstantTable {
    public static final int[] values;

    static {
        int[] array = new int[ConstantDecoder.decode(
                ~1230674396 & 0x2c019804 | 0x53f82e98, 0x13ba0939 | (0x2f019035 & 0x495a99dc),
                (int) -1416023887L, 564222280
        ) ^ (int) 1922018481L % 251243823];
        array[0] = 683283531;
        array[1] = 62512734;
        array[2] = 953384076;
        array[3] = 299757650;
        values = array;
    }
}
