/*
 * A concrete LiteBase built from a LiteBuilder that adds nothing of its own.
 */
package unnamed;

public final class LiteVariant extends LiteBase {
    public LiteVariant(LiteBuilder builder) {
        super(builder);
    }
}
