/*
 * Show-time hook for the AI tracking settings dialog. Once the dialog is shown, it colors three of
 * its buttons and attaches an apply listener and a cancel listener. It holds the fragment, the
 * merge-modes checkbox, six sliders, and the tracking-mode and selection arrays, and hands the
 * same references on to those listeners, so all of them work on the same widgets and arrays.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.google.android.material.slider.Slider;

public final class AlertDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog3 dialog;
    public final CameraFragment fragment;
    public final CheckBox mergeModes;
    public final Slider confidence;
    public final Slider idleAngle;
    public final Slider switchTimeout;
    public final Slider minTrack;
    public final Slider maxTrack;
    public final Slider roiZoom;
    public final TrackingMode[] trackingModes;
    public final boolean[] selected;

    /**
     * Only stores references. The arrays are not copied, so changes made through them elsewhere
     * are seen by this listener and by the listeners it creates.
     */
    public AlertDialogShowListener(AlertDialog3 alertDialog3, CameraFragment cameraFragment, CheckBox checkBox, Slider confidenceSlider, Slider idleAngleSlider, Slider switchTimeoutSlider, Slider minTrackSlider, Slider maxTrackSlider, Slider roiZoomSlider, TrackingMode[] aiTrackingModeArr, boolean[] selected) {
        this.fragment = cameraFragment;
        this.dialog = alertDialog3;
        this.selected = selected;
        this.trackingModes = aiTrackingModeArr;
        this.mergeModes = checkBox;
        this.confidence = confidenceSlider;
        this.idleAngle = idleAngleSlider;
        this.switchTimeout = switchTimeoutSlider;
        this.minTrack = minTrackSlider;
        this.maxTrack = maxTrackSlider;
        this.roiZoom = roiZoomSlider;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        CameraFragment cameraFragment = this.fragment;
        AlertDialog3 aiTrackingSettings = this.dialog;
        boolean[] isSelected = this.selected;
        TrackingMode[] aiTrackingModeArr = this.trackingModes;
        CheckBox chk_merge_modes = this.mergeModes;
        Slider sb_confidence = this.confidence;
        Slider sb_idle_angle = this.idleAngle;
        Slider sb_switch_timeout = this.switchTimeout;
        Slider sb_min_track = this.minTrack;
        Slider sb_max_track = this.maxTrack;
        Slider sb_roi_zoom = this.roiZoom;
        // The buttons are looked up in onShow, after the dialog has been shown. The -1 button gets
        // one fixed color, and the -3 and -2 buttons share another.
        aiTrackingSettings.getButton(-1).setTextColor(-14575885);
        aiTrackingSettings.getButton(-3).setTextColor(-11184811);
        aiTrackingSettings.getButton(-2).setTextColor(-11184811);
        // The -1 button gets the apply listener, which receives every captured widget and both
        // arrays.
        aiTrackingSettings.getButton(-1).setOnClickListener(new AiTrackingApplyListener(aiTrackingSettings, cameraFragment, chk_merge_modes, sb_confidence, sb_idle_angle, sb_switch_timeout, sb_min_track, sb_max_track, sb_roi_zoom, aiTrackingModeArr, isSelected));
        // The -3 button gets the cancel listener, which receives the fragment and the six sliders
        // but not the checkbox or the arrays. The -2 button is only recolored here, and no
        // listener is set on it.
        aiTrackingSettings.getButton(-3).setOnClickListener(new AiTrackingCancelListener(cameraFragment, sb_confidence, sb_idle_angle, sb_switch_timeout, sb_min_track, sb_max_track, sb_roi_zoom));
    }
}
