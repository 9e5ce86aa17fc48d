/*
 * Immutable pairing of a label with an enabled flag.
 */
package unnamed;

public final class StringBoolPair {

    public final boolean enabled;
    public final String label;

    public StringBoolPair(String label, boolean enabled) {
        this.enabled = enabled;
        this.label = label;
    }
}
