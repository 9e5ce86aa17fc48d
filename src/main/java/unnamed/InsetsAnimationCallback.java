/*
 * Abstract hooks for the stages of a window-insets animation: prepare, start, per-frame progress
 * that returns insets, and end, plus a lastInsets field.
 */
package unnamed;

import androidx.core.view.WindowInsetsCompat;
import java.util.List;

public abstract class InsetsAnimationCallback {
    public WindowInsetsCompat lastInsets;

    public abstract void onEnd(ViewState viewState);

    public abstract WindowInsetsCompat onProgress(WindowInsetsCompat windowInsetsCompat, List<ViewState> list);

    public abstract ViewConfig onStart(ViewState viewState, ViewConfig viewConfig);

    public abstract void onPrepare(ViewState viewState);
}
