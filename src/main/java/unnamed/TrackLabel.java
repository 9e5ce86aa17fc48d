/*
 * Immutable pair of a NotificationBuilder and a string label, both fixed at construction.
 */
package unnamed;

public final class TrackLabel {
    public final NotificationBuilder track;
    public final String label;

    public TrackLabel(NotificationBuilder track, String label) {
        this.track = track;
        this.label = label;
    }
}
