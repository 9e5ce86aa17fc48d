/*
 * Error subclass that carries only a message; because it is an Error, catch blocks that handle
 * Exception do not intercept it.
 */
package unnamed;

public final class FatalModelError extends Error {
	public FatalModelError(String message) {
		super(message);
	}
}
