/*
 * Mode bound to ModeType.OFF, whose createState returns null, so this mode has no state object.
 */
package unnamed;

public final class OffMode extends Mode {
    public static final ModeType OFF_MODE = ModeType.OFF;

    @Override
    public final ModeState createState() {
        return null;
    }

    @Override
    public final boolean apply(CameraManagerCompat camera, ModeParams params) {
        throw null;
    }

    @Override
    public final String toString() {
        throw null;
    }
}
