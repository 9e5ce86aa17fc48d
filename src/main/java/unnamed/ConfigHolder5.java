/*
 * Mutable holder for a single ConfigBlock, which stays null until a caller assigns config.
 */
package unnamed;

public final class ConfigHolder5 {

    public ConfigBlock config;

    public ConfigHolder5() {

    }
}
