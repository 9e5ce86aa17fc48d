/*
 * Pairs a long value with a boolean; UNSET holds -9223372036854775807L, one above Long.MIN_VALUE,
 * with the flag false.
 */
package unnamed;

public final class TimedFlag {
	public TimedFlag(long value, boolean flag) {
		this.value = value;
		this.flag = flag;
	}

	/**
	 * Default unset state.
	 */
	public static final TimedFlag UNSET;

	public final long value;
	public final boolean flag;

	static {
		UNSET = new TimedFlag(-9223372036854775807L, false);
	}
}
