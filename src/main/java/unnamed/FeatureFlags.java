/*
 * Immutable value holding a level and two boolean flags copied from a FeatureFlagsBuilder.
 * Equality and hashing use all three fields, so equal flags always hash alike. DEFAULT is whatever
 * a fresh builder produces. ONE, TWO and THREE are fixed string constants.
 */
package unnamed;

public final class FeatureFlags {
    public final boolean active;
    public final int level;
    public final boolean locked;
    public static final FeatureFlags DEFAULT;
    public static final String ONE;
    public static final String THREE;
    public static final String TWO;

    static {
        DEFAULT = new FeatureFlags(new FeatureFlagsBuilder());
        // Reading the field makes sure Constants is initialized first.
        String prefix = Constants.PREFIX;
        ONE = "1";
        TWO = "2";
        THREE = "3";
    }

    public FeatureFlags(FeatureFlagsBuilder featureFlagsConfig) {
        this.level = featureFlagsConfig.level;
        this.active = featureFlagsConfig.active;
        this.locked = featureFlagsConfig.locked;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FeatureFlags commonGaldFlags = (FeatureFlags) obj;
        return this.level == commonGaldFlags.level &&
                this.active == commonGaldFlags.active &&
                this.locked == commonGaldFlags.locked;
    }

    @Override
    public final int hashCode() {
        // Starts from level + 31 and folds in each flag as 0 or 1. For level 2, active true and
        // locked false: (33 * 31 + 1) * 31 + 0 = 31744.
        return ((((this.level + 31) * 31) + (this.active ? 1 : 0)) * 31) + (this.locked ? 1 : 0);
    }
}
