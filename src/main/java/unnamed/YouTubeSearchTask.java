package unnamed;

import java.io.IOException;

/**
 * Searches live YouTube videos of a city off the main thread and posts the first page.
 */
public final class YouTubeSearchTask implements Runnable {
    public final CameraMapFragment fragment;
    public final String city;
    public final String country;
    public final int generation;

    public YouTubeSearchTask(CameraMapFragment fragment, String city, String country, int generation) {
        this.fragment = fragment;
        this.city = city;
        this.country = country;
        this.generation = generation;
    }

    @Override
    public final void run() {
        VideoPage page = null;
        String error = null;
        try {
            page = YouTubeWebcamSearch.search(city, country, null, "live");
        } catch (IOException e) {
            error = CameraMapFragment.describeError(e);
        }
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        fragment.mainHandler.post(new VideoPageApplier(fragment, generation, TextJoin.of(city, ", ", country), page, error,
                false, false));
    }
}
