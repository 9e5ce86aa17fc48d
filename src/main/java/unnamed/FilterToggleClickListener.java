/*
 * Toggles the Beach filter on a BvrVideoFilterActivity when clicked. Turning Beach on also
 * switches Optimized off and restyles its button, so after this click the two are not both on. The
 * preview refreshes after both buttons are styled.
 */
package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.gallery.BvrVideoFilterActivity;

public final class FilterToggleClickListener implements View.OnClickListener {
  public final BvrVideoFilterActivity activity;

  public FilterToggleClickListener(BvrVideoFilterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    BvrVideoFilterActivity host = activity;
    host.beachEnabled = !host.beachEnabled;
    if (host.beachEnabled) {
      host.optimizedEnabled = false;
      host.styleToggleButton(host.optimizedButton, false, "Optimized");
    }
    host.styleToggleButton(host.beachButton, host.beachEnabled, "Beach");
    host.updatePreview();
  }
}
