package unnamed;

/**
 * The motion levels of a tracked object, kept as ints 1 to n: 1 is still (a parked vehicle), 2
 * moving or walking, 3 and above fast or running.
 */
public abstract class ActivityLevels {

    /** The 0-based position of a level kept as 1 to n. */
    public static int ordinalOf(int level) {
        return level - 1;
    }
}
