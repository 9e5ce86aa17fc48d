/*
 * Dispatches clicks on the held dialog by view id. Two ids call RouteManager.unselect when
 * dialog.i is selected and then dismiss. One id plays, pauses or stops through the media
 * controller and announces the action for accessibility. One more id only dismisses.
 */
package unnamed;

import android.content.Context;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

public final class MediaControlClickListener implements View.OnClickListener {
    public final androidx.mediarouter.app.d dialog;

    public MediaControlClickListener(androidx.mediarouter.app.d dVar) {
        this.dialog = dVar;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context = this.dialog.j;
        AccessibilityManager accessibilityManager = this.dialog.n0;
        int id = view.getId();
        if (id == 16908313 || id == 16908314) {
            if (this.dialog.i.isSelected()) {
                // Passes reason 2 for id 16908313 and reason 1 for id 16908314.
                int reason = id == 16908313 ? 2 : 1;
                this.dialog.g.getClass();
                RouteManager.unselect(reason);
            }
            // Dismisses whether or not unselect ran.
            this.dialog.dismiss();
        } else if (id == 2131362831) {
            // Nothing happens unless both the controller S and the state U are non-null.
            MediaControllerHolder controller = this.dialog.S;
            if (controller != null) {
                PlaybackStateCompat playbackStateCompat = this.dialog.U;
                if (playbackStateCompat != null) {
                    int i;
                    // When field a is 3, pause is chosen if the action mask shares a bit with 514,
                    // otherwise stop if bit 1 is set. In any other state, play is chosen if the
                    // mask shares a bit with 516. For example, a mask of 513 gives 513 & 514 =
                    // 512, so pause is chosen.
                    if (playbackStateCompat.a == 3) {
                        long actions = playbackStateCompat.e;
                        if ((actions & 514) != 0) {
                            controller.getTransportControls().delegate.pause();
                            i = 2131952354;
                        } else if ((actions & 1) != 0) {
                            controller.getTransportControls().delegate.stop();
                            i = 2131952356;
                        } else {
                            i = 0;
                        }
                    } else if ((playbackStateCompat.e & 516) != 0) {
                        controller.getTransportControls().delegate.play();
                        i = 2131952355;
                    } else {
                        i = 0;
                    }
                    // Announces only when accessibility is enabled and an action ran. i stays 0
                    // when no mask matched. The event carries the package, this class's name and
                    // the chosen string.
                    if (accessibilityManager != null && accessibilityManager.isEnabled() && i != 0) {
                        AccessibilityEvent event = AccessibilityEvent.obtain(16384);
                        event.setPackageName(context.getPackageName());
                        event.setClassName(MediaControlClickListener.class.getName());
                        event.getText().add(context.getString(i));
                        accessibilityManager.sendAccessibilityEvent(event);
                    }
                }
            }
        } else if (id == 2131362829) {
            this.dialog.dismiss();
        }
    }
}
