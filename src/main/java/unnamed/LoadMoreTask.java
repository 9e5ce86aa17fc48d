package unnamed;

import java.io.IOException;

/**
 * Fetches the next page of live videos or recordings of the city and posts it to be appended.
 */
public final class LoadMoreTask implements Runnable {
    public final CameraMapFragment fragment;
    public final String city;
    public final String country;
    public final String token;
    public final String mode;
    public final int generation;
    public final String cityLabel;
    public final boolean recordings;

    public LoadMoreTask(CameraMapFragment fragment, String city, String country, String token, String mode, int generation,
            String cityLabel, boolean recordings) {
        this.fragment = fragment;
        this.city = city;
        this.country = country;
        this.token = token;
        this.mode = mode;
        this.generation = generation;
        this.cityLabel = cityLabel;
        this.recordings = recordings;
    }

    @Override
    public final void run() {
        VideoPage page = null;
        String error = null;
        try {
            page = YouTubeWebcamSearch.search(city, country, token, mode);
        } catch (IOException e) {
            error = CameraMapFragment.describeError(e);
        }
        if (!Thread.currentThread().isInterrupted()) {
            fragment.mainHandler.post(new VideoPageApplier(fragment, generation, cityLabel, page, error, recordings, true));
        }
    }
}
