/*
 * Registers the view's touch-exploration listener with the accessibility manager when the view
 * attaches to a window, and removes it on detach.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

public final class TouchExplorationListener implements View.OnAttachStateChangeListener {
    public final TouchExplorationView view;

    public TouchExplorationListener(TouchExplorationView view) {
        this.view = view;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        TouchExplorationView owner = this.view;
        AccessibilityManager accessibilityManager = owner.accessibilityManager;
        // Nothing happens if either the listener or the manager is missing.
        if (owner.touchExplorationListener == null || accessibilityManager == null) {
            return;
        }
        // Adding also requires the owner view to report itself attached.
        if (owner.isAttachedToWindow()) {
            accessibilityManager.addTouchExplorationStateChangeListener(owner.touchExplorationListener);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        TouchExplorationView owner = this.view;
        AccessibilityManager.TouchExplorationStateChangeListener touchExplorationStateChangeListener = owner.touchExplorationListener;
        if (touchExplorationStateChangeListener == null) {
            return;
        }
        AccessibilityManager accessibilityManager = owner.accessibilityManager;
        if (accessibilityManager == null) {
            return;
        }
        // Removal does not check attachment, so detach unregisters whenever both listener and
        // manager are present.
        accessibilityManager.removeTouchExplorationStateChangeListener(touchExplorationStateChangeListener);
    }
}
