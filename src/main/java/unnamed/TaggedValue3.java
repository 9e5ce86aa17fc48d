/*
 * Pairs a value with a tag narrowed to a byte, so a tag of 200 becomes -56.
 */
package unnamed;

public final class TaggedValue3 {
    public final Object value;
    public final byte tag;

    public TaggedValue3(int i, Object obj) {
        this.value = obj;
        this.tag = (byte) i;
    }
}
