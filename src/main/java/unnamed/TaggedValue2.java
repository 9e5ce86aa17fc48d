/*
 * Pairs an EchConfigSource payload with a tag narrowed to a byte, so 255 is stored as -1.
 */
package unnamed;

public final class TaggedValue2 {
    public final byte tag;
    public final EchConfigSource payload;

    public TaggedValue2(int tag, EchConfigSource payload) {
        this.tag = (byte) tag;
        this.payload = payload;
    }
}
