/*
 * Class whose only member is one shared instance created when the class loads.
 */
package unnamed;

public final class SingletonHolder10 {

    public static final SingletonHolder10 INSTANCE = new SingletonHolder10();
}
