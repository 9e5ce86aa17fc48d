/*
 * Holds a config source and a fresh ConfigBuilder, calling RuntimeInit.ensureInitialized on each
 * construction.
 */
package unnamed;

public final class ConfigHolder7 {
    public ConfigBuilder buffer = new ConfigBuilder();
    public final ConfigSource source;

    public ConfigHolder7(ConfigSource source) {
        this.source = source;
        RuntimeInit.ensureInitialized();
    }
}
