/*
 * Lets the loading pipeline take a raw byte array as a source. Every byte array is accepted, and
 * each load plan pairs a content key built from the array with a fetcher tied to the owning
 * converter.
 */
package unnamed;

public final class ByteArrayLoader implements SourceLoader {
    public final ByteArrayConverter owner;

    public ByteArrayLoader(ByteArrayConverter owner) {
        this.owner = owner;
    }

    @Override
    public final boolean accepts(Object obj) {
        byte[] bArr = (byte[]) obj;
        return true;
    }

    @Override
    public final LoadPlan buildLoad(Object obj, int width, int height, LoadOptions options) {
        byte[] bArr = (byte[]) obj;
        return new LoadPlan(new ContentKey(bArr), new ByteArrayFetcher(bArr, owner));
    }
}
