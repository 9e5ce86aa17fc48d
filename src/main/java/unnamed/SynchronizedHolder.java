/*
 * Keeps a static copy of ValueHolder.INSTANCE, read once at class load while holding the lock on
 * SynchronizationLock.class.
 */
package unnamed;

public abstract class SynchronizedHolder {
   public static final ValueHolder value;

   static {
      ValueHolder instance;

      synchronized (SynchronizationLock.class) {
         instance = ValueHolder.INSTANCE;
      }

      value = instance;
   }
}
