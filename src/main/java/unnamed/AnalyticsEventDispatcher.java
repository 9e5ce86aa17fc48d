/*
 * Holds an event time, two callbacks and an event code. When invoked with a listener, it casts the
 * listener to AnalyticsListener and passes all five values to a static method of
 * DefaultAnalyticsCollector. The fields are final, so one instance can be invoked for many
 * listeners.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventDispatcher implements Consumer3 {
    public final AnalyticsListener.EventTime eventTime;
    public final EventCallback eventFlagsRef;
    public final EventCallback eventRef;
    public final int eventCode;

    public AnalyticsEventDispatcher(AnalyticsListener.EventTime eventTime, EventCallback eventRef, EventCallback eventFlagsRef, int eventCode) {
        this.eventTime = eventTime;
        this.eventCode = eventCode;
        this.eventRef = eventRef;
        this.eventFlagsRef = eventFlagsRef;
    }

    @Override
    public final void invoke(Object analyticsListener) {
        DefaultAnalyticsCollector.O(this.eventTime, this.eventCode, this.eventRef, this.eventFlagsRef, (AnalyticsListener) analyticsListener);
    }
}
