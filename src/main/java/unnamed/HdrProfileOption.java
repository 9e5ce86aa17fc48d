package unnamed;

/**
 * One dynamic range profile a camera offers: its DynamicRangeProfiles value and the name shown for
 * it.
 */
public final class HdrProfileOption {
    public final long profile;
    public final String name;

    public HdrProfileOption(long profile, String name) {
        this.profile = profile;
        this.name = name;
    }
}
