/*
 * Each instance holds its own Throttle built with 500.
 */
package unnamed;

public final class RateLimitHolder {
	public final Throttle limiter = new Throttle(500L);
}
