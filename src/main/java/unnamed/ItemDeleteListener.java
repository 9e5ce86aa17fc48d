package unnamed;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deletes a schedule from the "clockItems" list and shows the list again. The row position counts
 * only the complete entries, the ones the list shows.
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
        } catch (JSONException e) {
            Log.e("BVRUltimateTAG", "Unable to delete recording schedule", e);
        }
        f.reloadClockItems();
    }
}
