package unnamed;

import android.graphics.RectF;

import androidx.appcompat.widget.SwitchCompat;

import com.selvitro.BVRUltimate.BvrActivityZoneEditorView;

import java.util.List;

/**
 * Adds a zone in the middle of the picture, a little offset from the previous one, selects it and
 * turns the zones on. At most four zones exist.
 */
public final class AddZoneClickListener implements Runnable {
    public final BabyMonitorFragment fragment;
    public final BvrActivityZoneEditorView editor;
    public final SwitchCompat enableSwitch;

    public AddZoneClickListener(BabyMonitorFragment fragment, BvrActivityZoneEditorView editor, SwitchCompat enableSwitch) {
        this.fragment = fragment;
        this.editor = editor;
        this.enableSwitch = enableSwitch;
    }

    @Override
    public final void run() {
        List<RectF> zones = editor.getZones();
        if (zones.size() >= 4) {
            fragment.showToast("Up to four zones");
            return;
        }
        float offset = 0.05F * zones.size();
        zones.add(new RectF(0.3F + offset, 0.3F + offset, 0.6F + offset, 0.6F + offset));
        editor.setZones(zones);
        editor.selectedZone = zones.size() - 1;
        enableSwitch.setChecked(true);
        editor.setZonesEnabled(true);
        editor.invalidate();
    }
}
