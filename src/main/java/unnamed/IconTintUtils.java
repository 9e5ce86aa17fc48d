/*
 * Helpers for the icon buttons of a Material TextInputLayout. Both tint methods resolve a stateful
 * color against the combined drawable states of the layout and the button, so the icon reflects
 * the layout's state as well as its own. updateClickableState derives focus, click and
 * accessibility flags from the listeners present. updateTooltip reads the focusability that
 * updateClickableState sets, so it depends on that call having run first. toScaleType maps stored
 * integers to ImageView scale types.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;

public abstract class IconTintUtils {
    /**
     * Tints the button's current drawable and reinstalls it if mutate returned a different object.
     * A stateful list is collapsed to the single color for the merged state, a null or stateless
     * list is applied as it is, and a null mode leaves the tint mode untouched.
     */
    public static void applyIconTint(TextInputLayout textInputLayout, CheckableImageButton checkableImageButton, ColorStateList colorStateList, PorterDuff.Mode mode) {
        Drawable drawable = checkableImageButton.getDrawable();
        if (drawable != null) {
            // mutate gives this drawable its own state, so the tint does not spread to other users
            // of the same drawable.
            drawable = drawable.mutate();
            if (colorStateList != null && colorStateList.isStateful()) {
                int[] drawableState = textInputLayout.getDrawableState();
                int[] drawableState2 = checkableImageButton.getDrawableState();
                int length = drawableState.length;
                // The merged state is the layout's states followed by the button's: with 3 and 2
                // entries the copy has length 5, and the button's states start at index 3.
                int[] copyOf = Arrays.copyOf(drawableState, drawableState.length + drawableState2.length);
                System.arraycopy(drawableState2, 0, copyOf, length, drawableState2.length);
                drawable.setTintList(ColorStateList.valueOf(colorStateList.getColorForState(copyOf, colorStateList.getDefaultColor())));
            } else {
                drawable.setTintList(colorStateList);
            }
            if (mode != null) {
                drawable.setTintMode(mode);
            }
        }
        if (checkableImageButton.getDrawable() != drawable) {
            checkableImageButton.setImageDrawable(drawable);
        }
    }

    /**
     * 0 to 3 map to the FIT types, 5 and 6 map to CENTER_CROP and CENTER_INSIDE, and 4, 7 or any
     * other value map to CENTER.
     */
    public static ImageView.ScaleType toScaleType(int i) {
        switch (i) {
            case 0:
                return ImageView.ScaleType.FIT_XY;
            case 1:
                return ImageView.ScaleType.FIT_START;
            case 2:
                return ImageView.ScaleType.FIT_CENTER;
            case 3:
                return ImageView.ScaleType.FIT_END;
            case 4:
            case 7:
            default:
                return ImageView.ScaleType.CENTER;
            case 5:
                return ImageView.ScaleType.CENTER_CROP;
            case 6:
                return ImageView.ScaleType.CENTER_INSIDE;
        }
    }

    /**
     * Only refreshes a stateful tint. With no drawable, a null list or a stateless list, the
     * button is left unchanged; otherwise the resolved color is set on a mutated drawable, which
     * is always reinstalled.
     */
    public static void applyStatefulTint(TextInputLayout textInputLayout, CheckableImageButton checkableImageButton, ColorStateList colorStateList) {
        Drawable drawable = checkableImageButton.getDrawable();
        if (checkableImageButton.getDrawable() == null || colorStateList == null || !colorStateList.isStateful()) {
            return;
        }
        int[] drawableState = textInputLayout.getDrawableState();
        int[] drawableState2 = checkableImageButton.getDrawableState();
        int length = drawableState.length;
        int[] copyOf = Arrays.copyOf(drawableState, drawableState.length + drawableState2.length);
        System.arraycopy(drawableState2, 0, copyOf, length, drawableState2.length);
        int colorForState = colorStateList.getColorForState(copyOf, colorStateList.getDefaultColor());
        Drawable mutate = drawable.mutate();
        mutate.setTintList(ColorStateList.valueOf(colorForState));
        checkableImageButton.setImageDrawable(mutate);
    }

    public static void updateClickableState(CheckableImageButton checkableImageButton, View.OnLongClickListener onLongClickListener) {
        int importance = 1;
        boolean hasClickListener = checkableImageButton.hasOnClickListeners();
        boolean hasLongClickListener = onLongClickListener != null;
        // Focusable whenever either listener exists, but clickable and pressable only when there
        // is a click listener.
        boolean focusable = hasClickListener || hasLongClickListener;
        checkableImageButton.setFocusable(focusable);
        checkableImageButton.setClickable(hasClickListener);
        checkableImageButton.setPressable(hasClickListener);
        // Below API 26, a focusable button with a click listener but no long-click listener keeps
        // whatever long-clickable setting it already had.
        if (Build.VERSION.SDK_INT >= 26 || !focusable || hasLongClickListener) {
            checkableImageButton.setLongClickable(hasLongClickListener);
        }
        // 1 = important for accessibility, 2 = not important
        if (!focusable) {
            importance = 2;
        }
        checkableImageButton.setImportantForAccessibility(importance);
    }

    public static void updateTooltip(CheckableImageButton checkableImageButton, View.OnLongClickListener onLongClickListener, CharSequence charSequence) {
        // A non-focusable button has its tooltip cleared by passing null.
        if (!checkableImageButton.isFocusable()) {
            charSequence = null;
        }
        // API 26 and above use the platform tooltip; older versions hand the text to
        // TooltipSupport only when no long-click listener was given.
        if (Build.VERSION.SDK_INT >= 26) {
            checkableImageButton.setTooltipText(charSequence);
            return;
        }
        if (onLongClickListener == null) {
            TooltipSupport.setTooltipText(checkableImageButton, charSequence);
        }
    }
}
