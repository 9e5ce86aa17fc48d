/*
 * Immutable wrapper for a long value whose equality, hash and text all come from that value.
 */
package unnamed;

public final class StreamUseCase {
    public final long value;

    public StreamUseCase(long value) {
        this.value = value;
    }

    /**
     * Compares two raw values the same way equals compares wrapped ones.
     */
    public static final boolean valuesEqual(long first, long second) {
        return first == second;
    }

    @Override
    public final boolean equals(Object object) {
        return object instanceof StreamUseCase && this.value == ((StreamUseCase) object).value;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the high and low 32 bits, so equal values always hash alike.
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return StringUtils.concat(this.value, "StreamUseCase(value=", ")");
    }
}
