/*
 * Runs ExtensionRegistry2.initialize when this class is first initialized.
 */
package unnamed;

public final class StaticInitializer implements Initializable {
    static {
        ExtensionRegistry2.initialize();
    }
}
