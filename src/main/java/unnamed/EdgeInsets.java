/*
 * Immutable four-edge inset value with per-edge max and min and conversion to and from
 * android.graphics.Insets. Every static factory goes through of, which returns the shared ZERO for
 * all-zero edges. Equality and hashing still compare the four values, so identity with ZERO is
 * never required.
 */
package unnamed;

import android.graphics.Insets;

/**
 * An immutable set of edge insets.
 */
public final class EdgeInsets {
    public static final EdgeInsets ZERO = new EdgeInsets(0, 0, 0, 0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public EdgeInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * All-zero input returns ZERO instead of a new object; for example, fromPlatform on empty
     * insets gives ZERO.
     */
    public static EdgeInsets of(int left, int top, int right, int bottom) {
        return left == 0 && top == 0 && right == 0 && bottom == 0
                ? ZERO
                : new EdgeInsets(left, top, right, bottom);
    }

    public static EdgeInsets fromPlatform(Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    /**
     * Per-edge maximum; for example, (1,5,0,2) and (3,2,0,2) give (3,5,0,2).
     */
    public static EdgeInsets max(EdgeInsets a, EdgeInsets b) {
        return of(
                Math.max(a.left, b.left),
                Math.max(a.top, b.top),
                Math.max(a.right, b.right),
                Math.max(a.bottom, b.bottom));
    }

    /**
     * Per-edge minimum; when every minimum is zero, the result is ZERO.
     */
    public static EdgeInsets min(EdgeInsets a, EdgeInsets b) {
        return of(
                Math.min(a.left, b.left),
                Math.min(a.top, b.top),
                Math.min(a.right, b.right),
                Math.min(a.bottom, b.bottom));
    }

    /**
     * Passes the edges on in left, top, right, bottom order.
     */
    public final Insets toPlatformInsets() {
        return InsetsFactory.of(left, top, right, bottom);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EdgeInsets insets = (EdgeInsets) o;
        return bottom == insets.bottom
                && left == insets.left
                && right == insets.right
                && top == insets.top;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier hash in left, top, right, bottom order; for example, (1,2,3,4)
        // gives ((1*31+2)*31+3)*31+4 = 31810.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }

    @Override
    public final String toString() {
        // The text prefix is Insets, not EdgeInsets.
        return "Insets{"
                + "left="
                + left
                + ", top="
                + top
                + ", right="
                + right
                + ", bottom="
                + bottom
                + '}';
    }
}
