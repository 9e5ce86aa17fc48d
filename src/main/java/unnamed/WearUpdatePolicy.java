package unnamed;

/**
 * The watch app version policy: a minimum version below which watch controls are blocked, and a
 * recommended version a watch is invited, but not made, to update to.
 */
public final class WearUpdatePolicy {
    /** No minimum and no recommendation: every watch is allowed and none is prompted. */
    public static final WearUpdatePolicy NONE = new WearUpdatePolicy(0L, false, 0L, false, false);

    /** The lowest watch app version allowed to control the phone; 0 or less for none. */
    public final long minVersion;
    public final boolean recommendEnabled;
    public final long recommendedVersion;
    /** Watch controls switched off altogether. */
    public final boolean controlsDisabled;
    /** The watch update checks on the main screen switched off. */
    public final boolean checksDisabled;

    public WearUpdatePolicy(long minVersion, boolean recommendEnabled, long recommendedVersion,
                            boolean controlsDisabled, boolean checksDisabled) {
        this.minVersion = minVersion;
        this.recommendEnabled = recommendEnabled;
        this.recommendedVersion = recommendedVersion;
        this.controlsDisabled = controlsDisabled;
        this.checksDisabled = checksDisabled;
    }

    /** True while a minimum version applies. */
    public boolean isEnforced() {
        return minVersion > 0;
    }

    /**
     * The version a watch should have: the recommended one when it is on and higher, otherwise
     * the minimum.
     */
    public long targetVersion() {
        long recommended = recommendEnabled ? recommendedVersion : 0L;
        return Math.max(minVersion, recommended);
    }
}
