/*
 * Provides one shared static object for use as a lock.
 */
package unnamed;

public abstract class LockHolder {
    public static final Object LOCK = new Object();
}
