/*
 * Mutable holder for three related strings: label, key and value.
 */
package unnamed;

public final class StringTriple {
    public String label;
    public String key;
    public String value;

}
