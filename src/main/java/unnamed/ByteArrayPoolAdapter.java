/*
 * Describes byte arrays to an array pool. Each element is one byte, the length comes from the
 * array itself, the tag string is fixed, and new byte arrays are made at the requested size.
 */
package unnamed;

public final class ByteArrayPoolAdapter implements ArrayAdapter2 {
    @Override // unnamed.ArrayAdapter2
    public final int getElementSizeInBytes() {
        return 1;
    }

    @Override // unnamed.ArrayAdapter2
    public final int getArrayLength(Object obj) {
        return ((byte[]) obj).length;
    }

    @Override // unnamed.ArrayAdapter2
    public final String getTag() {
        return "ByteArrayPool";
    }

    @Override // unnamed.ArrayAdapter2
    public final Object newArray(int i) {
        return new byte[i];
    }
}
