/*
 * Factory that, on each create call, reads the seven values currently held in its shared
 * ObjectConfig and builds a new ConfiguredObject from them.
 */
package unnamed;

public final class ConfiguredObjectFactory implements ValueFactory {
    public final ObjectConfig config;

    public ConfiguredObjectFactory(ObjectConfig config) {
        this.config = config;
    }

    @Override
    public final Object create() {
        ObjectConfig config = this.config;
        return new ConfiguredObject(config.first, config.second, config.third, config.fourth, config.fifth, config.sixth, config.seventh);
    }
}
