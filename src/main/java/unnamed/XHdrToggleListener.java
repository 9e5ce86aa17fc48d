/*
 * Toggles the xHDR filter flag, restyles its button for the new state, then refreshes the preview.
 */
package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.gallery.BvrVideoFilterActivity;

public final class XHdrToggleListener implements View.OnClickListener {
  public final BvrVideoFilterActivity activity;

  public XHdrToggleListener(BvrVideoFilterActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    // The compound XOR flips the stored flag and yields the new value used below.
    boolean enabled = activity.filterState.xHdr ^= true;
    activity.styleToggleButton(activity.xHdrButton, enabled, "xHDR");
    activity.updatePreview();
  }
}
