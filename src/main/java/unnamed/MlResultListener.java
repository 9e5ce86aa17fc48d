package unnamed;

/**
 * Only stores the renderer it was given as its delegate.
 */
public final class MlResultListener {
    public final RtspHeadlessRenderer delegate;

    public MlResultListener(RtspHeadlessRenderer rtspHeadlessRenderer) {
        this.delegate = rtspHeadlessRenderer;
    }
}
