/*
 * Tests x and y against pos and size under the flags mask. The 4-bit groups, from low to high,
 * cover x to pos, x to size, y to pos and y to size, and a group of zero skips its test.
 */
package unnamed;

public final class ConstraintChecker {
    public int flags;
    public int pos, size;
    public int x, y;

    // Each 4-bit group of flags lists the accepted results of one comparison:
    // 1 = greater, 2 = equal, 4 = less.
    public final boolean matchesConstraints() {
        int flags = this.flags;
        if ((flags & 0x7) != 0) {
            int posCompare = x > pos ? 1 : x == pos ? 2 : 4;
            if ((flags & posCompare) == 0) {
                return false;
            }
        }
        if ((flags & 0x70) != 0) {
            int posCompare = x > size ? 1 : x == size ? 2 : 4;
            // Example: flags 0x20 accept only x == size; with x and size both 5, posCompare is 2,
            // 2 << 4 is 0x20, and the check passes.
            if ((flags & posCompare << 4) == 0) {
                return false;
            }
        }
        if ((flags & 0x700) != 0) {
            int sizeCompare = y > pos ? 1 : y == pos ? 2 : 4;
            if ((flags & sizeCompare << 8) == 0) {
                return false;
            }
        }
        if ((flags & 0x7000) != 0) {
            int sizeCompare = y > size ? 1 : y == size ? 2 : 4;
            if ((flags & sizeCompare << 12) == 0) {
                return false;
            }
        }
        return true;
    }
}
