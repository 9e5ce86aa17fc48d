/*
 * Mutable rectangle with long edges, plus helpers that rotate a point about a center; equality,
 * hashing and the text form all use the four edges.
 */
package unnamed;

public final class LongRect {
    public long left;
    public long top;
    public long right;
    public long bottom;

    public LongRect(long left, long top, long right, long bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Rotates (x, y) about (cx, cy) by the angle whose cosine and sine are given and returns the
     * new x, while rotateY returns the matching y; for example, (10, 0) about the origin with cos
     * 0 and sin 1 maps to (0, 10).
     */
    public static long rotateX(long x, long y, long cx, long cy, double cos, double sin) {
        return Math.round((x - cx) * cos - (y - cy) * sin) + cx;
    }

    public static long rotateY(long x, long y, long cx, long cy, double cos, double sin) {
        return Math.round((y - cy) * cos + (x - cx) * sin) + cy;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LongRect longRect = (LongRect) obj;
        return this.left == longRect.left && this.top == longRect.top && this.right == longRect.right && this.bottom == longRect.bottom;
    }

    @Override
    public final int hashCode() {
        // Mixes the edges with multiplier 31 in long arithmetic and reduces the result modulo
        // 2147483647 before the int cast; the remainder keeps its sign, so hashes can be negative.
        // Example: edges 1, 2, 3, 4 give 31810.
        return (int) (((((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom) % 2147483647L);
    }

    @Override
    public final String toString() {
        // Produces text of the form RectL(left, top - right, bottom).
        StringBuilder sb = new StringBuilder();
        sb.append("RectL(");
        sb.append(this.left);
        sb.append(", ");
        sb.append(this.top);
        sb.append(" - ");
        sb.append(this.right);
        sb.append(", ");
        return FrameStringBuilder.appendAndBuild(sb, this.bottom, ")");
    }

    public LongRect() {}
}
