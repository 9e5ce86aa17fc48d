/*
 * Mutable holder of five independent boolean flags, all false until set.
 */
package unnamed;

public final class StateFlags {
    public boolean dirty;
    public boolean locked;
    public boolean visible;
    public boolean enabled;
    public boolean ready;
}
