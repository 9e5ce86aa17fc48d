/*
 * Dialog button handler that sets the shared saved flag, writes the service's rear overlay
 * settings to its preferences, and then asks the service to redraw the rear overlay.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.selvitro.BVRUltimate.MainService;

public final class SettingsSaveClickListener implements DialogInterface.OnClickListener {
    /**
     * Only element 0 is written, so a caller holding the same array can see that a save happened.
     */
    public final boolean[] saved;
    public final MainService service;

    public SettingsSaveClickListener(MainService service, boolean[] saved) {
        this.service = service;
        this.saved = saved;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainService instance = MainService.sInstance;
        MainService mainService = this.service;
        mainService.getClass();
        this.saved[0] = true;
        SharedPreferences sharedPreferences = mainService.preferences;
        // Preferences are opened on first use under getPreferencesName and cached on the service,
        // so later saves reuse them.
        if (sharedPreferences == null) {
            sharedPreferences = mainService.getSharedPreferences(PreferencesHelper.getPreferencesName(mainService), Context.MODE_PRIVATE);
            mainService.preferences = sharedPreferences;
        }
        // Transparency is stored as a rounded percentage, so 0.375 becomes Math.round(37.5) = 38.
        // The mask, border, layout, normalised and floating geometry values are written as they
        // are, all in one editor committed with apply().
        sharedPreferences.edit().putInt("settings_samsungtransparent", Math.round(mainService.samsungTransparency * 100.0f)).putInt("rearOverlayMaskMode", mainService.rearOverlayMaskMode).putInt("rearOverlayBorderColor", mainService.rearOverlayBorderColor).putInt("rearOverlayBorderWidthDp", mainService.rearOverlayBorderWidthDp).putInt("rearOverlayLayoutMode", mainService.rearOverlayLayoutMode).putFloat("rearOverlayNormX", mainService.rearOverlayNormX).putFloat("rearOverlayNormY", mainService.rearOverlayNormY).putFloat("rearOverlayNormW", mainService.rearOverlayNormW).putFloat("rearOverlayNormH", mainService.rearOverlayNormH).putFloat("rearOverlayRotation", mainService.rearOverlayRotation).putFloat("rearOverlayFloatingX", mainService.rearOverlayFloatingX).putFloat("rearOverlayFloatingY", mainService.rearOverlayFloatingY).putFloat("rearOverlayFloatingW", mainService.rearOverlayFloatingW).putFloat("rearOverlayFloatingH", mainService.rearOverlayFloatingH).putFloat("rearOverlayFloatingRotation", mainService.rearOverlayFloatingRotation).apply();
        // apply() updates the in-memory preferences at once even though the disk write is
        // asynchronous, so the refresh sees the new values.
        mainService.refreshRearOverlay();
    }
}
