/*
 * Captures the source's config reference once, at construction. Later reassignments of the
 * source's field are not seen here.
 */
package unnamed;

public final  class ConfigHolder3 {
    public final ConfigData config;

    public ConfigHolder3(ConfigSource source) {
        this.config = source.config;
    }
}
