/*
 * Handles the save button of the Activity Zones dialog for one camera. It first checks the switch,
 * the editor preview and the running service's active camera. It then copies up to four valid zone
 * rectangles from the editor, writes them as JSON to the fragment's SharedPreferences under a
 * per-camera key, and records that camera as the last one saved. Finally it asks a running service
 * to reload zones and dismisses the dialog. Every early return shows a toast and leaves the dialog
 * open, so the user can correct the input and press save again.
 */
package unnamed;

import android.content.SharedPreferences;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.selvitro.BVRUltimate.BvrActivityZoneEditorView;
import com.selvitro.BVRUltimate.MainService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ActivityZonesSaveListener implements View.OnClickListener {
    public final CameraFragment fragment;
    public final SwitchCompat zonesSwitch;
    public final BvrActivityZoneEditorView editorView;
    public final MainService service;
    /**
     * Camera the dialog was opened for. It becomes the suffix of the preference key and must still
     * match the service's active camera at save time.
     */
    public final int cameraId;
    public final AlertDialog dialog;

    public ActivityZonesSaveListener(int cameraId, AlertDialog dialog, CameraFragment fragment, SwitchCompat zonesSwitch, BvrActivityZoneEditorView editorView, MainService service) {
        this.fragment = fragment;
        this.zonesSwitch = zonesSwitch;
        this.editorView = editorView;
        this.service = service;
        this.cameraId = cameraId;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getClass();
        // Enabled zones need a detection preview, so saving with the switch on is refused until
        // the editor has one.
        if (this.zonesSwitch.isChecked() && !this.editorView.hasPreview()) {
            this.fragment.showToast("Start the camera to get a detection preview");
            return;
        }
        // This looks at the raw editor list before invalid zones are filtered out, so a list made
        // only of invalid zones passes here and is later stored as disabled.
        if (this.zonesSwitch.isChecked() && this.editorView.getZones().isEmpty()) {
            this.fragment.showToast("Add at least one zone, or disable Activity Zones");
            return;
        }
        MainService mainService = this.service;
        int i = this.cameraId;
        // Only checked while the service runs. If the service has moved to another camera since
        // the dialog opened, the drawn zones are not saved under either camera.
        if (mainService != null && MainService.serviceRunning && mainService.cameraIndex != i) {
            this.fragment.showToast("Camera changed; reopen Activity Zones for this camera");
            return;
        }
        boolean checked = this.zonesSwitch.isChecked();
        List zones = this.editorView.getZones();
        // Each kept zone is copied with new RectF, so later edits in the editor view do not change
        // the list being written.
        ArrayList validZones = new ArrayList();
        if (zones != null) {
            Iterator it = zones.iterator();
            while (it.hasNext()) {
                RectF zone = (RectF) it.next();
                // At most four zones are kept
                if (validZones.size() == 4) {
                    break;
                }
                // Invalid rectangles are skipped without counting toward the limit. For example,
                // six zones with the second invalid keep the first, third, fourth and fifth, and
                // the loop stops at the sixth.
                if (ZoneConfigs.isValidZone(zone)) {
                    validZones.add(new RectF(zone));
                }
            }
        }
        // If every zone was rejected, the save becomes a disable even with the switch on, so the
        // stored flag is true only when at least one rectangle is stored.
        boolean enabled = checked && !validZones.isEmpty();
        List savedZones = Collections.unmodifiableList(validZones);
        boolean saved = false;
        SharedPreferences sharedPreferences = this.fragment.prefs;
        if (sharedPreferences != null) {
            try {
                // Stored format is
                // {"version":1,"enabled":bool,"rects":[[left,top,right,bottom],...]}, with one
                // four-number array per kept zone in editor order.
                JSONObject json = new JSONObject();
                json.put("version", 1);
                json.put("enabled", enabled);
                JSONArray rects = new JSONArray();
                Iterator it2 = savedZones.iterator();
                while (it2.hasNext()) {
                    RectF zone = (RectF) it2.next();
                    JSONArray rect = new JSONArray();
                    rect.put(zone.left);
                    rect.put(zone.top);
                    rect.put(zone.right);
                    rect.put(zone.bottom);
                    rects.put(rect);
                }
                json.put("rects", rects);
                // commit() writes synchronously and returns whether it succeeded, which decides
                // whether the dialog may close. A JSON exception or missing prefs leaves saved
                // false and shows the failure toast.
                saved = sharedPreferences.edit().putString("bvr_activity_zones_v1_camera_" + i, json.toString()).commit();
            } catch (Exception e) {
                Log.e("BVR-ZONES", "Unable to save Activity Zones", e);
            }
        }
        if (!saved) {
            this.fragment.showToast("Could not save Activity Zones");
            return;
        }
        // The last-camera key is written with apply(), which is asynchronous, and its outcome is
        // not checked, unlike the zone data above.
        this.fragment.prefs.edit().putInt("bvr_activity_zones_last_camera_v1", i).apply();
        // The reload is requested only after the zone data was committed. A stopped service is not
        // started here.
        if (mainService != null && MainService.serviceRunning) {
            mainService.reloadActivityZones();
        }
        CameraFragment cameraFragment = this.fragment;
        String message = "Activity Zones disabled \u00b7 entire frame monitored";
        if (enabled) {
            message = "Activity Zones enabled on camera " + i;
        }
        cameraFragment.showToast(message);
        savedZones.size();
        this.dialog.dismiss();
    }
}
