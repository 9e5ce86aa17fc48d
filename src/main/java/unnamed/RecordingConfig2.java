/*
 * Mutable holder for recording settings; the boxed fields stay null until a caller sets them.
 */
package unnamed;

public final class RecordingConfig2 {
    public VideoProfile profile;
    public Boolean audioEnabled;
    public VideoQuality quality;
    public Integer width;
    public Integer height;
}
