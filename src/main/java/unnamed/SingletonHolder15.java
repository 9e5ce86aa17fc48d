/*
 * Holds a single shared instance of a class with no state or behavior.
 */
package unnamed;

public final class SingletonHolder15 {

    public static final SingletonHolder15 INSTANCE = new SingletonHolder15();
}
