/*
 * Holds a vertex FloatBuffer with its integer id and a dirty byte.
 */
package unnamed;

import java.nio.FloatBuffer;

public final class VertexBuffer
{
    public final int id;
    public FloatBuffer buffer;
    public byte dirty;
    
    public VertexBuffer(final String s, final int id) {
        this.id = id;
    }
}
