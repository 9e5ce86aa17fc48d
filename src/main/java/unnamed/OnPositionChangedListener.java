package unnamed;

/**
 * Told where the cursor of a CharacterGridView now is, each axis in -1..1 with up positive.
 */
public interface OnPositionChangedListener {
    void onChanged(float xNorm, float yNorm);
}
