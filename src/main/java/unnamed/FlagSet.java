/*
 * Immutable int bitmask with checks built on bits 32, 64 and 128.
 */
package unnamed;

public final class FlagSet {
    public final int flags;

    public FlagSet(int flags) {
        this.flags = flags;
    }

    public final boolean hasFlag(int flag) {
        // Every bit of the argument must be set, so hasFlag(0) is always true.
        if ((this.flags & flag) == flag) {
            return true;
        }
        return false;
    }

    public final boolean isAuto() {
        // True when 64 is set, or when 32 is set without 128: 32|128 gives false and 64|128 gives
        // true.
        return (hasFlag(32) && !hasFlag(64) && !hasFlag(128)) || hasFlag(64);
    }

    public final boolean isAutoOrSecondary() {
        boolean isAuto = isAuto();
        // Also true when only 128 is set.
        if (!isAuto && !hasFlag(128)) {
            return false;
        }
        return true;
    }
}
