/*
 * Three capture modes, each holding a byte code of 0, 1 or 2, which getValue widens back to int
 * for the ValueSource interface.
 */
package unnamed;

public enum CaptureMode implements ValueSource {
    INVALID_MODE(0),
    STREAM(1),
    SINGLE_IMAGE(2);

    public final byte value;

    CaptureMode(int value) {
        this.value = (byte) value;
    }

    @Override
    public final int getValue() {
        return value;
    }
}
