/*
 * Mutable holder for one texture's state: fixed width and height, an id, a 16-float transform, a
 * four-int crop, a dirty flag and a minification filter starting at 9729.
 */
package unnamed;

public final class TextureSlot {
    public boolean dirty;
    public final int height;
    public int minFilter;
    public final int width;
    public int textureId;
    public final float[] transformMatrix;
    public final int[] crop;

    public TextureSlot(String name, int width, int height) {
        this.width = width;
        this.height = height;
        this.transformMatrix = new float[16];
        this.crop = new int[4];
        this.minFilter = 9729;
    }
}
