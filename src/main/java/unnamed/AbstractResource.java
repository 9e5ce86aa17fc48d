/*
 * Abstract base joining NativeHandle and AutoCloseable without adding any members.
 */
package unnamed;

public abstract class AbstractResource implements NativeHandle, AutoCloseable {
}
