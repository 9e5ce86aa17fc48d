/*
 * Holds one shared ProviderFactory4, created when the class is initialized.
 */
package unnamed;

public abstract class ConstantsHolder {

    public static final ProviderFactory4 factory = new ProviderFactory4();
}
