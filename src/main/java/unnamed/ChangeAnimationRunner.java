/*
 * Runs one batch of queued item-change animations for a recycler adapter. For each change it
 * slides and fades out the old item view, and brings the new item view back to zero translation at
 * full opacity; both animations last 250 ms. Each animated holder is added to the adapter's
 * animatingHolders list. Listeners get the adapter, the change and the view so they can clean up
 * when an animation ends. Once every animation has started, the batch list is emptied and removed
 * from the adapter's changeLists.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;

public final class ChangeAnimationRunner implements Runnable {
    public final RecyclerAdapter adapter;
    public final ArrayList changes;

    public ChangeAnimationRunner(RecyclerAdapter adapterRef, ArrayList changesList) {
        this.adapter = adapterRef;
        this.changes = changesList;
    }

    @Override
    public final void run() {
        RecyclerAdapter adapter = this.adapter;
        ArrayList changes = this.changes;
        for (int i = 0; i < changes.size(); i++) {
            ChangeInfo change = (ChangeInfo)changes.get(i);
            ArrayList holders = adapter.animatingHolders;
            View oldView = change.oldHolder == null ? null : change.oldHolder.itemView;
            View newView = change.newHolder == null ? null : change.newHolder.itemView;
            if (oldView != null) {
                ViewPropertyAnimator anim = oldView.animate().setDuration(250L);
                holders.add(change.oldHolder);
                // The old view moves by the whole from-to offset; for example, fromX 10 and toX 60
                // give translationX 50.
                anim.translationX(change.toX - change.fromX);
                anim.translationY(change.toY - change.fromY);
                anim.alpha(0.0f).setListener(new ItemAnimatorListener(adapter, change, anim, oldView)).start();
            }
            if (newView != null) {
                ViewPropertyAnimator anim = newView.animate();
                holders.add(change.newHolder);
                // Any existing offset or fade on the new view is animated back to zero translation
                // and alpha 1.
                anim.translationX(0.0f).translationY(0.0f).setDuration(250L).alpha(1.0f).setListener(new AnimationCleanupListener(adapter, change, anim, newView)).start();
            }
        }
        // Clearing and removal happen only after every change in the batch has started animating,
        // so the adapter no longer holds this list.
        changes.clear();
        adapter.changeLists.remove(changes);
    }
}
