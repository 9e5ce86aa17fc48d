/*
 * Immutable holder for one ToolbarActionBar reference set at construction.
 */
package unnamed;

public final class ConfigHolder2 {
  public final ToolbarActionBar config;

  public ConfigHolder2(ToolbarActionBar config) {
    this.config = config;
  }
}
