/*
 * Shared singleton flag whose isEnabled check returns false on every call.
 */
package unnamed;

public final class DisabledFeatureFlag implements FeatureFlag {
    public static final DisabledFeatureFlag INSTANCE = new DisabledFeatureFlag();

    public final boolean isEnabled() {
        return false;
    }


}
