/*
 * Holds one shared instance in INSTANCE; the class has no state or behavior.
 */
package unnamed;

public final class EmptyHolder5 {
    public static final EmptyHolder5 INSTANCE = new EmptyHolder5();
}
