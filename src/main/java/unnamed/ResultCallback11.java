/*
 * Callback receiving a config entry, a value and a context log builder.
 */
package unnamed;

public interface ResultCallback11 {
    void onEvent(ConfigEntry configEntry, Object obj, ContextLogBuilder contextLogBuilder);
}
