/*
 * Reacts to a task's Boolean success result: when it is true, rebuilds the EventBuilder with the
 * event's name as both its name and category and adds the count if one is present. The built
 * message is then wrapped in an ImageFormatMapper with a priority chosen from the event type and a
 * format taken from the session type. The wrapped result is logged and handed to the event's
 * transform task when one is set.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;

public final class AnalyticsSuccessListener implements OnSuccessListener {
    public final AnalyticsEvent event;
    public final EventBuilder analytics;
    public final short sessionType;

    public AnalyticsSuccessListener(AnalyticsEvent analyticsEvent, EventBuilder messageLiteOrBuilder, int sessionTypeInt) {
        event = analyticsEvent;
        analytics = messageLiteOrBuilder;
        sessionType = (short) sessionTypeInt;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The result is unboxed as a Boolean, and a false result does nothing.
        if (((Boolean) obj).booleanValue()) {
            GeneratedMessageBuilder builder = EventBuilder.toBuilder(analytics);
            AnalyticsEvent analyticsEvent = event;
            String name = analyticsEvent.eventName;
            builder.ensureMutable();
            EventBuilder messageType = (EventBuilder) builder.instance;
            messageType.setName(name);
            builder.ensureMutable();
            messageType = (EventBuilder) builder.instance;
            messageType.setCategory(name);
            Long count = analyticsEvent.count;
            if (count != null) {
                // The count is narrowed to int, so values outside int range wrap around.
                int intCount = (int) count.longValue();
                builder.ensureMutable();
                messageType = (EventBuilder) builder.instance;
                messageType.setCount(intCount);
            }

            EventBuilder generatedMessageLite = (EventBuilder) builder.build();
            byte type = analyticsEvent.type;
            // A type of 0 throws a NullPointerException through throw null. Type 2 gets DEFAULT
            // priority and every other value gets VERY_LOW; for example, type 1 gives switchValue
            // 0 and VERY_LOW.
            int switchValue = type - 1;

            ImageFormatMapper loggedEvent;
            if (type == 0) {
                throw null;
            }
            // The format passed on is sessionType minus one, so sessionType 3 gives 2.
            int eventFormat = sessionType - 1;
            RequestOrigin priority;
            if (switchValue != 0) {
                if (switchValue != 1) {
                    priority = RequestOrigin.VERY_LOW;
                    loggedEvent = new ImageFormatMapper(eventFormat, generatedMessageLite, priority, null);
                } else {
                    priority = RequestOrigin.DEFAULT;
                    loggedEvent = new ImageFormatMapper(eventFormat, generatedMessageLite, priority, null);
                }
            } else {
                priority = RequestOrigin.VERY_LOW;
                loggedEvent = new ImageFormatMapper(eventFormat, generatedMessageLite, priority, null);
            }

            AnalyticsEvent.logger.log("analytics event: %s", loggedEvent);

            // The transform task is optional, and without it the event is only logged.
            TransformTask transformTask = analyticsEvent.transformTask;
            if (transformTask != null) {
                transformTask.transform(loggedEvent);
            }
        }
    }
}
