package unnamed;

/**
 * Reloads the video grid once the system has deleted the chosen videos.
 */
public final class PostDeleteRefreshRunnable implements Runnable {
    public final GalleryFragment fragment;

    public PostDeleteRefreshRunnable(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.isAdded()) fragment.RestartAdapterOnThread();
    }
}
