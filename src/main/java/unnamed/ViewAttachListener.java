/*
 * One-shot listener that inserts the child at position 0 of the parent when the watched view
 * attaches or detaches, then unregisters itself.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {

  public final ViewGroup parent;
  public final ChildView child;

  public ViewAttachListener(ViewGroup parent, ChildView child) {
    this.parent = parent;
    this.child = child;
  }

  @Override
  public final void onViewAttachedToWindow(View v) {
    parent.addView(child, 0);
    // Removing the listener here means the insertion happens once per registration, whichever
    // callback fires first.
    v.removeOnAttachStateChangeListener(this);
  }

  @Override
  public final void onViewDetachedFromWindow(View v) {
    parent.addView(child, 0);
    v.removeOnAttachStateChangeListener(this);
  }

}
