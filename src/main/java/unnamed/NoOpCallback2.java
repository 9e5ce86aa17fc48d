/*
 * Stateless Callback exposed as one shared INSTANCE; it declares no methods itself.
 */
package unnamed;

public final class NoOpCallback2 implements Callback {
    public static final NoOpCallback2 INSTANCE = new NoOpCallback2();
}
