/*
 * Immutable holder that pairs a name string with a code string.
 */
package unnamed;

public final class NamedPair {
    public final String name;
    public final String code;

    public NamedPair(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
