package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The public webcams the user added to the map, kept on this device only as a JSON array in
 * private preferences.
 */
public abstract class WebcamCatalog {
    private static final String PREFS = "bvr_osiris_public_webcams";
    private static final String KEY = "entries";

    public static JSONArray readEntries(Context context) {
        try {
            return new JSONArray(context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .getString(KEY, "[]"));
        } catch (JSONException ignored) {
            return new JSONArray();
        }
    }

    public static ArrayList<WebcamEntry> load(Context context) {
        JSONArray entries = readEntries(context);
        ArrayList<WebcamEntry> result = new ArrayList<>();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject item = entries.optJSONObject(i);
            if (item != null) {
                result.add(new WebcamEntry(item));
            }
        }
        return result;
    }

    /**
     * Adds the webcam, replacing one with the same id.
     */
    public static void add(Context context, JSONObject webcam) {
        String id = webcam.optString("id", "");
        JSONArray entries = readEntries(context);
        JSONArray updated = new JSONArray();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject item = entries.optJSONObject(i);
            if (item != null && !id.equals(item.optString("id", ""))) {
                updated.put(item);
            }
        }
        updated.put(webcam);
        save(context, updated);
    }

    public static void remove(Context context, String id) {
        JSONArray entries = readEntries(context);
        JSONArray updated = new JSONArray();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject item = entries.optJSONObject(i);
            if (item != null && !id.equals(item.optString("id", ""))) {
                updated.put(item);
            }
        }
        save(context, updated);
    }

    public static void save(Context context, JSONArray entries) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY, entries.toString()).apply();
    }

    /**
     * Lists the added webcams; tapping one offers to remove it from the map.
     */
    public static void showManageDialog(CameraMapFragment fragment) {
        if (!fragment.isAdded()) {
            return;
        }
        Context context = fragment.requireContext();
        ArrayList<WebcamEntry> webcams = load(context);
        if (webcams.isEmpty()) {
            new AlertDialog.Builder(context).setTitle("Added public webcams")
                    .setMessage("No webcams added yet. Use Add public webcam in Find cameras.")
                    .setPositiveButton("OK", null).show();
            return;
        }
        String[] names = new String[webcams.size()];
        for (int i = 0; i < webcams.size(); i++) {
            names[i] = webcams.get(i).displayName();
        }
        new AlertDialog.Builder(context).setTitle("Added public webcams (" + webcams.size() + ")")
                .setItems(names, (dialog, which) -> {
                    WebcamEntry webcam = webcams.get(which);
                    new AlertDialog.Builder(context).setTitle("Remove " + webcam.name + "?")
                            .setPositiveButton("Remove", (confirm, button) -> {
                                remove(context, webcam.id);
                                fragment.searchCamerasNear(fragment.lastSearchLat, fragment.lastSearchLon);
                            })
                            .setNegativeButton("Cancel", null).show();
                })
                .setNegativeButton("Close", null).show();
    }
}
