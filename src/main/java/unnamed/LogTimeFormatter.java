/*
 * Keeps a shared timestamp format and builder for log text, and turns a millisecond duration into
 * compact text with day, hour, minute, second and millisecond units.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class LogTimeFormatter {

	public static final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.ROOT);

	static {
		new SimpleDateFormat("MM-dd HH:mm:ss", Locale.ROOT);
	}

	public static final StringBuilder builder = new StringBuilder(33);

	/**
	 * Example: 90061001 ms is 1 day, 1 hour, 1 minute, 1 second and 1 ms, written as 1d1h1m1s1ms;
	 * units with a zero count are left out, and zero itself gives 0s.
	 */
	public static void appendDuration(long duration, StringBuilder out) {
		if (duration == 0) {
			out.append("0s");
			return;
		}
		out.ensureCapacity(out.length() + 27);
		boolean minLong = false;
		if (duration < 0) {
			out.append("-");
			// Long.MIN_VALUE cannot be negated, so its magnitude is taken as Long.MAX_VALUE, and
			// the missing millisecond is added back after the days are split off.
			if (duration != Long.MIN_VALUE) {
				duration = -duration;
			} else {
				minLong = true;
				duration = Long.MAX_VALUE;
			}
		}
		long milliseconds = duration;
		if (milliseconds >= 24 * 60 * 60 * 1000L) {
			out.append(milliseconds / (24 * 60 * 60 * 1000L));
			out.append("d");
			milliseconds %= (24 * 60 * 60 * 1000L);
		}
		if (minLong) {
			++milliseconds;
		}
		if (milliseconds >= 60 * 60 * 1000L) {
			out.append(milliseconds / (60 * 60 * 1000L));
			out.append("h");
			milliseconds %= (60 * 60 * 1000L);
		}
		if (milliseconds >= 60 * 1000L) {
			out.append(milliseconds / (60 * 1000L));
			out.append("m");
			milliseconds %= (60 * 1000L);
		}
		if (milliseconds >= 1000L) {
			out.append(milliseconds / (1000L));
			out.append("s");
			milliseconds %= 1000L;
		}
		if (milliseconds > 0L) {
			out.append(milliseconds);
			out.append("ms");
		}
	}

}
