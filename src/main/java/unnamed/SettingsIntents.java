/*
 * Defines NO_FLAGS as 0. Loading the class also builds a SettingsAction for the deep-link settings
 * action.
 */
package unnamed;

public abstract class SettingsIntents {

    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
        int i = PlatformState.level;
        new SettingsAction("android.settings.SETTINGS_EMBED_DEEP_LINK_ACTIVITY");
    }
}
