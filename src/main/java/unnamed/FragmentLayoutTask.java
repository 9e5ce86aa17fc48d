package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Gives the preview's top and bottom areas fixed heights once per resumed fragment. Posts from an
 * older generation are ignored.
 */
public final class FragmentLayoutTask implements Runnable {
    public final CameraMapFragment fragment;
    public final int generation;

    public FragmentLayoutTask(int generation, CameraMapFragment fragment) {
        this.fragment = fragment;
        this.generation = generation;
    }

    @Override
    public final void run() {
        CameraMapFragment fragment = this.fragment;
        int generation = this.generation;

        // Does nothing once the layout is saved or while the fragment is not resumed.
        if (fragment.previewResized || !fragment.resumed) {
            return;
        }

        // A task queued for an earlier preview generation is stale.
        if (generation != fragment.previewGeneration) {
            return;
        }

        View view = fragment.getView();

        if (view == null
                || fragment.previewContainer == null
                || fragment.mapContainer == null) {
            return;
        }

        int fragmentHeight = view.getHeight();

        // The view is not measured yet, so use the screen height.
        if (fragmentHeight <= 0) {
            fragmentHeight = fragment.getResources().getDisplayMetrics().heightPixels;
        }

        int topHeight = fragment.mapContainer.getHeight();
        int bottomHeight = fragment.previewContainer.getHeight();

        int usableHeight = topHeight + bottomHeight;

        // Areas of 270dp or less are replaced by 53% of the fragment height, but at least 320dp.
        if (usableHeight <= fragment.dp(270f)) {
            int fallbackHeight =
                    Math.round(fragmentHeight * 0.53f);

            usableHeight = Math.max(
                    fragment.dp(320f),
                    fallbackHeight
            );
        }

        // Top gets 32%, clamped to 115–155dp. For example, 400px at 1px per dp gives top 128 and
        // bottom 272.
        int targetTopHeight = Math.round(usableHeight * 0.32f);

        targetTopHeight = Math.max(
                fragment.dp(115f),
                Math.min(fragment.dp(155f), targetTopHeight)
        );

        int targetBottomHeight = usableHeight - targetTopHeight;

        // Bottom keeps at least 155dp, so the sum can exceed usableHeight.
        targetBottomHeight = Math.max(
                fragment.dp(155f),
                targetBottomHeight
        );

        ViewGroup.LayoutParams topParams =
                fragment.mapContainer.getLayoutParams();

        ViewGroup.LayoutParams bottomParams =
                fragment.previewContainer.getLayoutParams();

        if (topParams == null || bottomParams == null) {
            return;
        }

        topParams.height = targetTopHeight;
        bottomParams.height = targetBottomHeight;

        // Zero weight makes the fixed height apply instead of sharing leftover space.
        if (topParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) topParams).weight = 0f;
        }

        if (bottomParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) bottomParams).weight = 0f;
        }

        fragment.mapContainer.setLayoutParams(topParams);
        fragment.previewContainer.setLayoutParams(bottomParams);

        View innerPreviewFrame = fragment.previewFrame;

        if (innerPreviewFrame != null
                && innerPreviewFrame != fragment.previewContainer) {

            ViewGroup.LayoutParams innerParams =
                    innerPreviewFrame.getLayoutParams();

            if (innerParams != null) {

                // Inner frame is 44dp shorter than the bottom area and never under 140dp.
                int innerHeight =
                        targetBottomHeight - fragment.dp(44f);

                innerHeight = Math.max(
                        fragment.dp(140f),
                        innerHeight
                );

                innerParams.height = innerHeight;

                if (innerParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) innerParams).weight = 0f;
                }

                fragment.previewFrame.setLayoutParams(innerParams);
            }
        }

        // Marks the layout done so later posts return early.
        fragment.previewResized = true;

        fragment.mapView.requestLayout();
        fragment.mapView.invalidate();
    }
}
