/*
 * Wraps a restriction mode code that is stored as a byte, with equality and hashing based on that
 * byte.
 */
package unnamed;

public final class AudioRestrictionMode {
    public final byte value;

    public AudioRestrictionMode(int i) {
        // The cast keeps only the low eight bits, so 257 becomes 1 and 200 becomes -56.
        this.value = (byte) i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof AudioRestrictionMode) {
            return this.value == ((AudioRestrictionMode) obj).value;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal values give equal hashes because the hash is the byte itself.
        return this.value;
    }

    @Override
    public final String toString() {
        return StringFormatter.format((int) this.value, "AudioRestrictionMode(value=", ")");
    }
}
