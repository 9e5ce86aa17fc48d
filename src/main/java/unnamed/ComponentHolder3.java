/*
 * Holds one shared CipherThreadLocal, created once when the class loads.
 */
package unnamed;

public final class ComponentHolder3 {
    public static final CipherThreadLocal DEFAULT = new CipherThreadLocal();
}
