/*
 * Holds one TimeRange, fixed at construction.
 */
package unnamed;

public final class ConfigHolder6 {
    public final TimeRange config;

    public ConfigHolder6(TimeRange timeRange) {
        this.config = timeRange;
    }
}
