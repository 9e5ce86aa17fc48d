package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Switches the preview between filling the frame and showing the whole frame, and keeps the choice.
 */
public final class FillModeClickListener implements View.OnClickListener {
    public final CameraMapFragment fragment;

    public FillModeClickListener(CameraMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.centerCropPreview = !fragment.centerCropPreview;
        android.content.Context context = fragment.requireContext();
        context.getSharedPreferences(PreferencesHelper.getPreferencesName(context), Context.MODE_PRIVATE).edit()
                .putBoolean("bvr_osiris_preview_center_crop", fragment.centerCropPreview).apply();
        fragment.updateDisplayMode();
    }
}
