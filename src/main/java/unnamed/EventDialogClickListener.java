/*
 * Click handler for a list of event JSON objects. Tapping entry i opens a second dialog titled
 * after that event's type. The dialog explains that events are metadata and offers live viewing,
 * filters or closing.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;

import org.json.JSONObject;

public final class EventDialogClickListener implements DialogInterface.OnClickListener {
    public final BabyMonitorFragment fragment;
    public final ArrayList events;

    public EventDialogClickListener(BabyMonitorFragment cameraFragment, ArrayList arrayList) {
        this.fragment = cameraFragment;
        this.events = arrayList;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // i indexes events, so it must be in range. A missing type gives Event, every BABY_ is
        // removed and underscores become spaces, so BABY_CRY_DETECTED becomes CRY DETECTED.
        String title = ((JSONObject) this.events.get(i)).optString("type", "Event").replace("BABY_", "").replace('_', ' ');
        BabyMonitorFragment fragment = this.fragment;
        AlertDialogBuilder message = new AlertDialogBuilder(fragment.requireContext(), 0).setTitle(title);
        message.params.message = "View the camera live, or open BVR Gallery on the camera phone for saved recordings. This event list contains metadata, not guaranteed playable clips.";
        message.setPositiveButton("Watch live", new DismissClickListener(fragment));
        message.setNegativeButton("Filters", new ChangeFilterClickListener(fragment));
        // The null listener means the Close button attaches no action of its own.
        message.setNeutralButton("Close", null);
        message.show();
    }
}
