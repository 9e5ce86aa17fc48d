package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A floating handle: a clickable frame shown in its own overlay window. A menu opens around it.
 */
public final class BubbleHandle extends FrameLayout {
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams windowParams;
    public final boolean systemOverlay;

    public BubbleHandle(Context context, WindowManager.LayoutParams windowParams, boolean systemOverlay) {
        super(context);
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.windowParams = windowParams;
        this.systemOverlay = systemOverlay;
        setLayoutParams(windowParams);
        setClickable(true);
    }

    /** The content fills the handle unless it brings frame layout params of its own. */
    public void setContentView(View contentView) {
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        FrameLayout.LayoutParams frameParams = params instanceof FrameLayout.LayoutParams
                ? new FrameLayout.LayoutParams((FrameLayout.LayoutParams) params)
                : new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frameParams.gravity = Gravity.CENTER;
        // The content takes no taps, so they reach this frame.
        contentView.setClickable(false);
        addView(contentView, frameParams);
    }

    /** Adds the handle's window; it needs the overlay permission. */
    public void attach() {
        this.windowManager.addView(this, this.windowParams);
    }

    /** Removes the handle's window; a handle that is not attached is left alone. */
    public void detach() {
        if (!isAttachedToWindow()) {
            return;
        }
        try {
            this.windowManager.removeView(this);
        } catch (IllegalArgumentException e) {
            Log.w("FloatingActionButton", "Handle already removed", e);
        }
    }

    public void remove() {
        detach();
    }
}
