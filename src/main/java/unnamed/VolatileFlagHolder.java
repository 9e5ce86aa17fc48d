/*
 * Abstract base type carrying one volatile flag, so writes to it are visible across threads.
 */
package unnamed;

public abstract class VolatileFlagHolder {
    public volatile boolean ready;
}
