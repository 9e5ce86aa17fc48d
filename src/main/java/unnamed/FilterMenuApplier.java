/*
 * Rebuilds a CameraFragment's primary button row for one filter code, applies the matching shader,
 * and then queues layout follow-ups. The run happens in three stages. First it clears
 * primaryButtonRow. Next, depending on the code, it either refreshes the panel and adds a fixed
 * set of filter buttons, or calls one of the fragment's build methods, and then it calls
 * applyShader. Last, it posts a FilterRowAligner to bottomScrollView and a TopBarUpdater to
 * topScrollView. A failure in the first or second stage is logged and stops the run, so the later
 * stages are skipped. A failure in the third stage is only logged.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class FilterMenuApplier implements Runnable {
    /**
     * The constructor narrows the int argument to short, so values outside the short range wrap;
     * for example, 40000 is stored as -25536. Every code used in the switch fits in a short.
     */
    public final short filterCode;
    public final TextView label;
    public final CameraFragment target;

    public FilterMenuApplier(int i, CameraFragment cameraFragment, TextView textView) {
        this.target = cameraFragment;
        this.filterCode = (short) i;
        this.label = textView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CameraFragment cameraFragment = this.target;
        TextView textView = this.label;
        try {
            // The row is cleared first so that buttons from the previous filter do not stay next
            // to the new ones. If the row is null, this step is skipped and building still goes
            // ahead.
            ViewGroup container = cameraFragment.primaryButtonRow;
            if (container != null) {
                container.removeAllViews();
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "Top button delayed apply failed", e);
            // Returning here means no buttons are added and no shader is applied when clearing
            // fails.
            return;
        }
        try {
            switch (this.filterCode) {
                // Each inline case calls updateFilterPanelVisibility, adds its buttons starting
                // with the case's own code, and passes that same code to applyShader. For example,
                // code 2 adds 2, 109, 12 and 15, then applies shader 2.
                case 2:
                    cameraFragment.updateFilterPanelVisibility();
                    cameraFragment.addFilterButton(2, "xHDR");
                    cameraFragment.addFilterButton(109, "xHDR2");
                    cameraFragment.addFilterButton(12, "xHDR\nGloom");
                    cameraFragment.addFilterButton(15, "xHDR2");
                    cameraFragment.applyShader(2);
                    break;
                case 3:
                    cameraFragment.updateFilterPanelVisibility();
                    cameraFragment.addFilterButton(3, "Gamma");
                    cameraFragment.addFilterButton(34, "Night");
                    cameraFragment.addFilterButton(50, "Night2");
                    cameraFragment.addFilterButton(27, "xThermal");
                    cameraFragment.applyShader(3);
                    break;
                case 4:
                    cameraFragment.updateFilterPanelVisibility();
                    cameraFragment.addFilterButton(4, "Classic BW");
                    cameraFragment.addFilterButton(7, "High Contrast");
                    cameraFragment.addFilterButton(8, "Film Noir");
                    cameraFragment.applyShader(4);
                    break;
                // These codes hand button creation to a fragment build method instead of adding
                // buttons here, but they still apply their own code's shader afterwards.
                case 55:
                    cameraFragment.buildSunsetFilters();
                    cameraFragment.applyShader(55);
                    break;
                case 57:
                    cameraFragment.buildColorFilters();
                    cameraFragment.applyShader(57);
                    break;
                case 73:
                    cameraFragment.buildPortraitFilters();
                    cameraFragment.applyShader(73);
                    break;
                case 78:
                    cameraFragment.updateFilterPanelVisibility();
                    cameraFragment.addFilterButton(78, "Natural");
                    cameraFragment.addFilterButton(79, "Rich");
                    cameraFragment.addFilterButton(80, "Vibrant");
                    cameraFragment.applyShader(78);
                    break;
                case 83:
                    cameraFragment.buildBlurFilters();
                    cameraFragment.applyShader(83);
                    break;
                case 19101:
                    cameraFragment.buildFxTab();
                    cameraFragment.applyShader(19101);
                    break;
                case 20001:
                    cameraFragment.buildFilmFilters();
                    cameraFragment.applyShader(20001);
                    break;
                case 20005:
                    cameraFragment.buildMoodFilters();
                    cameraFragment.applyShader(20005);
                    break;
                case 20006:
                    cameraFragment.updateFilterPanelVisibility();
                    cameraFragment.addFilterButton(20006, "Bleach\nBypass");
                    cameraFragment.addFilterButton(20007, "Cinema\nCyan");
                    cameraFragment.addFilterButton(59, "Teal\nOrange");
                    cameraFragment.addFilterButton(20008, "Neon\nNight");
                    cameraFragment.addFilterButton(61, "Golden\nHour");
                    cameraFragment.addFilterButton(20013, "Noir\nMatte");
                    cameraFragment.applyShader(20006);
                    break;
                default:
                    // Unknown codes leave the row empty after the clear above and only apply the
                    // shader for the code as stored, which may have wrapped.
                    cameraFragment.applyShader((int) this.filterCode);
                    break;
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "Top button delayed apply failed", e);
            // Returning here keeps the follow-up posts from running against a row that was only
            // partly built.
            return;
        }
        try {
            // Posting puts the follow-ups on the view's message queue, so they run after this run
            // returns rather than inside it.
            View menuView = cameraFragment.bottomScrollView;
            if (menuView != null) {
                // The aligner receives the label TextView that was captured in the constructor.
                menuView.post(new FilterRowAligner(cameraFragment, textView));
            }
            View topBar = cameraFragment.topScrollView;
            if (topBar != null) {
                topBar.post(new TopBarUpdater(cameraFragment));
            }
        } catch (Exception e) {
            // By this point the shader has already been applied, so a failure while posting is
            // logged and nothing is undone.
            Log.e("BVRUltimateTAG", "alignFilterMenuRows failed", e);
        }
    }
}
