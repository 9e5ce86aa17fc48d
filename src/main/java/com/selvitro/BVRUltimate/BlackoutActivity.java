package com.selvitro.BVRUltimate;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import unnamed.BlackoutGestureListener;
import unnamed.BlackoutTouchListener;
import unnamed.DisplayCutoutHelper;

/**
 * Full-screen black cover that fades in, keeps the screen on and hides the system bars. Touches go
 * to the gesture and touch listeners.
 */
public final class BlackoutActivity extends Activity {

    public GestureDetector gestureDetector;
    public FrameLayout root;

    /**
     * Zero base that the system UI flags below are OR-ed onto.
     */
    public static final int NO_FLAGS = 0;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);

        Window w = getWindow();

        // Keep screen on, fullscreen
        w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Extend into the display cutout
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            android.view.WindowManager.LayoutParams attrs = w.getAttributes();
            DisplayCutoutHelper.setLayoutInDisplayCutoutMode(
                    attrs,
                    android.view.WindowManager.LayoutParams
                            .LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            // Changes to the attributes take effect only once they are passed back to the window.
            w.setAttributes(attrs);
        }

        root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        root.setAlpha(0f); // start invisible for fade-in
        root.setClickable(true);
        setContentView(root);

        gestureDetector = new GestureDetector(this, new BlackoutGestureListener(this));

        root.setOnTouchListener(new BlackoutTouchListener(this));

        // Fade-in the black screen
        overridePendingTransition(0, 0);
        getWindow().getDecorView().setSystemUiVisibility(
                NO_FLAGS
                        | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                        | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
        root.animate()
                .alpha(1f)
                .setDuration(300)
                .setInterpolator(new android.view.animation.DecelerateInterpolator())
                .start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The system can clear these flags while the activity is in the background or the bars are
        // revealed, so they are reapplied on every resume.
        getWindow().getDecorView().setSystemUiVisibility(
                NO_FLAGS
                        | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
                        | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
    }
}
