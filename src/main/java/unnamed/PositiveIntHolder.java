/*
 * Subclass that passes its initial int to IntValueBase and adds nothing.
 */
package unnamed;

public final class PositiveIntHolder extends IntValueBase {

    public PositiveIntHolder(int initial) {
        super(initial);
    }
}
