/*
 * Function that wraps its argument in a new media3 DefaultAnalyticsCollector; the cast throws
 * ClassCastException if the argument is not a Constants2.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsCollectorFactory implements ApkFunction {
	@Override
	public Object apply(Object clock) {
		return new DefaultAnalyticsCollector((Constants2) clock);
	}
}
