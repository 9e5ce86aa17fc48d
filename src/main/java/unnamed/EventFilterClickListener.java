/*
 * Responds to a choice in an event-filter dialog by filtering the camera fragment's recent events
 * and listing the matches in a new dialog. Index 0 keeps every non-null event. Indexes 1 to 4 keep
 * person, animal or vehicle, sound, and motion types, and index 5 keeps only types outside those
 * four groups. Matches are sorted with EventTimeComparator and shown with their type and date. An
 * empty result instead offers a way back to choose another filter.
 */
package unnamed;

import android.content.DialogInterface;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public final class EventFilterClickListener implements DialogInterface.OnClickListener {
    public final CameraFragment fragment;

    public EventFilterClickListener(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        CameraFragment cameraFragment = this.fragment;
        // Clicks are ignored when the fragment is not added, and for any index outside 0 to 5,
        // since only those six filters are mapped below.
        if (!cameraFragment.isAdded() || i < 0 || i > 5) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        Iterator it = cameraFragment.recentEvents.iterator();
        while (it.hasNext()) {
            JSONObject jSONObject = (JSONObject) it.next();
            if (jSONObject != null) {
                // A missing type reads as an empty string, which matches no group, so it passes
                // only filters 0 and 5.
                String strOptString = jSONObject.optString("type", "");
                boolean z = true;
                if (i != 0) {
                    strOptString = strOptString != null ? strOptString.toUpperCase(Locale.US) : "";
                    // Strips a leading BABY_ so that, for example, BABY_CRY is tested as CRY and
                    // counts as a sound event.
                    if (strOptString.startsWith("BABY_")) {
                        strOptString = strOptString.substring(5);
                    }
                    // Groups are tested on the upper-cased type, so person_seen becomes
                    // PERSON_SEEN and counts as a person event.
                    boolean z2 = strOptString.equals("PERSON") || strOptString.equals("PEOPLE") || strOptString.startsWith("PERSON_");
                    boolean z3 = strOptString.equals("CAT") || strOptString.equals("DOG") || strOptString.equals("CAR") || strOptString.equals("VEHICLE");
                    boolean z4 = strOptString.equals("SOUND") || strOptString.equals("CRY") || strOptString.equals("AUDIO") || strOptString.equals("CRYING");
                    boolean z5 = strOptString.equals("MOTION") || strOptString.startsWith("MOTION_");
                    if (i == 1) {
                        z = z2;
                    } else if (i == 2) {
                        z = z3;
                    } else if (i == 3) {
                        z = z4;
                    } else if (i == 4) {
                        z = z5;
                    } else if (z2 || z3 || z4 || z5) {
                        z = false;
                    }
                }
                if (z) {
                    arrayList.add(jSONObject);
                }
            }
        }
        // Ordering comes from EventTimeComparator, and this sorted list is what the item listener
        // later receives.
        arrayList.sort(new EventTimeComparator());
        // With no match, the dialog offers to reopen the filter choice or to close, and nothing is
        // listed.
        if (arrayList.isEmpty()) {
            AlertDialogBuilder2 emptyBuilder = new AlertDialogBuilder2(cameraFragment.requireContext(), 0).setTitle("No matching events");
            emptyBuilder.params.message = "No recent events match that filter.";
            emptyBuilder.setPositiveButton("Choose another filter", new ChooseFilterListener(cameraFragment));
            emptyBuilder.setNegativeButton("Close", null);
            emptyBuilder.show();
            return;
        }
        String[] strArr = new String[arrayList.size()];
        DateFormat mediumDateFormat = android.text.format.DateFormat.getMediumDateFormat(cameraFragment.requireContext());
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(cameraFragment.requireContext());
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            JSONObject jSONObject2 = (JSONObject) arrayList.get(i2);
            // Labels drop every BABY_, turn underscores into spaces and lower-case the result, so
            // BABY_PERSON_SEEN shows as person seen. A missing type shows as event.
            String strReplace = jSONObject2.optString("type", "Event").replace("BABY_", "").replace('_', ' ').toLowerCase(Locale.US);
            // A time of 0 or less shows Time unavailable. Otherwise the medium date and the time
            // are formatted with the context's date and time formats.
            long jH = CameraFragment.getEventTime(jSONObject2);
            strArr[i2] = StringJoin.concat(strReplace, "  ·  ", jH > 0 ? mediumDateFormat.format(new Date(jH)) + " · " + timeFormat.format(new Date(jH)) : "Time unavailable");
        }
        AlertDialogBuilder2 builder = new AlertDialogBuilder2(cameraFragment.requireContext(), 0).setTitle("Security activity · " + arrayList.size() + " events");
        // Items share arrayList's order, and the listener is given that same list.
        builder.setItems(strArr, new EventDialogClickListener(cameraFragment, arrayList));
        builder.setNeutralButton("Change filter", new ChangeFilterListener(cameraFragment));
        builder.setNegativeButton("Close", null);
        builder.show();
    }
}
