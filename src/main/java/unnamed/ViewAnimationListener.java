/*
 * Shows the screen-record bubble fully when activated, and decides on activation and on release
 * whether to schedule auto-hide.
 */
package unnamed;

import android.view.View;

public final class ViewAnimationListener implements BubbleListener {
    public final ScreenRecordBubble owner;

    public ViewAnimationListener(ScreenRecordBubble owner) {
        this.owner = owner;
    }

    @Override
    public final void onActivated() {
        View bgView = owner.backgroundView;
        if (bgView != null) {
            // Any running animation is cancelled first so it cannot overwrite the visibility,
            // alpha and offset set below.
            bgView.animate().cancel();
            owner.backgroundView.setVisibility(View.VISIBLE);
            owner.backgroundView.setAlpha(1f);
            owner.backgroundView.setTranslationX(0f);
        }
        // The pending hide is always removed. It is scheduled again only when the bubble is not
        // dragging, closing, expanded or recording.
        owner.handler.removeCallbacks(owner.hideRunnable);
        if (!owner.dragging && !owner.closing && !owner.expanded && !owner.recording) {
            owner.scheduleHide();
        }
    }

    @Override
    public final void onReleased() {
        // Release checks menuOpen where activation checks expanded.
        if (!owner.dragging && !owner.closing && !owner.menuOpen && !owner.recording) {
            owner.scheduleHide();
        }
    }
}
