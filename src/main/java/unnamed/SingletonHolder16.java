/*
 * Holds a single eagerly created instance in INSTANCE; the class has no fields of its own.
 */
package unnamed;

public final class SingletonHolder16 {
    public static final SingletonHolder16 INSTANCE = new SingletonHolder16();
}
