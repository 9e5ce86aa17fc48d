/*
 * Builds a clickable ActionButton styled as a sub-action button. The constructor sets default
 * layout params, which callers may replace or clear, and may set imageView, before calling build.
 * build then applies the layout params, the button_sub_action background and the optional image
 * view.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Objects;
import com.selvitro.BVRUltimate.R;

public final class ImageViewBuilder {
    public final Context context;
    public FrameLayout.LayoutParams layoutParams;
    public ImageView imageView;

    public ImageViewBuilder(Context context) {
        Objects.requireNonNull(context, "context");
        this.context = context;
        // The default is a square the size of the sub_action_button_size dimension in pixels,
        // anchored top-left.
        int size = context.getResources().getDimensionPixelSize(R.dimen.sub_action_button_size);
        this.layoutParams = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.LEFT);
    }

    public final ActionButton build() {
        FrameLayout.LayoutParams layoutParams = this.layoutParams;
        ImageView imageView = this.imageView;
        Context context = this.context;
        Objects.requireNonNull(context, "context");
        ActionButton button = new ActionButton(context);
        // layoutParams is public and may have been set to null; in that case wrap-content is used
        // on both axes.
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        button.setLayoutParams(layoutParams);
        // If the drawable lookup yields null, the button keeps its default background.
        Drawable drawable = context.getDrawable(R.drawable.button_sub_action);
        if (drawable != null) {
            button.setBackground(drawable);
        }
        if (imageView != null) {
            button.setImageView(imageView);
        }
        button.setClickable(true);
        return button;
    }
}
