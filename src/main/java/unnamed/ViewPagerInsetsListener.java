/*
 * Insets listener for a ViewPager that applies default handling, then dispatches the resulting
 * insets to each child and returns insets reduced, on each side, to the smallest value any child
 * reported.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

public final class ViewPagerInsetsListener implements InsetsListener {
  public final ViewPager viewPager;
  /**
   * Scratch rect reused by every onApplyInsets call instead of allocating a new one each time.
   */
  public final Rect rect;

  public ViewPagerInsetsListener(ViewPager viewPager) {
    this.viewPager = viewPager;
    rect = new Rect();
  }

  @Override
  public WindowInsetsCompat onApplyInsets(View v, WindowInsetsCompat insets) {
    WindowInsetsCompat defaultInsets = ContentReceiveUtils.applyInsets(v, insets);
    // Consumed insets are returned as they are, without being passed to any child.
    if (defaultInsets.impl.isConsumed()) {
      return defaultInsets;
    }
    // The rect starts at the pager's own insets, so children can only lower a side, never raise
    // it; with no children the values come back unchanged.
    rect.left = defaultInsets.getLeft();
    rect.top = defaultInsets.getTop();
    rect.right = defaultInsets.getRight();
    rect.bottom = defaultInsets.getBottom();
    // Keep the smallest inset reported back by any child
    for (int i = 0, count = viewPager.getChildCount(); i < count; i++) {
      WindowInsetsCompat childInsets =
          ContentReceiveUtils.dispatchInsets(viewPager.getChildAt(i), defaultInsets);
      rect.left = Math.min(childInsets.getLeft(), rect.left);
      rect.top = Math.min(childInsets.getTop(), rect.top);
      rect.right = Math.min(childInsets.getRight(), rect.right);
      rect.bottom = Math.min(childInsets.getBottom(), rect.bottom);
    }
    return defaultInsets.withInsets(rect.left, rect.top, rect.right, rect.bottom);
  }
}
