/*
 * Exposes one shared HandlerClock instance as an interface constant, created when the interface is
 * initialized.
 */
package unnamed;

public interface Constants2 {
    public static final HandlerClock INSTANCE = new HandlerClock();
}
