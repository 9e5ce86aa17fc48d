/*
 * Stateless final class whose single shared instance is INSTANCE.
 */
package unnamed;

public final class SingletonHolder6 {
    public final static SingletonHolder6 INSTANCE = new SingletonHolder6();
}
