package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.Editor.VideoEditorActivity;

/**
 * The editor's apply button: reads the speed and turn, builds the watermark when it was chosen,
 * and starts the export.
 */
public final class ApplyClickListener implements View.OnClickListener {
    public final VideoEditorActivity activity;

    public ApplyClickListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        VideoEditorActivity activity = this.activity;
        activity.selectSpeed();
        activity.selectOrientation();
        EffectAdapter adapter = (EffectAdapter) activity.effectsRecycler.getAdapter();
        if (adapter != null && adapter.listener.selectedId == 9) {
            activity.buildWatermarkFilter();
        }
        activity.actionButton.setEnabled(false);
        activity.startExport(activity.filter);
    }
}
