package unnamed;

/**
 * Object that only marks a slot as set: the video composer's logger (classId 6), which logs
 * nothing, and a billing flow's update parameters (classId 17).
 */
public final class Option$1 {
    public final int classId;

    public Option$1(int classId) {
        this.classId = classId;
    }
}
