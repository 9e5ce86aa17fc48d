package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Cancel in the player's delete question: the video stays.
 */
public final class PreviewDeleteCancelListener implements DialogInterface.OnClickListener {
    public final VideoPreviewAdapter adapter;
    public final Context context;

    public PreviewDeleteCancelListener(VideoPreviewAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.dismiss();
        }
    }
}
