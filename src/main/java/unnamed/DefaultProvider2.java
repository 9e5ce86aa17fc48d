/*
 * Exposes one shared DefaultImpl, created when the interface is initialized.
 */
package unnamed;

public interface DefaultProvider2 {
    DefaultImpl DEFAULT = new DefaultImpl();
}
