/*
 * Copies the source's value once, so later source changes are not reflected.
 */
package unnamed;

public final class ConfigSnapshot {
    public final int value;

    public ConfigSnapshot(SettingsSource source) {
        this.value = source.value;
    }
}
