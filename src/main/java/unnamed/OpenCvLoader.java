/*
 * Loads OpenCV on a background daemon thread and lets callers block until that attempt ends.
 * loaded, loading and loadError are shared with LoaderTask and checked under lock.
 */
package unnamed;

public abstract class OpenCvLoader {
   public static volatile boolean loaded;
   public static final Object lock = new Object();
   public static volatile boolean loading;
   public static volatile Throwable loadError;

   public static boolean load() {
      // Once loaded is true, the method returns true without taking the lock.
      if (!loaded) {
         Object lock = OpenCvLoader.lock;
         synchronized (lock) {
            // A thread starts only when nothing is loaded or loading, so concurrent callers share
            // one attempt.
            if (!loaded && !loading) {
               // Clears an earlier failure so the wait below doesn't end at once.
               loadError = null;
               loading = true;
               Thread thread = new Thread(new LoaderTask(), "OpenCV-Loader");
               thread.setDaemon(true);
               thread.start();
            }
         }
         if (!loaded) {
            synchronized (lock) {
               // Waits for the loader thread to finish or fail.
               while (!loaded && loading && loadError == null) {
                  try {
                     OpenCvLoader.lock.wait();
                  } catch (InterruptedException e) {
                     // Restores the interrupt flag and reports false instead of waiting on.
                     Thread.currentThread().interrupt();
                     return false;
                  }
               }
               // false here means the attempt ended without loading.
               return loaded;
            }
         }
      }
      return true;
   }
}
