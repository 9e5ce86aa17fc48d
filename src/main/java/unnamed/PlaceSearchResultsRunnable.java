/*
 * Delivers place-search results to CameraMapFragment when run. Results are dropped if a newer
 * search has started or the fragment is no longer showing. Otherwise, a non-empty result list with
 * no error opens a picker of place names handled by PlaceChoiceListener. Any other outcome sets a
 * not-found status and shows a dialog with a retry button handled by PlaceRetryListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;

public final class PlaceSearchResultsRunnable implements Runnable {
    public final CameraMapFragment fragment;
    public final int requestId;
    public final String error;
    public final ArrayList results;
    public final String query;

    /**
     * @param fragment  fragment that started the search
     * @param requestId request generation that produced these results
     * @param error     search error message, or null
     * @param results   place candidates
     * @param query     original user query
     */
    public PlaceSearchResultsRunnable(
            CameraMapFragment fragment,
            int requestId,
            String error,
            ArrayList results,
            String query) {
        this.fragment = fragment;
        this.requestId = requestId;
        this.error = error;
        this.results = results;
        this.query = query;
    }

    @Override
    public final void run() {
        ArrayList<PlaceResult> results = this.results;
        CameraMapFragment fragment = this.fragment;
        int requestId = this.requestId;
        String error = this.error;
        String query = this.query;
        // Ignore stale results or results arriving after the fragment went away
        if (!fragment.isAdded() || !fragment.resumed || requestId != fragment.placeGeneration || fragment.getView() == null) {
            return;
        }
        // An empty list with no error also takes the not-found branch, using the default message.
        if (error == null && !results.isEmpty()) {
            // Names keep list order, so dialog item i matches results index i for
            // PlaceChoiceListener.
            String[] placeNames = new String[results.size()];
            int i = 0;
            while (i < results.size()) {
                placeNames[i] = results.get(i).name;
                i++;
            }
            DialogInterface.OnClickListener listener = new PlaceChoiceListener(fragment, results);
            new AlertDialog.Builder(fragment.requireContext())
                    .setTitle("Choose a place")
                    .setItems(placeNames, listener)
                    .setNegativeButton("Cancel", null)
                    .show();
        } else {
            fragment.statusText.setText("Place not found: ".concat(query));
            // The search's own error text is preferred; the fixed hint is used only when the error
            // is null.
            String message = (error == null) ? "No matching location. Try a city and country." : error;
            DialogInterface.OnClickListener retryListener = new PlaceRetryListener(fragment);
            new AlertDialog.Builder(fragment.requireContext())
                    .setTitle("Place search")
                    .setMessage(message)
                    .setPositiveButton("Try again", retryListener)
                    .setNegativeButton("Cancel", null)
                    .show();
        }
    }
}
