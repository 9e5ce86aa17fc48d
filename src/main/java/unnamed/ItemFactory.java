/*
 * Declares a DataBundle that builds another DataBundle from a total length and an ItemContext.
 */
package unnamed;

public interface ItemFactory extends DataBundle {
    DataBundle create(int totalLength, ItemContext number);
}
