/*
 * Builds a fixed camera use-case config once, in the constructor. It holds default stabilization,
 * the target name "MeteringRepeating" and the METERING_REPEATING use-case type. getConfig returns
 * that same object each time.
 */
package unnamed;

/**
 * MeteringRepeating 用例的配置
 */
public final class MeteringRepeatingConfig implements Bounds2, ImageInputConfig {

    public final ConfigBuilder3 config;

    public MeteringRepeatingConfig() {
        ConfigBuilder3 mutableConfig = ConfigBuilder3.create();
        mutableConfig.insertOption(Bounds2.OPTION_STABILIZATION, DefaultStabilization.INSTANCE);
        // 設置目標配置名稱
        mutableConfig.insertOption(TargetConfig.OPTION_TARGET_NAME, "MeteringRepeating");
        // 設置用例類型為 METERING_REPEATING
        mutableConfig.insertOption(Bounds2.OPTION_USE_CASE_TYPE, UseCaseType.METERING_REPEATING);
        config = mutableConfig;
    }

    @Override
    public CameraConfig getConfig() {
        return config;
    }

    @Override
    public UseCaseType getUseCase() {
        // Matches the use-case type stored in the config.
        return UseCaseType.METERING_REPEATING;
    }

    @Override
    public int getInputFormat() {
        // 34 is ImageFormat.PRIVATE, the platform's opaque image format.
        return 34;
    }
}
