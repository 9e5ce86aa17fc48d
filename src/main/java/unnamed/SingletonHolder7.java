/*
 * Holds one eagerly created instance of a class that has no state.
 */
package unnamed;

public final class SingletonHolder7 {
    public static final SingletonHolder7 INSTANCE = new SingletonHolder7();
}
