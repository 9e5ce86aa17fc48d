package unnamed;

/**
 * Holds two byte arrays together as a single value.
 */
public final class BytePair {
    public final byte[] first;
    public final byte[] second;

    public BytePair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }
}
