/*
 * On click, shows a confirmation dialog for exporting the item. The Export button hands the
 * adapter and item to ExportConfirmListener, and Cancel has no action of its own.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import com.selvitro.BVRUltimate.R;

public final class ExportVideoClickListener implements View.OnClickListener {
  public final VideoPreviewAdapter host;
  public final MediaEntry item;

  public ExportVideoClickListener(VideoPreviewAdapter host, MediaEntry item) {
    this.host = host;
    this.item = item;
  }

  @Override
  public void onClick(View view) {
    VideoPreviewAdapter host = this.host;
    Activity activity = host.activity;
    // Showing a dialog on a finishing or destroyed activity fails, so the click is ignored then.
    if (!activity.isFinishing() && !activity.isDestroyed()) {
      AlertDialogBuilder builder = new AlertDialogBuilder(activity, R.style.BVRAlertDialogTheme).setTitle("Export video");
      DialogParams params = builder.params;
      params.message = "Export this internal video to Movies/KVRD?";
      params.iconId = R.drawable.ic_export;
      builder.setPositiveButton("Export", new ExportConfirmListener(host, this.item));
      builder.setNegativeButton(android.R.string.cancel, null).show();
    }
  }
}
