package unnamed;

public abstract class GlobalConfig {
    public static DeviceDetector sharedConfig;
}
