/*
 * Immutable BaseOption carrying one boolean fixed at construction.
 */
package unnamed;

public final class BooleanOption extends BaseOption {
    public final boolean value;

    public BooleanOption(boolean value) {
        this.value = value;
    }
}
