/*
 * Config built from a fresh, unmodified builder and exposed as a shared default instance.
 */
package unnamed;

public final class DefaultConfig extends ConfigBase {
    public static final DefaultConfig DEFAULT = new DefaultConfig(new ConfigBuilder());

    public DefaultConfig(ConfigBuilder configBuilder) {
        super(configBuilder);
    }
}
