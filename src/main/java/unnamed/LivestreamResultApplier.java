package unnamed;

public final class LivestreamResultApplier implements Runnable {
    public final CameraMapFragment fragment;
    public final int requestId;
    public final String query;
    public final TaggedList page;

    public LivestreamResultApplier(int requestId, CameraMapFragment fragment, TaggedList page, String query) {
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
        TaggedList result = page;
        
        // Drops stale results. The fragment must be attached and resumed, and both the request id
        // and the city (ignoring case) must still match.
        if (!frag.isAdded() || !frag.resumed || reqId != frag.pageGeneration || !q.equalsIgnoreCase(frag.currentCityName)) {
            return;
        }

        frag.savedWifiCameras.clear();
        frag.savedWifiCameras.addAll(result.items);
        // A named page means more pages remain, and that name becomes the next-page token.
        frag.recordingsNextPageToken = result.name;
        frag.recordingsBusy = false;
        
        String countStr = frag.savedWifiCameras.size() + " past livestreams" 
                + (result.hasName() ? " \u00b7 more pages available" : " \u00b7 search complete");
        frag.recordingsHint = countStr;

        frag.updateVideoCount();
        result.items.size();
    }
}
