package unnamed;

import android.content.DialogInterface;

import org.json.JSONObject;

import java.util.List;

/**
 * One security event picked from the filtered list: what it was, with the way to watch the camera
 * live or go back to the filters.
 */
public final class SecurityEventClickListener implements DialogInterface.OnClickListener {
    public final BabyMonitorFragment fragment;
    public final List<JSONObject> events;

    public SecurityEventClickListener(BabyMonitorFragment fragment, List<JSONObject> events) {
        this.fragment = fragment;
        this.events = events;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which < 0 || which >= events.size()) return;
        String type = events.get(which).optString("type", "Event").replace("BABY_", "").replace('_', ' ');
        AlertDialogBuilder builder = new AlertDialogBuilder(fragment.requireContext(), 0).setTitle(type);
        builder.params.message = "View the camera live, or open BVR Gallery on the camera phone for saved recordings. This event list contains metadata, not guaranteed playable clips.";
        builder.setPositiveButton("Watch live", (d, w) -> fragment.maybeRestoreStream());
        builder.setNegativeButton("Filters", new ChangeFilterClickListener(fragment));
        builder.setNeutralButton("Close", null);
        builder.show();
    }
}
