/*
 * Immutable snapshot of configuration values copied once from a ConfigBuilder; the boxed fields
 * allow any value the builder left unset to stay null.
 */
package unnamed;

public final class ConfigSnapshot2 {

    public final Long timestampMillis;
    public final ConfigSource source;

    public final Boolean wifiOnly;

    public final Boolean roaming;

    public final Boolean locked;

    /**
     * Takes every field from the builder at construction, so later changes to the builder do not
     * reach this snapshot.
     */
    public ConfigSnapshot2(ConfigBuilder builder) {
        this.timestampMillis = builder.timestampMillis;
        this.source = builder.source;
        this.wifiOnly = builder.wifiOnly;
        this.roaming = builder.roaming;
        this.locked = builder.locked;
    }
}
