/*
 * Returns the MlKitModelManager held in a shared CacheMap for a new CacheKey, creating the map on
 * first use.
 */
package unnamed;

public abstract class SingletonHolder5 {

    public static CacheMap cache;

    public static synchronized MlKitModelManager getInstance() {
        CacheKey cacheKey = new CacheKey();
        synchronized (SingletonHolder5.class) {
            // The map is created on the first call only; the class lock stops two threads from
            // each creating one.
            if (cache == null) {
                cache = new CacheMap();
            }
            MlKitModelManager mlKitModelManager = (MlKitModelManager) cache.get(cacheKey);
            return mlKitModelManager;
        }
    }
}
