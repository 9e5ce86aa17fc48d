/*
 * Mutable holder for the positions, offsets and scroll values of a layout pass, with a toString
 * that prints most of them.
 */
package unnamed;

public final class LayoutState {
  public int available;
  public boolean infinite;
  public int flexLinePosition;
  public int position;
  public int offset;
  public int scrollingOffset;
  public int lastScrollDelta;
  public int layoutDirection;
  public boolean recycle;

  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("LayoutState{mAvailable=");
    sb.append(this.available);
    sb.append(", mFlexLinePosition=");
    sb.append(this.flexLinePosition);
    sb.append(", mPosition=");
    sb.append(this.position);
    sb.append(", mOffset=");
    sb.append(this.offset);
    sb.append(", mScrollingOffset=");
    sb.append(this.scrollingOffset);
    sb.append(", mLastScrollDelta=");
    sb.append(this.lastScrollDelta);
    sb.append(", mItemDirection=");
    // Item direction is printed as the constant 1, and infinite and recycle are not printed.
    // layoutDirection and the closing brace are passed to Formatter2.format.
    sb.append(1);
    sb.append(", mLayoutDirection=");
    return Formatter2.format(sb, this.layoutDirection, '}');
  }
}
