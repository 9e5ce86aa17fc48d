/*
 * Holds one eagerly created instance; the class has no state or behaviour.
 */
package unnamed;

public final class SingletonHolder14 {
    public static final SingletonHolder14 INSTANCE = new SingletonHolder14();
}
