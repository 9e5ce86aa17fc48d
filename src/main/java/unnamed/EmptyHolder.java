/*
 * Class with no state that exposes one shared static instance.
 */
package unnamed;

public final class EmptyHolder {
    public static final EmptyHolder instance = new EmptyHolder();
}
