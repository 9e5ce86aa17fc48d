package unnamed;

import android.transition.Transition;

/**
 * Turns the media browser's list back on when the column change transition ends.
 */
public final class ColumnTransitionListener implements Transition.TransitionListener {
    public final BvrMediaBrowserFragment fragment;

    public ColumnTransitionListener(BvrMediaBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTransitionStart(Transition transition) {
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        if (fragment.recyclerView != null) fragment.recyclerView.setEnabled(true);
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
        if (fragment.recyclerView != null) fragment.recyclerView.setEnabled(true);
    }

    @Override
    public final void onTransitionPause(Transition transition) {
    }

    @Override
    public final void onTransitionResume(Transition transition) {
    }
}
