/*
 * Immutable section descriptor. end is precomputed as offset plus length, so offset 16 and length
 * 8 give 24, with int wraparound on overflow.
 */
package unnamed;

public final class SegmentDescriptor {
    public final int flags;
    public final int id;
    public final int length;
    public final int offset;
    public final int end;

    public SegmentDescriptor(int sectionId, int offset, int length, int flags) {
        this.id = sectionId;
        this.flags = flags;
        this.offset = offset;
        this.length = length;
        this.end = offset + length;
    }
}
