package unnamed;

import android.content.DialogInterface;

/**
 * Stores the chosen camera rotation offset (-1 automatic, or 0, 90, 180, 270 degrees); the
 * camera's video frames are turned by it from the next frame on.
 */
public final class OrientationApplyListener implements DialogInterface.OnClickListener {
    public final BabyMonitorFragment fragment;
    public final int[] values;
    public final int[] selected;

    public OrientationApplyListener(BabyMonitorFragment fragment, int[] values, int[] selected) {
        this.fragment = fragment;
        this.values = values;
        this.selected = selected;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int index = selected[0];
        if (index < 0 || index >= values.length || fragment.prefs == null) return;
        fragment.prefs.edit().putInt("bvr_webrtc_camera_rotation_offset_v1", values[index]).apply();
        fragment.showToast("Camera video orientation updated");
    }
}
