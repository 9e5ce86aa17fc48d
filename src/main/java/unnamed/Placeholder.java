/*
 * Stateless singleton; INSTANCE is the shared value and has no fields.
 */
package unnamed;

public final class Placeholder {
    public static final Placeholder INSTANCE = new Placeholder();
}
