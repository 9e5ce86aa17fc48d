/*
 * Wraps a throwable thrown by a coroutine dispatcher, naming dispatcher and context in the
 * message, and returns the stored cause from getCause.
 */
package unnamed;

public final class CoroutineDispatchException extends Exception {
	public final Throwable cause;

	public CoroutineDispatchException(Throwable cause, wl3 dispatcher, pl3 context) {
		super("Coroutine dispatcher " + dispatcher + " threw an exception, context = " + context, cause);
		this.cause = cause;
	}

	@Override
	public final Throwable getCause() {
		return this.cause;
	}
}
