package unnamed;

import android.view.View;

import com.google.android.material.slider.Slider;

/**
 * "Reset Follow" of the AI tracking dialog: puts the double-tap follow sliders back to their
 * defaults. Nothing reaches the service until Apply.
 */
public final class AiTrackingCancelListener implements View.OnClickListener {
    public static final float DEFAULT_SPEED = 6.0f;
    public static final float DEFAULT_HORIZONTAL_PADDING = 0.10f;
    public static final float DEFAULT_VERTICAL_PADDING = 0.10f;
    public static final float DEFAULT_LEAD = 1.0f;
    public static final float DEFAULT_TOP_BIAS = 1.0f;
    public static final float DEFAULT_MAX_ZOOM = 2.0f;

    public final CameraFragment fragment;
    public final Slider speed;
    public final Slider horizontalPadding;
    public final Slider verticalPadding;
    public final Slider lead;
    public final Slider topBias;
    public final Slider maxZoom;

    public AiTrackingCancelListener(CameraFragment fragment, Slider speed, Slider horizontalPadding, Slider verticalPadding,
                                    Slider lead, Slider topBias, Slider maxZoom) {
        this.fragment = fragment;
        this.speed = speed;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.lead = lead;
        this.topBias = topBias;
        this.maxZoom = maxZoom;
    }

    @Override
    public final void onClick(View view) {
        speed.setValue(DEFAULT_SPEED);
        horizontalPadding.setValue(DEFAULT_HORIZONTAL_PADDING);
        verticalPadding.setValue(DEFAULT_VERTICAL_PADDING);
        lead.setValue(DEFAULT_LEAD);
        topBias.setValue(DEFAULT_TOP_BIAS);
        maxZoom.setValue(DEFAULT_MAX_ZOOM);
    }
}
