/*
 * Forwards layout suppression to ViewGroup.suppressLayout for the given view group.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class LayoutSuppressor {
  public static void setLayoutSuppressed(ViewGroup target, boolean suppressed) {
    target.suppressLayout(suppressed);
  }
}
