/*
 * Makes a CastSeekBar report itself to accessibility services as a standard SeekBar. Events
 * describe the bar as one item whose current index is its progress, and enabled bars advertise
 * scroll forward and backward actions.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;

import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

public final class SeekBarAccessibilityDelegate extends View.AccessibilityDelegate {
    public final CastSeekBar seekBar;

    public SeekBarAccessibilityDelegate(CastSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override // android.view.View.AccessibilityDelegate
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName(SeekBar.class.getName());
        CastSeekBar seekBar = this.seekBar;
        seekBar.a.getClass();
        // With a single item, the progress value goes into the current item index field.
        event.setItemCount(1);
        event.setCurrentItemIndex(seekBar.getProgress());
    }

    @Override // android.view.View.AccessibilityDelegate
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(SeekBar.class.getName());
        if (host.isEnabled()) {
            // 4096 and 8192 are AccessibilityNodeInfo.ACTION_SCROLL_FORWARD and
            // ACTION_SCROLL_BACKWARD.
            info.addAction(4096);
            info.addAction(8192);
        }
    }

    @Override // android.view.View.AccessibilityDelegate
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        // A disabled host rejects every action without consulting the base delegate.
        if (host.isEnabled()) {
            // The base delegate gets the first chance at every action.
            if (super.performAccessibilityAction(host, action, args)) {
                return true;
            }
            // Scroll actions that reach this point still return false, so they are reported as not
            // performed.
            if (action == 4096 || action == 8192) {
                CastSeekBar seekBar = this.seekBar;
                seekBar.a.getClass();
                seekBar.getProgress();
                return false;
            }
        }
        return false;
    }
}
