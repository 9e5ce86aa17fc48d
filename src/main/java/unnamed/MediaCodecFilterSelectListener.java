package unnamed;

import android.util.Log;
import android.view.View;

import com.selvitro.BVRUltimate.MainService;

/**
 * A pick in the filter row of the MediaCodec layout: stored as selectedFilterType and drawn at
 * once by the service's camera surface. Detail+ switches the sharpening on and off instead; the
 * strength bar shows only for filters 3, 4 and 5.
 */
public final class MediaCodecFilterSelectListener implements FilterSelectListener {
    public final SettingsDialogHost host;

    public MediaCodecFilterSelectListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onFilterSelected(FilterItem filterItem, int position) {
        try {
            int type = filterItem.type;
            if (type == RendererCore.DETAIL_SHADER_TYPE) {
                host.setMediaCodecDetailBoost(!host.preferences.getBoolean("pref_codec_detail_boost", false));
                return;
            }
            host.preferences.edit().putInt("selectedFilterType", type).commit();
            boolean strength = type == 3 || type == 4 || type == 5;
            if (host.filterSeekBar != null) {
                host.filterSeekBar.setVisibility(strength ? View.VISIBLE : View.GONE);
            }
            if (host.filterValueText != null) {
                host.filterValueText.setVisibility(strength ? View.VISIBLE : View.GONE);
                int progress = (int) (host.preferences.getFloat("opengl_progress", 0.35F) * 100.0F);
                host.filterValueText.setText(String.valueOf(progress));
            }
            MainService service = host.mainService;
            if (service != null && service.cameraSurfaceView != null) {
                service.cameraSurfaceView.changeShader(type, host.preferences.getInt("SubShaderPosition", 0));
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
