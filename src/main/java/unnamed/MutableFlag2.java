/*
 * Holds one mutable boolean flag, which is false until it is set.
 */
package unnamed;

public final class MutableFlag2 {
    public boolean enabled;
}
