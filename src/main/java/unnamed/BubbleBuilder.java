package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.selvitro.BVRUltimate.R;
import java.util.Objects;

/**
 * Builds a floating handle: a frame holding one content view, added to the window manager as an
 * overlay window.
 */
public final class BubbleBuilder {
    public final Context context;
    public View contentView;
    /** Corner the window is anchored to; 8 is the top-left corner. */
    public int position = 8;
    public boolean draggable;
    public boolean systemOverlay = true;
    public WindowManager.LayoutParams layoutParams;

    public BubbleBuilder(Context context) {
        Objects.requireNonNull(context, "context");
        this.context = context;
        this.layoutParams = defaultLayoutParams(context);
    }

    /**
     * A square overlay window of the action button size that takes no focus and lets touches
     * outside it through.
     */
    public static WindowManager.LayoutParams defaultLayoutParams(Context context) {
        int size = context.getResources().getDimensionPixelSize(R.dimen.action_button_size);
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size, type,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        return params;
    }

    public static WindowManager.LayoutParams createLayoutParams(Context context) {
        return defaultLayoutParams(context);
    }

    /** The window gravity of a position: 1 top centre, 2 top right, on clockwise to 8 top left. */
    public static int gravityOf(int position) {
        switch (position) {
            case 1:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case 2:
                return Gravity.TOP | Gravity.RIGHT;
            case 3:
                return Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            case 4:
                return Gravity.BOTTOM | Gravity.RIGHT;
            case 5:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            case 6:
                return Gravity.BOTTOM | Gravity.LEFT;
            case 7:
                return Gravity.LEFT | Gravity.CENTER_VERTICAL;
            default:
                return Gravity.TOP | Gravity.LEFT;
        }
    }

    public BubbleHandle build() {
        WindowManager.LayoutParams params = this.layoutParams != null ? this.layoutParams : defaultLayoutParams(this.context);
        params.gravity = gravityOf(this.position);
        BubbleHandle handle = new BubbleHandle(this.context, params, this.systemOverlay);
        if (this.contentView != null) {
            handle.setContentView(this.contentView);
        }
        handle.attach();
        return handle;
    }
}
