/*
 * Base type that fixes an integer index at construction.
 */
package unnamed;

public abstract class IndexedBase {
    public final int index;

    public IndexedBase(int idx) {
        this.index = idx;
    }
}
