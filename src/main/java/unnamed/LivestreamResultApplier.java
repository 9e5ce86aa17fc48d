/*
 * Applies one page of past-livestream results to the map fragment, unless it is stale. The
 * fragment must still be added and resumed, the request id must equal searchGeneration, and the
 * query must still match currentCityName ignoring case; otherwise the page is dropped. On apply it
 * replaces the listing, stores the next-page token, clears the busy flag, sets the status text and
 * refreshes the count.
 */
package unnamed;

public final class LivestreamResultApplier implements Runnable {
    public final CameraMapFragment fragment;
    public final int requestId;
    public final String query;
    public final VideoPage page;

    public LivestreamResultApplier(int requestId, CameraMapFragment fragment, VideoPage page, String query) {
        this.fragment = fragment;
        this.requestId = requestId;
        this.query = query;
        this.page = page;
    }

    @Override
    public void run() {
        CameraMapFragment frag = fragment;
        int reqId = requestId;
        String q = query;
        VideoPage result = page;
        
        if (!frag.isAdded() || !frag.resumed || reqId != frag.searchGeneration || !q.equalsIgnoreCase(frag.currentCityName)) {
            return;
        }

        // The list is replaced, not appended to.
        frag.recordingListings.clear();
        frag.recordingListings.addAll(result.items);
        frag.recordingsNextPageToken = result.name;
        frag.recordingsBusy = false;
        
        // With 12 items and a next-page name it reads "12 past livestreams · more pages
        // available".
        String countStr = frag.recordingListings.size() + " past livestreams" 
                + (result.hasName() ? " \u00b7 more pages available" : " \u00b7 search complete");
        frag.recordingsStatusText = countStr;

        frag.updateVideoCount();
        result.items.size();
    }
}
