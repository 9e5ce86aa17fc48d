package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

/**
 * A pick in the shape list (rectangle, circle, selfie, matrix): stored as the sub-shader and
 * drawn at once by the service's camera surface.
 */
public final class ShapeSelectListener implements FilterSelectListener {
    public final SettingsDialogHost host;

    public ShapeSelectListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onFilterSelected(FilterItem filterItem, int position) {
        try {
            host.preferences.edit().putInt("SubShaderPosition", filterItem.type).commit();
            MainService service = host.mainService;
            if (service != null && service.cameraSurfaceView != null) {
                service.cameraSurfaceView.changeShader(host.preferences.getInt("selectedFilterType", 0), filterItem.type);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
