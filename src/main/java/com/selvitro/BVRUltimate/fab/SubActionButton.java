/*
 * A clickable frame that wraps an icon view as a smaller action button. The constructor applies
 * the given layout params, sets the background drawable and hands the icon to addContent.
 * addContent centres the view with equal margins on every side and makes it non-clickable so the
 * frame takes the taps. setContentView just forwards to addContent, so each call adds another
 * child rather than replacing the current one.
 */
package com.selvitro.BVRUltimate.fab;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.R;

public class SubActionButton extends FrameLayout {

    public SubActionButton(MainService context, FrameLayout.LayoutParams layoutParams, ImageView iconImageView) {
        super(context);
        setLayoutParams(layoutParams);
        Drawable dd = context.getResources().getDrawable(R.drawable.button_sub_action);
        setBackgroundResource(dd);
        addContent(iconImageView);
        setClickable(true);
    }

    private void setBackgroundResource(Drawable drawable) {
        setBackground(drawable);
    }

    public final void addContent(View contentView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(2131166532);
        params.setMargins(padding, padding, padding, padding);
        contentView.setClickable(false);
        addView(contentView, params);
    }

    public void setContentView(View contentView) {
        addContent(contentView);
    }

}
