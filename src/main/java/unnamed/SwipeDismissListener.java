/*
 * When behavior.w(child) allows a dismiss, slides the child one full width sideways, makes it
 * transparent and notifies the behavior's listener if set, returning whether it acted.
 */
package unnamed;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

public final class SwipeDismissListener implements g6 {
  public final SwipeDismissBehavior behavior;

  public SwipeDismissListener(SwipeDismissBehavior behavior) {
    this.behavior = behavior;
  }

  @Override 
  public final boolean a(View child) {
    boolean dismiss = this.behavior.w(child);
    if (dismiss) {
      boolean rtl = child.getLayoutDirection() == 1;
      byte dir = this.behavior.e;
      int targetX = 0;
      // Direction 0 under RTL or 1 under LTR moves left by the width; every other case moves
      // right, e.g. direction 0 in LTR shifts by +width.
      targetX = (dir == 0 && rtl) || (dir == 1 && !rtl) ? -child.getWidth() : child.getWidth();
      WeakHashMap weakHashMap = dwe.a;
      child.offsetLeftAndRight(targetX);
      child.setAlpha(0.0F);
      op0 listener = this.behavior.b;
      if (listener != null) {
        listener.a(child);
      }
      return true;
    }
    return false;
  }
}
