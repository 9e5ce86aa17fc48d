// Stand-in for the code scanner library's frame rectangle.
package unnamed;

public final class FrameRect {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public FrameRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
