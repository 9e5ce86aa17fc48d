/*
 * LiteBase subclass that only passes its source value to the superclass.
 */
package unnamed;

public final class ItemWrapper extends LiteBase {
    public ItemWrapper(LiteValue source) {
        super(source);
    }

}
