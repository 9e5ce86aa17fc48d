/*
 * Shared single instance of a ConsoleEventFactory that declares no members.
 */
package unnamed;

public final class SingletonHolder13 implements ConsoleEventFactory {
    public static final SingletonHolder13 INSTANCE = new SingletonHolder13();
}
