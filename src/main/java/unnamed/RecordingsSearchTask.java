package unnamed;

import java.io.IOException;

/**
 * Searches the recorded livestreams of a city off the main thread and posts the first page.
 */
public final class RecordingsSearchTask implements Runnable {
    public final CameraMapFragment fragment;
    public final String city;
    public final String country;
    public final int generation;
    public final String cityLabel;

    public RecordingsSearchTask(CameraMapFragment fragment, String city, String country, int generation, String cityLabel) {
        this.fragment = fragment;
        this.city = city;
        this.country = country;
        this.generation = generation;
        this.cityLabel = cityLabel;
    }

    @Override
    public final void run() {
        VideoPage page;
        try {
            page = YouTubeWebcamSearch.search(city, country, null, "recordings");
        } catch (IOException e) {
            if (!Thread.currentThread().isInterrupted()) {
                fragment.mainHandler.post(new VideoPageApplier(fragment, generation, cityLabel, null,
                        CameraMapFragment.describeError(e), true, false));
            }
            return;
        }
        if (!Thread.currentThread().isInterrupted()) {
            fragment.mainHandler.post(new LivestreamResultApplier(generation, fragment, page, cityLabel));
        }
    }
}
