/*
 * Reacts to any activity result by reloading the fragment's videos, ignoring the result value
 * itself.
 */
package unnamed;

public final class ActivityResultHandler implements ActivityResultListener {
    public final BvrMediaBrowserFragment fragment;

    public ActivityResultHandler(BvrMediaBrowserFragment activity) {
        this.fragment = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        fragment.loadVideos();
    }
}
