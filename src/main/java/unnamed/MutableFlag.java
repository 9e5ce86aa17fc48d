/*
 * Mutable holder of one boolean flag, false until set, with unsynchronized access.
 */
package unnamed;

public final class MutableFlag {
    public boolean enabled;
}
