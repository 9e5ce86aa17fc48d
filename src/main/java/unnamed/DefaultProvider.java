/*
 * Stateless ContextKey that is exposed as a single shared static instance.
 */
package unnamed;

public final class DefaultProvider implements ContextKey {
    public static final DefaultProvider instance = new DefaultProvider();
}
