/*
 * Click handler for an activity-zone dialog. It validates the editor state, stores one camera's
 * zones in shared preferences as JSON, and tells a running service to reload them. It refuses to
 * save, with a toast, when zones are switched on but there is no preview or no zone, or when the
 * running service's active camera differs from the dialog's camera. Up to four valid zones are
 * written together with a version and an enabled flag. Only after a successful commit does it
 * record the last camera, reload the service and close the dialog.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.selvitro.BVRUltimate.BvrActivityZoneEditorView;
import com.selvitro.BVRUltimate.MainService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ZoneSaveClickListener implements View.OnClickListener {

    public final BabyMonitorFragment      fragment;
    public final SwitchCompat             enabledSwitch;
    public final BvrActivityZoneEditorView zoneEditor;
    public final MainService              service;
    public final int                      cameraIndex;
    public final AlertDialog                   dialog;

    public ZoneSaveClickListener(
            int                       cameraIndex,
            AlertDialog                    dialog,
            BabyMonitorFragment       fragment,
            SwitchCompat              enabledSwitch,
            BvrActivityZoneEditorView zoneEditor,
            MainService               service
    ) {
        this.fragment      = fragment;
        this.enabledSwitch = enabledSwitch;
        this.zoneEditor    = zoneEditor;
        this.service       = service;
        this.cameraIndex   = cameraIndex;
        this.dialog        = dialog;
    }

    @Override
    public final void onClick(View v) {
        // These checks apply only when the switch is on, so turning zones off can be saved without
        // a preview or any zones.
        if (enabledSwitch.isChecked() && !zoneEditor.hasPreview()) {
            fragment.showToast("Start the camera to get a detection preview");
            return;
        }
        if (enabledSwitch.isChecked() && zoneEditor.getZones().isEmpty()) {
            fragment.showToast("Add at least one zone, or disable Activity Zones");
            return;
        }
        // Never save zones for a camera other than the one currently running.
        final MainService cs = service;
        if (cs != null && MainService.running && cs.activeCameraIndex != cameraIndex) {
            fragment.showToast("Camera changed; reopen Activity Zones for this camera");
            return;
        }
        // enabled below also needs at least one zone to pass validation. A checked switch with
        // only invalid zones is therefore saved as disabled.
        boolean requested = enabledSwitch.isChecked();
        List<RectF> zones = zoneEditor.getZones();
        ArrayList<RectF> validZones = new ArrayList<>();
        if (zones != null) {
            // Keep at most four valid zones.
            for (RectF zone : zones) {
                // The count is checked before each zone, so the loop stops at four kept zones. For
                // example, six valid zones save the first four, and invalid zones do not count
                // toward the limit.
                if (validZones.size() == 4) {
                    break;
                }
                if (ZoneConfigs.isValidZone(zone)) {
                    // Each kept zone is copied, so later changes in the editor do not alter what
                    // is saved.
                    validZones.add(new RectF(zone));
                }
            }
        }
        boolean enabled = requested && !validZones.isEmpty();
        List<RectF> savedZones = Collections.unmodifiableList(validZones);
        boolean saved = false;
        SharedPreferences preferences = fragment.prefs;
        if (preferences != null) {
            try {
                JSONObject object = new JSONObject();
                object.put("version", 1);
                object.put("enabled", enabled);
                JSONArray rects = new JSONArray();
                for (RectF zone : savedZones) {
                    JSONArray rect = new JSONArray();
                    rect.put(zone.left);
                    rect.put(zone.top);
                    rect.put(zone.right);
                    rect.put(zone.bottom);
                    rects.put(rect);
                }
                object.put("rects", rects);
                // commit is synchronous and its result decides success. A JSON error such as a NaN
                // coordinate, or a failed write, leaves saved false.
                saved = preferences.edit().putString("bvr_activity_zones_v1_camera_" + cameraIndex, object.toString()).commit();
            } catch (Exception e) {
                Log.e("BVR-ZONES", "Unable to save Activity Zones", e);
            }
        }
        // A null preferences object also ends here, which keeps the dialog open.
        if (!saved) {
            fragment.showToast("Could not save Activity Zones");
            return;
        }
        // prefs is non-null here, because saved can only be true after a commit through it. apply
        // is enough since the zones are already committed.
        fragment.prefs.edit().putInt("bvr_activity_zones_last_camera_v1", cameraIndex).apply();
        // The reload is requested only while the service is running.
        if (cs != null && MainService.running) {
            cs.reloadActivityZones();
        }
        fragment.showToast(enabled
                ? "Activity Zones enabled on camera " + cameraIndex
                : "Activity Zones disabled · entire frame monitored");
        savedZones.size();
        dialog.dismiss();
    }
}
