package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;
import com.selvitro.BVRUltimate.MainService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes a schedule from the "clockItems" list, arms the alarms for the entries left and shows
 * the list again. The row position counts only the complete entries, the ones the list shows.
 */
public final class ItemDeleteListener implements ScheduleDeleteListener {
    public final ScheduleFragment fragment;

    public ItemDeleteListener(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDelete(int position) {
        ScheduleFragment f = fragment;
        if (f.prefs == null) return;
        try {
            JSONArray stored = new JSONArray(f.prefs.getString("clockItems", "[]"));
            JSONArray kept = new JSONArray();
            int shown = 0;
            for (int i = 0; i < stored.length(); i++) {
                JSONObject item = stored.optJSONObject(i);
                boolean complete = item != null && item.has("hourStart") && item.has("minStart") && item.has("hourEnd") && item.has("minEnd") && item.has("type");
                if (complete && shown++ == position) continue;
                kept.put(stored.get(i));
            }
            f.prefs.edit().putString("clockItems", kept.toString()).apply();
            rearm(f.requireContext().getApplicationContext(), f.prefs);
        } catch (JSONException e) {
            Log.e("BVRUltimateTAG", "Unable to delete recording schedule", e);
        }
        f.reloadClockItems();
    }

    /**
     * Cancels the start and stop alarms of the schedules (codes 15001 and 15002) and arms the
     * earliest entry left, the way the editor arms them after a save.
     */
    public static void rearm(Context context, SharedPreferences prefs) {
        RecordScheduleFragment editor = new RecordScheduleFragment();
        editor.appContext = context;
        editor.prefs = prefs;
        editor.useCameraX = prefs.getBoolean("cameraxEngine", false);
        Class<?> service = editor.useCameraX ? CameraXService.class : MainService.class;
        editor.startAlarmIntent = PendingIntent.getService(context, 15001,
                new Intent(context, service).setAction("com.selvitro.BVRUltimate.action.startAlarmCameraX"),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        editor.stopAlarmIntent = PendingIntent.getService(context, 15002,
                new Intent(context, service).setAction("com.selvitro.BVRUltimate.action.stopAlarmCameraX2"),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarms.cancel(editor.startAlarmIntent);
        alarms.cancel(editor.stopAlarmIntent);
        editor.scheduleNextAlarm();
    }
}
