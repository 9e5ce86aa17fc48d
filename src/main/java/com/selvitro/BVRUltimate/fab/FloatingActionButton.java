/*
 * Builds a button that lives in its own system overlay window, all inside the constructor. The
 * constructor pins the given window params to the bottom-right corner with a fixed offset, sets
 * the background, and centres the supplied icon with equal margins. It adds itself to the window
 * manager last, once the view is fully built. The icon is made non-clickable so that the frame
 * receives the taps.
 */
package com.selvitro.BVRUltimate.fab;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selvitro.BVRUltimate.MainService;

import unnamed.Notifier;

public class FloatingActionButton extends FrameLayout {

    public FloatingActionButton(MainService context, WindowManager.LayoutParams layoutParams, ImageView iconImageView) {
        super(context);
        try {
            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            layoutParams.x = getContext().getResources().getDimensionPixelSize(2131165266);
            // With BOTTOM|RIGHT gravity, x and y count inward from the right and bottom edges, so
            // using the same value keeps the button equally far from both.
            layoutParams.y = layoutParams.x;
            setLayoutParams(layoutParams);
        } catch (ClassCastException e) {
            throw new ClassCastException("layoutParams must be an instance of WindowManager.LayoutParams, since this FAB is a systemOverlay");
        }

        setBackgroundResource(context.getResources().getDrawable(2131231026));

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(2131165265);
        lp.setMargins(padding, padding, padding, padding);
        lp.gravity = Gravity.CENTER;

        // A non-clickable icon lets touches reach this frame, which is made the click target just
        // below.
        iconImageView.setClickable(false);
        addView(iconImageView, lp);

        setClickable(true);

        // Adding a system overlay window requires the SYSTEM_ALERT_WINDOW permission
        try {
            getWindowManager().addView(this, layoutParams);
        } catch (SecurityException e) {
            // The missing permission is reported through Notifier before the constructor aborts by
            // throwing.
            Notifier.fail("Your application must have SYSTEM_ALERT_WINDOW permission to create a system window.");
            throw null;
        }
    }

    private void setBackgroundResource(Drawable drawable) {
        setBackground(drawable);
    }

    /**
     * Returns the content view of the activity which this FAB is attached to
     */
    public View getActivityContentView() {
        // This only works when the view's context is an Activity; any other context fails the
        // cast, and the error is rethrown with a clearer message.
        try {
            return ((Activity) getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (ClassCastException e) {
            throw new ClassCastException("Please provide an Activity context for this FloatingActionButton.");
        }
    }

    /**
     * Returns the systems WindowManager
     */
    public WindowManager getWindowManager() {
        // WINDOW_SERVICE is the standard Context constant, reached here through MainService.
        return (WindowManager) getContext().getSystemService(MainService.WINDOW_SERVICE);
    }

}
