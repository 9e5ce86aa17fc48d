/*
 * Three-component float vector that adds a final z to the x and y passed to its parent.
 */
package unnamed;

public final class Vector3 extends Vector2 {
    public final float z;

    public Vector3(float x, float y, float z) {
        super(x, y);
        this.z = z;
    }
}
