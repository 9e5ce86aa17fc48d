/*
 * Has no state; code shares its single INSTANCE.
 */
package unnamed;

public final class EmptyHolder6 {
    public static final EmptyHolder6 INSTANCE = new EmptyHolder6();
}
