/*
 * Plain holder for an object array, an int size and an ItemList, with no behaviour of its own.
 */
package unnamed;

public final class ElementBuffer {
    public int size;
    public Object[] elements;
    public ItemList bucket;
}
