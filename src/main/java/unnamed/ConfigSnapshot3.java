/*
 * Holds, in final fields, the eleven values set on a ConfigSnapshotBuilder, copied once at
 * construction.
 */
package unnamed;

public final class ConfigSnapshot3
{
    public final String key;
    public final Integer maxRetries;
    public final String medium;
    public final Boolean debugMode;
    public final Integer sessionTimeout;
    public final Boolean logging;
    public final SnapshotKind kind;
    public final Boolean enabled;
    public final String value;
    public final String campaign;
    public final String source;
    
    /**
     * Reassigning builder fields later does not affect this snapshot. The boxed Integer and
     * Boolean fields can hold null, so check them before unboxing.
     */
    public ConfigSnapshot3(final ConfigSnapshotBuilder builder) {
        super();
        this.key = builder.key;
        this.value = builder.value;
        this.source = builder.source;
        this.medium = builder.medium;
        this.kind = builder.kind;
        this.campaign = builder.campaign;
        this.enabled = builder.enabled;
        this.debugMode = builder.debugMode;
        this.logging = builder.logging;
        this.sessionTimeout = builder.sessionTimeout;
        this.maxRetries = builder.maxRetries;
    }
}
