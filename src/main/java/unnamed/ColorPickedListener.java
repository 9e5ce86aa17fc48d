package unnamed;

/**
 * Receives the colour chosen in a picker.
 */
public interface ColorPickedListener {
    void onColorPicked(int color);
}
