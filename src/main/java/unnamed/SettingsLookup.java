/*
 * Each invoke rereads the holder's current store and the key, then looks the key up with the
 * config's fallback, so changes made between calls are picked up.
 */
package unnamed;

public final class SettingsLookup implements ValueProvider {
  public final SettingsHolder holder;
  public final KeySource keySource;
  public final ConfigHolder config;

  public SettingsLookup(SettingsHolder holder, KeySource keySource, ConfigHolder config) {
    this.holder = holder;
    this.keySource = keySource;
    this.config = config;
  }

  @Override
  public final Object invoke() {
    SettingsStore store = this.holder.store;
    return store.lookup(this.keySource.key(), this.config.options.fallback);
  }
}
