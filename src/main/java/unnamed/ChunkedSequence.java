/*
 * Sequence read in chunks by index and depth, which can also be sliced.
 */
package unnamed;

public interface ChunkedSequence {
    public ChunkedSequence slice(Object value, Bounds3 bounds, int index, int depth);

    public int size();

    public Object getAt(int index, int depth, Object record);
}
