/*
 * Immutable integer rectangle compared by value; equality, hashing and text form all use the four
 * edges in the order left, top, right, bottom.
 */
package unnamed;

public final class RectBounds {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public RectBounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            // instanceof also rejects null, so equals(null) returns false.
            if (other instanceof RectBounds) {
                RectBounds bounds = (RectBounds)other;
                if (this.left == bounds.left && this.top == bounds.top && this.right == bounds.right && this.bottom == bounds.bottom) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        // 31-multiplier hash; for (1, 2, 3, 4): ((1*31+2)*31+3)*31+4 = 31810, wrapping silently on
        // int overflow.
        return ((this.left * 31 + this.top) * 31 + this.right) * 31 + this.bottom;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // (1, 2, 3, 4) prints as "[(1; 2) - (3; 4)]".
        builder.append("[(").append(this.left).append("; ").append(this.top).append(") - (").append(this.right).append("; ").append(this.bottom).append(")]");
        return builder.toString();
    }
}
