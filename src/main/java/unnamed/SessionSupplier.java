/*
 * Supplies a ConfigBuilder3 on each call to get.
 */
package unnamed;

public interface SessionSupplier {
    ConfigBuilder3 get();
}
