/*
 * Handles a load-more tap on the camera map fragment by requesting the next page of either
 * recordings or live webcams for the current city. It picks the page token and busy flag that
 * match the listing mode and splits currentCityName into two comma-separated parts. It then sets
 * the busy flag and status text and submits a LoadMoreTask on the listing executor, storing its
 * future in videoFuture. The current searchGeneration is passed to the task along with both parts,
 * the full name and the mode.
 */
package unnamed;

import android.view.View;

public final class LoadMoreClickListener implements View.OnClickListener {
    public final CameraMapFragment LoadMoreClickListener;

    public LoadMoreClickListener(CameraMapFragment ribbonClickListener) {
        this.LoadMoreClickListener = ribbonClickListener;
    }

    @Override
    public final void onClick(final View view) {
        final CameraMapFragment ribbonClickListener = this.LoadMoreClickListener;
        if (!ribbonClickListener.isAdded()) {
            return;
        }
        if (ribbonClickListener.currentCityName.isEmpty()) {
            return;
        }
        final String listingMode = ribbonClickListener.listingMode;
        // Any mode other than "recordings", including null, is treated as live.
        final boolean equals = "recordings".equals(listingMode);
        String provinceOrState;
        String listingModeParam;
        if (equals) {
            provinceOrState = ribbonClickListener.recordingsNextPageToken;
            listingModeParam = "recordings";
        }
        else {
            provinceOrState = ribbonClickListener.pendingNextPageToken;
            listingModeParam = "live";
        }
        // A null or empty token means no next page is known, so the tap does nothing.
        if (provinceOrState != null && !provinceOrState.isEmpty()) {
            if (equals) {
                // Each mode has its own busy flag, so a recordings load does not block a live
                // load, and the reverse also holds.
                if (ribbonClickListener.recordingsBusy) {
                    return;
                }
            }
            else if (ribbonClickListener.loadingMore) {
                return;
            }
            final String currentCityName = ribbonClickListener.currentCityName;
            // A split limit of 2 keeps any further commas in the second part; for example, "Town,
            // Region, Country" gives "Town" and "Region, Country" after trimming.
            final String[] split = currentCityName.split(",", 2);
            if (split.length < 2) {
                return;
            }
            final String trim = split[0].trim();
            final String areaCode = split[1].trim();
            final int pageGeneration = ribbonClickListener.searchGeneration;
            if (equals) {
                ribbonClickListener.recordingsBusy = true;
                ribbonClickListener.recordingsStatusText = "Loading additional recordings...";
            }
            else {
                ribbonClickListener.loadingMore = true;
                ribbonClickListener.placeStatusText = "Loading additional live webcams...";
            }
            // The busy flag and status text are set before updateVideoCount, so the refresh sees
            // the loading state.
            ribbonClickListener.updateVideoCount();
            ribbonClickListener.videoFuture = ribbonClickListener.listingExecutor.submit(new LoadMoreTask(ribbonClickListener, trim, areaCode, provinceOrState, listingModeParam, pageGeneration, currentCityName, equals));
        }
    }
}
