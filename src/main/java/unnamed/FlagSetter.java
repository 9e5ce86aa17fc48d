/*
 * Runnable that applies one enabled flag to an overlay's renderer. It does nothing once the
 * overlay is released or before it is initialized, and it makes the renderer ready first. The
 * renderer and its output are updated only when the flag actually changes, and the output is
 * cleared when the flag turns off.
 */
package unnamed;

public final class FlagSetter implements Runnable {
    public final boolean value;
    public final OverlayState overlayState;

    public FlagSetter(OverlayState mosaicOverlay, boolean value) {
        this.overlayState = mosaicOverlay;
        this.value = value;
    }

    @Override
    public final void run() {
        OverlayState overlayState = this.overlayState;
        boolean value = this.value;
        if (!overlayState.released) {
            if (overlayState.initialized) {
                GlRenderer entry = overlayState.glRenderer;
                entry.ensureReady();
                if (entry.enabled != value) {
                    entry.enabled = value;
                    entry.output.setEnabled(value);
                    if (!value) {
                        entry.output.clear();
                    }
                }
            }
        }
    }
}
