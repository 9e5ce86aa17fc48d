/*
 * Provider whose get always returns the fixed version string "1.7.0".
 */
package unnamed;

public final class VersionSupplier implements Provider2 {

    @Override
    public Object get() {
        return "1.7.0";
    }
}
