package unnamed;

/**
 * Applies a page of video search results on the main thread: the first live page replaces the
 * live list, a further page of either kind is appended, and an error is shown in that kind's
 * status. A page for another search or another city is dropped.
 */
public final class VideoPageApplier implements Runnable {
    public final CameraMapFragment fragment;
    public final int generation;
    public final String cityLabel;
    public final VideoPage page;
    public final String error;
    public final boolean recordings;
    public final boolean append;

    public VideoPageApplier(CameraMapFragment fragment, int generation, String cityLabel, VideoPage page, String error,
            boolean recordings, boolean append) {
        this.fragment = fragment;
        this.generation = generation;
        this.cityLabel = cityLabel;
        this.page = page;
        this.error = error;
        this.recordings = recordings;
        this.append = append;
    }

    @Override
    public final void run() {
        CameraMapFragment fragment = this.fragment;
        if (!fragment.isAdded() || !fragment.resumed || generation != fragment.searchGeneration
                || !cityLabel.equalsIgnoreCase(fragment.currentCityName)) {
            return;
        }
        if (recordings) {
            fragment.recordingsBusy = false;
            if (page == null) {
                fragment.recordingsStatusText = "Recorded livestream search failed: " + error;
            } else {
                fragment.recordingListings.addAll(page.items);
                fragment.recordingsNextPageToken = page.name;
                fragment.recordingsStatusText = fragment.recordingListings.size() + " past livestreams"
                        + (page.hasName() ? " \u00b7 more pages available" : " \u00b7 search complete");
            }
        } else {
            fragment.loadingMore = false;
            if (page == null) {
                fragment.placeStatusText = "YouTube search failed: " + error;
            } else {
                if (!append) {
                    fragment.liveListings.clear();
                }
                fragment.liveListings.addAll(page.items);
                fragment.pendingNextPageToken = page.name;
                fragment.placeStatusText = fragment.liveListings.size() + " live videos"
                        + (page.hasName() ? " \u00b7 more pages available" : " \u00b7 search complete");
            }
        }
        fragment.updateVideoCount();
    }
}
