/*
 * Mutable pair of a text label and a single byte code.
 */
package unnamed;

public final class LabeledByte {
    public String label;

    public byte code;
}
