/*
 * Singleton transformer that turns a FrameInfo into a FrameSnapshot, pairing a MetadataView over
 * the frame's capture metadata with the default SnapshotExtras, and passes it to
 * SnapshotResults.wrap with true.
 */
package unnamed;

public final class FrameSnapshotMapper implements Transformer3 {
    public static final FrameSnapshotMapper INSTANCE = new FrameSnapshotMapper();

    @Override // unnamed.Transformer3
    public final Object invoke(Object obj) {
        FrameInfo frame = (FrameInfo) obj;
        CaptureMetadata metadata = frame.getMetadata();
        MetadataView view = new MetadataView(metadata);
        SnapshotExtras extras = SnapshotExtrasHolder.DEFAULT;
        metadata.captureResult.getFrameNumber();
        return SnapshotResults.wrap(new FrameSnapshot(extras, view), true);
    }
}
