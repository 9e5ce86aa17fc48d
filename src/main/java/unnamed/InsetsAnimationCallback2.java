/*
 * Adapts platform insets animation callbacks to an InsetsAnimationCallback listener. Each platform
 * animation is wrapped once in a ViewState backed by a PlatformInsetsAnimation. That wrapper is
 * cached in animationMap, so every callback for one animation passes the listener the same object.
 * onProgress refills one reused list of wrappers and shows it to the listener read-only. onStart
 * turns the listener's returned bounds back into platform bounds.
 */
package unnamed;

import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Forwards platform insets animation callbacks to an {@link InsetsAnimationCallback}.
 */
public final class InsetsAnimationCallback2 extends WindowInsetsAnimation.Callback {
    public final HashMap animationMap;

    public final InsetsAnimationCallback listener;

    public List insetsList;

    public ArrayList activeAnimations;

    public InsetsAnimationCallback2(InsetsAnimationCallback callback) {
        // Dispatch mode 0 is DISPATCH_MODE_STOP, so these callbacks are not passed on to child
        // views.
        super(0);
        animationMap = new HashMap();
        listener = callback;
    }

    /**
     * Returns the cached wrapper for the animation. On first sight it creates one, which covers
     * animations that reach onProgress or onStart before onPrepare.
     */
    public final ViewState wrapAnimation(WindowInsetsAnimation animation) {
        ViewState viewState = (ViewState) animationMap.get(animation);
        if (viewState == null) {
            viewState = new ViewState(0, null, 0L);
            viewState.impl = new PlatformInsetsAnimation(animation);
            animationMap.put(animation, viewState);
        }
        return viewState;
    }

    public final void onEnd(WindowInsetsAnimation animation) {
        listener.onEnd(wrapAnimation(animation));
        // The entry is removed after the listener runs, so the listener still gets the same
        // wrapper. Without removal, ended animations would stay in the map.
        animationMap.remove(animation);
    }

    public final void onPrepare(WindowInsetsAnimation animation) {
        listener.onPrepare(wrapAnimation(animation));
    }

    public final WindowInsets onProgress(WindowInsets insets, List runningAnimations) {
        // The list and its unmodifiable view are created once and cleared on later calls. The
        // listener's list is a live view, so its contents change at the next onProgress.
        if (activeAnimations == null) {
            ArrayList arr = new ArrayList<>(runningAnimations.size());
            activeAnimations = arr;
            insetsList = Collections.unmodifiableList(arr);
        } else {
            activeAnimations.clear();
        }

        int i;
        // Walks from last to first, so the listener's list is reversed. For example, [a, b]
        // becomes [wrap(b), wrap(a)].
        for (i = runningAnimations.size() - 1; i >= 0; i--) {
            WindowInsetsAnimation animation = (WindowInsetsAnimation) runningAnimations.get(i);
            ViewState viewState = wrapAnimation(animation);
            float fraction = animation.getFraction();
            viewState.impl.setProgress(fraction);
            activeAnimations.add(viewState);
        }
        return listener.onProgress(WindowInsetsCompat.toWindowInsetsCompat(insets, null), insetsList)
                .toWindowInsets();
    }

    public final WindowInsetsAnimation.Bounds onStart(
            WindowInsetsAnimation animation, WindowInsetsAnimation.Bounds bounds) {
        ViewState viewState = wrapAnimation(animation);
        ViewConfig viewConfig = new ViewConfig(bounds);
        viewConfig = listener.onStart(viewState, viewConfig);
        BoundsSupport.ensureAvailable();
        return PlatformBoundsFactory.create(
                viewConfig.lowerBound.toPlatformInsets(), viewConfig.upperBound.toPlatformInsets()
        );
    }
}
