/*
 * Lazily creates one shared OsmConfiguration on the first request and returns it afterwards. Both
 * the synchronized method and the inner block lock the class, so concurrent first calls through
 * getInstance create only one.
 */
package unnamed;

public abstract class SharedInstanceHolder2 {
    public static OsmConfiguration instance = null;

    public static synchronized OsmConfiguration getInstance() {
        OsmConfiguration osmConfiguration;
        synchronized (SharedInstanceHolder2.class) {
            if (instance == null) {
                instance = new OsmConfiguration();
            }
            osmConfiguration = instance;
        }
        return osmConfiguration;
    }
}
