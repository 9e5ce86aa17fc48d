/*
 * Abstract insets callback: subclasses handle attach and detach for a snapshot, applying insets
 * together with a list, and progress that maps bounds to new bounds. The public currentInsets
 * field has no logic in this class.
 */
package unnamed;

import androidx.core.view.WindowInsetsCompat;
import java.util.List;

public abstract class WindowInsetsHandler {
    public abstract void onAttach(InsetsSnapshot insetsSnapshot);

    public abstract void onDetach(InsetsSnapshot insetsSnapshot);

    public abstract WindowInsetsCompat onApplyInsets(WindowInsetsCompat windowInsetsCompat, List list);

    public abstract InsetsAnimationBounds onProgress(InsetsSnapshot insetsSnapshot, InsetsAnimationBounds insetsAnimationBounds);

    public WindowInsetsCompat currentInsets;
}
