package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** One button of a floating menu: a clickable frame holding an icon. */
public final class ActionButton extends FrameLayout {

    public ActionButton(Context context) {
        super(context);
    }

    /**
     * Centres the icon at the size its own layout params give, else wrapped; the icon takes no
     * taps, so they reach the button.
     */
    public void setImageView(ImageView imageView) {
        ViewGroup.LayoutParams own = imageView.getLayoutParams();
        FrameLayout.LayoutParams params = own != null
                ? new FrameLayout.LayoutParams(own.width, own.height, Gravity.CENTER)
                : new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        imageView.setClickable(false);
        addView(imageView, params);
    }
}
