package unnamed;

import java.util.ArrayList;

/**
 * Hands the scanned videos to the grid on the main thread.
 */
public final class PostedListRunnable implements Runnable {
    public final ExtensionListLoader loader;
    public final ArrayList videos;

    public PostedListRunnable(ExtensionListLoader loader, ArrayList videos) {
        this.loader = loader;
        this.videos = videos;
    }

    @Override
    public final void run() {
        GalleryFragment fragment = loader.fragment;
        try {
            if (fragment.isAdded() && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                fragment.galleryItems = videos != null ? videos : new ArrayList();
                fragment.RestartAdapterOnGUI();
            }
        } finally {
            fragment.restartInProgress.set(false);
        }
    }
}
