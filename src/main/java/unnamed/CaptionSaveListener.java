package unnamed;

import android.content.DialogInterface;

import com.selvitro.BVRUltimate.CameraXService;

/**
 * The Save button of the caption appearance dialog. Width, position and size are stored as
 * fractions of 1 (96% as 0.96), position, size and rotation under the keys of the current
 * orientation; then the service gets the new text size.
 */
public final class CaptionSaveListener implements DialogInterface.OnClickListener {
    public final CameraFragment fragment;
    public final int[] widthPercent;
    public final String positionKey;
    public final int[] positionPercent;
    public final String scaleKey;
    public final int[] scalePercent;
    public final String rotationKey;
    public final int[] rotation;
    public final int[] textSize;
    public final String[] fontIds;
    public final int[] fontIndex;
    public final int[] textColor;
    public final boolean[] bold;
    public final boolean[] shadow;

    public CaptionSaveListener(CameraFragment fragment, int[] widthPercent, String positionKey, int[] positionPercent,
                               String scaleKey, int[] scalePercent, String rotationKey, int[] rotation, int[] textSize,
                               String[] fontIds, int[] fontIndex, int[] textColor, boolean[] bold, boolean[] shadow) {
        this.fragment = fragment;
        this.widthPercent = widthPercent;
        this.positionKey = positionKey;
        this.positionPercent = positionPercent;
        this.scaleKey = scaleKey;
        this.scalePercent = scalePercent;
        this.rotationKey = rotationKey;
        this.rotation = rotation;
        this.textSize = textSize;
        this.fontIds = fontIds;
        this.fontIndex = fontIndex;
        this.textColor = textColor;
        this.bold = bold;
        this.shadow = shadow;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CameraFragment fragment = this.fragment;
        if (fragment.prefs == null) {
            return;
        }
        fragment.prefs.edit()
                .putInt("caption_text_size", textSize[0])
                .putFloat("caption_width_fraction", widthPercent[0] / 100.0f)
                .putFloat(positionKey, positionPercent[0] / 100.0f)
                .putFloat(scaleKey, scalePercent[0] / 100.0f)
                .putFloat(rotationKey, rotation[0])
                .putString("caption_font_family", fontIds[fontIndex[0]])
                .putInt("caption_text_color", textColor[0])
                .putBoolean("caption_bold", bold[0])
                .putBoolean("caption_shadow", shadow[0])
                .apply();
        CameraXService service = fragment.cameraService;
        if (service != null) {
            service.setCaptionTextSize(textSize[0]);
        }
    }
}
