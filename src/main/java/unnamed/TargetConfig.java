/*
 * Builds a fresh mutable configuration fixed to the UseCaseTarget class. Construction fails if the
 * config already names a different target class, then records UseCaseTarget, and adds a default
 * name only when none is present.
 */
package unnamed;

import java.util.UUID;

public final class TargetConfig {
    public final ConfigBuilder3 mutableConfig;

    public TargetConfig() {
        ConfigBuilder3 config = ConfigBuilder3.create();
        this.mutableConfig = config;
        Class cls = (Class) config.retrieve(TargetOptions.TARGET_CLASS, null);
        if (cls != null && !cls.equals(UseCaseTarget.class)) {
            IllegalArgs.throwIllegalArgument("Invalid target class configuration for ", this, ": ", cls);
            throw null;
        }
        config.insert(TargetOptions.TARGET_CLASS, UseCaseTarget.class);
        if (config.retrieve(TargetOptions.TARGET_NAME, null) == null) {
            // The default name is the canonical class name, a hyphen and a random UUID, so
            // separate instances get distinct names.
            config.insert(TargetOptions.TARGET_NAME, UseCaseTarget.class.getCanonicalName() + "-" + UUID.randomUUID().toString());
        }
    }
}
