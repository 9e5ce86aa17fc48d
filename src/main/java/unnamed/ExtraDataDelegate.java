/*
 * Accepts extra-data requests for virtual views but leaves the node info and arguments untouched;
 * every parameter is ignored.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

public final class ExtraDataDelegate extends FrameworkNodeProvider {

  public ExtraDataDelegate(CompatNodeProvider provider) {
      super(provider);
  }

  @Override
  public final void addExtraDataToAccessibilityNodeInfo(
      int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
    // only requires the wrapped provider to be present
    compat.getClass();
  }
}
