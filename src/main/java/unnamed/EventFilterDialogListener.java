/*
 * Handles a choice from a six-item filter dialog by picking matching security events from the
 * fragment, sorting them and showing them in a new dialog. Choice 0 keeps every non-null event.
 * Choices 1 to 4 keep persons, animals or vehicles, sounds, and motion. Choice 5 keeps events that
 * fit none of those groups. An empty result shows a message dialog whose positive button goes to
 * DialogClickListener4. Otherwise each event becomes a type-and-time label, and the list dialog
 * hands the selected events to EventDialogClickListener.
 */
package unnamed;

import android.content.DialogInterface;

/** Shows a list of filtered events. */
public final class EventFilterDialogListener implements DialogInterface.OnClickListener {
    public final BabyMonitorFragment fragment;

    public EventFilterDialogListener(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BabyMonitorFragment screen = fragment;
        // Ignores clicks once the fragment is detached, since requireContext below would throw.
        // Also ignores any index outside 0 to 5, such as the negative values dialog buttons
        // report.
        if (!screen.isAdded() || which < 0 || which > 5) {
            return;
        }

        java.util.ArrayList<org.json.JSONObject> filteredEvents = new java.util.ArrayList<>();
        java.util.ArrayList events = screen.securityEvents;
        int size = events.size();
        for (int index = 0; index < size; index++) {
            org.json.JSONObject event = (org.json.JSONObject) events.get(index);
            if (event == null) {
                continue;
            }
            // A missing type reads as an empty string, which matches no group and so only appears
            // under choices 0 and 5.
            String rawType = event.optString("type", "");
            boolean include;
            if (which == 0) {
                include = true;
            } else {
                String eventType = rawType == null ? "" : rawType.toUpperCase(java.util.Locale.US);
                // Stripping the BABY_ prefix puts, for example, BABY_CRY in the same sound group
                // as CRY.
                if (eventType.startsWith("BABY_")) {
                    eventType = eventType.substring(5);
                }
                boolean person = eventType.equals("PERSON") || eventType.equals("PEOPLE") || eventType.startsWith("PERSON_");
                // This group also holds CAR and VEHICLE, so vehicle events appear under choice 2.
                boolean animal = eventType.equals("CAT") || eventType.equals("DOG") || eventType.equals("CAR") || eventType.equals("VEHICLE");
                boolean sound = eventType.equals("SOUND") || eventType.equals("CRY") || eventType.equals("AUDIO") || eventType.equals("CRYING");
                boolean motion = eventType.equals("MOTION") || eventType.startsWith("MOTION_");
                if (which == 1) {
                    include = person;
                } else if (which == 2) {
                    include = animal;
                } else if (which == 3) {
                    include = sound;
                } else if (which == 4) {
                    include = motion;
                } else {
                    // Choice 5 keeps types outside all four groups, e.g. a type of DOORBELL.
                    include = !(person || animal || sound || motion);
                }
            }
            if (include) {
                filteredEvents.add(event);
            }
        }
        // Both the labels and the item click handler use this sorted list, so label i always
        // refers to event i.
        filteredEvents.sort(new EventComparator());

        // Nothing matched, so a message dialog replaces the event list.
        if (filteredEvents.isEmpty()) {
            AlertDialogBuilder builder = new AlertDialogBuilder(screen.requireContext(), 0).setTitle("No matching events");
            builder.params.message = "No recent events match that filter.";
            builder.setPositiveButton("Choose another filter", new DialogClickListener4(screen));
            builder.setNegativeButton("Close", null);
            builder.show();
            return;
        }

        String[] labels = new String[filteredEvents.size()];
        java.text.DateFormat dateFormat = android.text.format.DateFormat.getMediumDateFormat(screen.requireContext());
        java.text.DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(screen.requireContext());
        for (int i = 0; i < filteredEvents.size(); i++) {
            org.json.JSONObject event = filteredEvents.get(i);
            // The display type drops BABY_ anywhere, turns underscores into spaces and lowercases
            // the result. For example, BABY_PERSON_DETECTED becomes "person detected", and a
            // missing type shows as "event".
            String eventType = event.optString("type", "Event").replace("BABY_", "").replace('_', ' ').toLowerCase(java.util.Locale.US);
            long eventTimestampMillis = BabyMonitorFragment.parseTimestampMillis(event);
            // A parsed timestamp of zero or less counts as absent and is shown as "Time
            // unavailable".
            String timestamp = eventTimestampMillis > 0
                ? dateFormat.format(new java.util.Date(eventTimestampMillis)) + " · " + timeFormat.format(new java.util.Date(eventTimestampMillis))
                : "Time unavailable";
            labels[i] = eventType + "  ·  " + timestamp;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(screen.requireContext(), 0)
            .setTitle("Security activity · " + filteredEvents.size() + " events");
        // The handler receives the same filtered list, so it can map a tapped index back to its
        // event.
        builder.setItems(labels, new EventDialogClickListener(screen, filteredEvents));
        builder.setNeutralButton("Change filter", new ChangeFilterClickListener(screen));
        builder.setNegativeButton("Close", null);
        builder.show();
    }
}
