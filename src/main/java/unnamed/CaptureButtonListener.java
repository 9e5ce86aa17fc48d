/*
 * Click handler for a capture button. When the service's controls are ready, the service isn't
 * busy and this button is enabled, it selects this button's index and then runs the highlight
 * action; otherwise the click does nothing.
 */
package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.CameraXService;

public final class CaptureButtonListener implements View.OnClickListener {
  public final CameraXService service;
  public final boolean enabled;
  public final int index;
  public final ToggleButtonHighlighter action;

  public CaptureButtonListener(CameraXService service, boolean enabled, int index,
      ToggleButtonHighlighter action) {
    this.service = service;
    this.enabled = enabled;
    this.index = index;
    this.action = action;
  }

  @Override
  public final void onClick(View view) {
    CameraXService current = CameraXService.instance;
    CameraXService service = this.service;
    if (service.controlsReady && !service.isBusy() && enabled) {
      int prev = service.selectedIndex;
      // selectIndex is called only when the index changes, and it reuses the service's current
      // selectionFlag.
      if (prev != index)
        service.selectIndex(index, service.selectionFlag);
      action.run();
    }
  }
}
