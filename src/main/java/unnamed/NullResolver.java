/*
 * Resolves every name to null; name.getClass() throws NullPointerException when the name itself is
 * null.
 */
package unnamed;

public final class NullResolver implements Resolver {
    @Override
    public final StreamSource resolve(String name) {
        name.getClass();
        return null;
    }
}
