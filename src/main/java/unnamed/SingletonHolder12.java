/*
 * Lazily creates one shared instance; synchronized so that racing first calls still create only
 * one.
 */
package unnamed;

public final class SingletonHolder12 {
    public static SingletonHolder12 instance;

    public static synchronized void ensureInstance() {
        if (instance == null) {
            instance = new SingletonHolder12();
        }
    }
}
