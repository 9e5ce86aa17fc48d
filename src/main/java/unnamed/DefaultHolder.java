/*
 * Holds one shared NfSupplier created when the class loads.
 */
package unnamed;

public abstract class DefaultHolder {
    public static final NfSupplier instance = new NfSupplier();
}
