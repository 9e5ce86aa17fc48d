/*
 * Holds one immutable event record (name, optional session id, category, action and label) plus a
 * creation time taken when the constructor runs. Three shared static adapter instances sit
 * alongside the record.
 */
package unnamed;

public final class AnalyticsEvent {
    public static final LongTypeAdapter LONG_SERIALIZER = new LongTypeAdapter();
    public static final BearerTokenParser STRING_SERIALIZER = new BearerTokenParser();
    public static final StringTypeAdapter MAP_SERIALIZER = new StringTypeAdapter();
    public final String name;
    public final Long sessionId;
    public final String category;
    public final String action;
    public final long timestamp;
    public final String label;

    public AnalyticsEvent(String name, Long sessionId, String category, String action, String label) {
        this.name = name;
        this.sessionId = sessionId;
        this.category = category;
        this.action = action;
        // Wall-clock milliseconds at construction, not passed in, so two events built from the
        // same arguments may still carry different timestamps.
        this.timestamp = System.currentTimeMillis();
        this.label = label;
    }
}
