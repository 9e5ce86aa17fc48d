/*
 * Index-based view over a caller-supplied array whose length is handed to the iterator base; EMPTY
 * is one shared zero-length instance.
 */
package unnamed;

public final class ImmutableObjectArray2 extends IndexedIterator {
    public static final ImmutableObjectArray2 EMPTY = new ImmutableObjectArray2(new Object[0]);
    public final Object[] elements;

    public ImmutableObjectArray2(Object[] objArr) {
        super(objArr.length, 0);
        this.elements = objArr;
    }

    @Override
    public final Object get(int i) {
        return this.elements[i];
    }
}
