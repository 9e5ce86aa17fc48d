package unnamed;

/**
 * Equality and hash delegate to the wrapped item, so wrappers of equal items are interchangeable.
 */
public final class UnsupportedUseCase implements UseCaseCheckResult {
    public final Item unsupportedUseCase;

    /**
     * item must be non-null: equals and hashCode dereference it.
     */
    public UnsupportedUseCase(Item item) {
        this.unsupportedUseCase = item;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof UnsupportedUseCase) {
                UnsupportedUseCase unsupportedUseCase2 = (UnsupportedUseCase) obj;
                if (this.unsupportedUseCase.equals(unsupportedUseCase2.unsupportedUseCase)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.unsupportedUseCase.hashCode();
    }

    @Override
    public final String toString() {
        return "UnsupportedUseCase(unsupportedUseCase=" + this.unsupportedUseCase + ')';
    }
}
