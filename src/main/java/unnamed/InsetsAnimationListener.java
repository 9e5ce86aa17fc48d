/*
 * Turns window-inset changes on a view into an insets animation. It keeps the last insets seen and
 * compares them per type with newly applied ones. When some types only grew or only shrank, it
 * builds a ViewState, a 0-to-1 ValueAnimator and min/max bounds, dispatches prepare, and defers
 * the start to the next pre-draw. On every exit the insets are either returned as is or passed to
 * the view's own handler. Except when the view's callback already holds the same insets,
 * lastInsets becomes the new insets.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

import java.util.Objects;
import java.util.WeakHashMap;

public final class InsetsAnimationListener implements View.OnApplyWindowInsetsListener {
    public final InsetsAnimationCallback callback;
    public WindowInsetsWrapper lastInsets;

    public InsetsAnimationListener(View view, InsetsAnimationCallback insetsAnimationCallback) {
        this.callback = insetsAnimationCallback;
        WeakHashMap viewMap = ViewCompatState.viewMap;
        WindowInsetsWrapper rootWindowInsetsCompat = ContentReceiveUtils.getRootWindowInsets(view);
        WindowInsetsWrapper copiedInsets;
        // Seeds the baseline with a copy of the view's current root insets, made by the builder
        // for the highest matching SDK level; it stays null when the view has no root insets.
        if (rootWindowInsetsCompat != null) {
            int sdk = Build.VERSION.SDK_INT;
            copiedInsets = (sdk >= 36 ? new InsetsBuilderApi36(rootWindowInsetsCompat)
                    : sdk >= 35 ? new InsetsBuilderApi35(rootWindowInsetsCompat)
                    : sdk >= 34 ? new InsetsBuilderApi34(rootWindowInsetsCompat)
                    : sdk >= 31 ? new InsetsBuilderApi31(rootWindowInsetsCompat)
                    : sdk >= 30 ? new InsetsBuilderApi30(rootWindowInsetsCompat)
                    : sdk >= 29 ? new InsetsBuilderApi29(rootWindowInsetsCompat)
                    : new InsetsBuilderBase(rootWindowInsetsCompat)).build();
        } else {
            copiedInsets = null;
        }
        this.lastInsets = copiedInsets;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // Before the first layout nothing is animated; the insets are only recorded as the new
        // baseline.
        if (!view.isLaidOut()) {
            this.lastInsets = WindowInsetsWrapper.fromPlatform(windowInsets, view);
            // With a non-null tag under id 2131363316 the insets are returned unconsumed;
            // otherwise the view's own onApplyWindowInsets handles them. Every exit below repeats
            // this.
            return view.getTag(2131363316) != null ? windowInsets : view.onApplyWindowInsets(windowInsets);
        }
        WindowInsetsWrapper rootWindowInsetsCompat = WindowInsetsWrapper.fromPlatform(windowInsets, view);
        InsetsImpl provider = rootWindowInsetsCompat.impl;
        WindowInsetsWrapper windowInsetsCompat = this.lastInsets;
        // A missing baseline is fetched from the view's root insets; if that is also absent, the
        // new insets become the baseline without animating.
        if (windowInsetsCompat == null) {
            WeakHashMap viewMap = ViewCompatState.viewMap;
            windowInsetsCompat = ContentReceiveUtils.getRootWindowInsets(view);
            this.lastInsets = windowInsetsCompat;
        }
        if (windowInsetsCompat == null) {
            this.lastInsets = rootWindowInsetsCompat;
            return view.getTag(2131363316) != null ? windowInsets : view.onApplyWindowInsets(windowInsets);
        }
        InsetsAnimationCallback insetsAnimationCallback = ViewTransitionHelper.getCallback(view);
        // Skips animating when the callback registered on the view already holds these exact
        // insets.
        if (insetsAnimationCallback != null && Objects.equals(insetsAnimationCallback.lastInsets, rootWindowInsetsCompat)) {
            return view.getTag(2131363316) != null ? windowInsets : view.onApplyWindowInsets(windowInsets);
        }
        WindowInsetsWrapper windowInsetsCompat2 = this.lastInsets;
        // Types whose insets only grew are shown, types whose insets only shrank are hidden.
        int shownTypes = 0;
        int hiddenTypes = 0;
        // Checks the ten single-bit types 1 through 512. A type counts only when its edges moved
        // in one direction: e.g. bottom going from 0 to 800 marks bit 8 as shown, while left
        // growing and top shrinking marks nothing.
        for (int type = 1; type <= 512; type <<= 1) {
            EdgeInsets current = provider.getInsetsIgnoringVisibility(type);
            EdgeInsets previous = windowInsetsCompat2.impl.getInsetsIgnoringVisibility(type);
            boolean grew = current.left > previous.left || current.top > previous.top
                    || current.right > previous.right || current.bottom > previous.bottom;
            boolean shrank = current.left < previous.left || current.top < previous.top
                    || current.right < previous.right || current.bottom < previous.bottom;
            if (grew != shrank) {
                if (grew) {
                    shownTypes |= type;
                } else {
                    hiddenTypes |= type;
                }
            }
        }
        int changedTypes = shownTypes | hiddenTypes;
        if (changedTypes == 0) {
            this.lastInsets = rootWindowInsetsCompat;
            if (view.getTag(2131363316) != null) {
                return windowInsets;
            }
            return view.onApplyWindowInsets(windowInsets);
        }
        // Bit 8 takes priority over mask 519 (bits 1, 2, 4 and 512), and showing takes priority
        // over hiding; changes only outside those bits get no interpolator.
        Interpolator interpolator = (shownTypes & 8) != 0 ? ViewTransitionHelper.imeShowInterpolator
                : (hiddenTypes & 8) != 0 ? ViewTransitionHelper.imeHideInterpolator
                : (shownTypes & 519) != 0 ? ViewTransitionHelper.barsShowInterpolator
                : (hiddenTypes & 519) != 0 ? ViewTransitionHelper.barsHideInterpolator : null;
        // Animations that change bit 8 last 160 ms; all others last 250 ms.
        ViewState viewState = new ViewState(changedTypes, interpolator, (changedTypes & 8) != 0 ? 160L : 250L);
        viewState.animationImpl.setFraction(0.0f);
        ValueAnimator animationFraction = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(viewState.animationImpl.getDurationMillis());
        EdgeInsets insetsCompat3 = provider.getInsetsIgnoringVisibility(changedTypes);
        EdgeInsets insetsCompat4 = windowInsetsCompat2.impl.getInsetsIgnoringVisibility(changedTypes);
        // The lower bound takes the smaller and the upper bound the larger value of each edge over
        // the changed types; e.g. bottom 0 and 800 give bounds 0 and 800, whichever way it moved.
        EdgeInsets insetsCompat5 = EdgeInsets.of(Math.min(insetsCompat3.left, insetsCompat4.left), Math.min(insetsCompat3.top, insetsCompat4.top), Math.min(insetsCompat3.right, insetsCompat4.right), Math.min(insetsCompat3.bottom, insetsCompat4.bottom));
        EdgeInsets insetsCompat6 = EdgeInsets.of(Math.max(insetsCompat3.left, insetsCompat4.left), Math.max(insetsCompat3.top, insetsCompat4.top), Math.max(insetsCompat3.right, insetsCompat4.right), Math.max(insetsCompat3.bottom, insetsCompat4.bottom));
        ViewConfig bounds = new ViewConfig(insetsCompat5, insetsCompat6);
        // Prepare is dispatched before the listeners are attached, and the animator is only handed
        // to the pre-draw starter rather than started here.
        ViewTransitionHelper.dispatchPrepare(view, viewState, rootWindowInsetsCompat, false);
        animationFraction.addUpdateListener(new InsetsUpdateListener(viewState, rootWindowInsetsCompat, windowInsetsCompat2, changedTypes, view));
        animationFraction.addListener(new FadeInEndListener(viewState, view));
        PreDrawHelper.runOnPreDraw(view, new ViewAnimationStarter(view, viewState, bounds, animationFraction));
        // Storing the new insets now makes the next call compare against them rather than against
        // the state before this animation.
        this.lastInsets = rootWindowInsetsCompat;
        return view.getTag(2131363316) != null ? windowInsets : view.onApplyWindowInsets(windowInsets);
    }
}
