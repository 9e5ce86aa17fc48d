package unnamed;

import com.selvitro.BVRUltimate.Editor.VideoEditorActivity;
import com.selvitro.BVRUltimate.filterOES.GlOESBrightnessFilter;
import com.selvitro.BVRUltimate.filterOES.GlOESContrastFilter;
import com.selvitro.BVRUltimate.filterOES.GlOESGammaFilter;
import com.selvitro.BVRUltimate.filterOES.GlOESSharpenFilter;
import com.selvitro.videoeditor.filter.GlSepiaFilter;

/**
 * Turns the chosen effect into the editor's filter. Rotate, watermark and speed take their
 * settings from the editor's option groups when the export starts.
 */
public final class EffectSelectListener {
    public final VideoEditorActivity activity;
    public int selectedId = 0;

    public EffectSelectListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    public final void onEffectSelected(EffectItem item) {
        selectedId = item.id;
        switch (item.id) {
            case 2:
                activity.filter = new GlSepiaFilter(11);
                break;
            case 3:
                GlOESBrightnessFilter brighter = new GlOESBrightnessFilter();
                brighter.brightness = 0.3f;
                activity.filter = brighter;
                break;
            case 4:
                activity.filter = new GlSepiaFilter(9);
                break;
            case 6:
                activity.filter = new GlSepiaFilter(1);
                break;
            case 7:
                activity.filter = new GlOESSharpenFilter();
                break;
            case 8:
                activity.filter = new GlOESContrastFilter();
                break;
            case 10:
                activity.filter = new GlOESGammaFilter();
                break;
            default:
                // Rotate (5), watermark (9) and speed (11) have no colour filter of their own.
                activity.filter = null;
                break;
        }
    }
}
