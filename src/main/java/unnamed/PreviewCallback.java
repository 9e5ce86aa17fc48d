package unnamed;

/**
 * The CameraX screen's preview, as the CameraX service holds it between a bind and an unbind.
 */
public final class PreviewCallback {
    public final PreviewConnection owner;

    public PreviewCallback(PreviewConnection owner) {
        this.owner = owner;
    }
}
