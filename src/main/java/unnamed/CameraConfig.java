/*
 * Merges two camera configurations into one immutable config, where options from the first config
 * passed to mergeConfigs override those of the second. mergeConfigs seeds a mutable bundle from
 * the second config and then calls mergeOption for each key of the first, swapping the argument
 * order so that inside mergeOption the first config parameter is the base and the second is the
 * override. Size-selector options are merged rule by rule, and every other option is copied whole
 * with the override's policy.
 */
package unnamed;

import java.util.Objects;
import java.util.Set;

public interface CameraConfig {
    /**
     * config may be null, and then it supplies no base selector. For the size-selector option,
     * each non-null rule of the override selector replaces the base's rule: base (ratio A, size S)
     * with override (null ratio, size T) yields a new selector (A, T).
     */
    public static void mergeOption(ConfigBuilder3 mutableOptionsBundle, CameraConfig config, CameraConfig config2, CaptureOption option) {
        if (Objects.equals(option, PreviewKeys.SIZE_SELECTOR_OPTION)) {
            SizeSelector overrideSelector = (SizeSelector) config2.getValue(option, null);
            SizeSelector baseSelector = config == null ? null : (SizeSelector) config.getValue(option, null);
            OverridePolicy policy = config2.getPolicy(option);
            if (overrideSelector != null) {
                if (baseSelector != null) {
                    AspectRatioRule aspectRatioRule = baseSelector.aspectRatioRule;
                    SizeRule sizeRule = baseSelector.sizeRule;
                    AspectRatioRule overrideAspectRatioRule = overrideSelector.aspectRatioRule;
                    if (overrideAspectRatioRule != null) {
                        aspectRatioRule = overrideAspectRatioRule;
                    }
                    SizeRule overrideSizeRule = overrideSelector.sizeRule;
                    if (overrideSizeRule != null) {
                        sizeRule = overrideSizeRule;
                    }
                    overrideSelector = new SizeSelector(aspectRatioRule, sizeRule);
                }
                // If the override selector is null, the base selector (possibly null) is inserted
                // unchanged, still under the override's policy.
                baseSelector = overrideSelector;
            }
            mutableOptionsBundle.insertOption(option, policy, baseSelector);
            return;
        }
        mutableOptionsBundle.insertOption(option, config2.getPolicy(option), config2.retrieveValue(option));
    }

    /**
     * Returns the shared EMPTY instance only when both are null. A lone second config is copied as
     * is, and a lone first config is merged into an empty bundle.
     */
    public static ImmutableConfig mergeConfigs(CameraConfig config, CameraConfig config2) {
        ConfigBuilder3 bundle;
        if (config == null && config2 == null) {
            return ImmutableConfig.EMPTY;
        }
        if (config2 != null) {
            bundle = ConfigBuilder3.from(config2);
        } else {
            bundle = ConfigBuilder3.create();
        }
        if (config != null) {
            for (CaptureOption option : (Set<CaptureOption>) config.keySet()) {
                // config2 is passed as the base and config as the override, so config's values win
                // on shared keys.
                mergeOption(bundle, config2, config, option);
            }
        }
        return ImmutableConfig.from(bundle);
    }

    Object getValue(CaptureOption option, Object defaultValue);

    Set keySet();

    Set getValueSet(CaptureOption option);

    boolean containsKey(CaptureOption option);

    OverridePolicy getPolicy(CaptureOption option);

    Object retrieveValue(CaptureOption option);

    Object getValueWithPolicy(CaptureOption option, OverridePolicy policy);

    void forEach(OptionVisitor visitor);
}
