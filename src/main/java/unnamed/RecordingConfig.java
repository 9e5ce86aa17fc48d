/*
 * Mutable holder pairing a RecordingSession with a bo5 settings object.
 */
package unnamed;

public final class RecordingConfig {
    public RecordingSession session;
    public bo5 settings;
}
