/*
 * Mutable holder that pairs a Gate config with a title and a summary text.
 */
package unnamed;

public final class ConfigEntry {
    public Gate config;
    public String title;
    public String summary;
}
