/*
 * Callback that runs once a Lottie item is chosen: it builds a floating overlay shown above other
 * apps, then dismisses the picker dialog. A transparent 200 dp container holds the animation,
 * loaded from the item's URL and looping, plus a hidden close button. One touch listener drives a
 * gesture detector and a scale detector. Both detectors share the window layout params with the
 * container, so moving or pinching updates the same window. The close button's listener removes
 * the container through the service. The container is added to the service's window manager and
 * recorded in its overlay list.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.selvitro.recorderengine.LottieItem;
import com.selvitro.recorderengine.ScreenRecordService;
import com.selvitro.BVRUltimate.R;

public final class FloatingOverlayBuilder implements ResultCallback3 {
    public final ScreenRecordService service;
    public final AlertDialog dialog;

    public FloatingOverlayBuilder(ScreenRecordService screenRecordService, AlertDialog alertDialog) {
        this.service = screenRecordService;
        this.dialog = alertDialog;
    }

    @Override // unnamed.ResultCallback3
    public final void onResult(LottieItem selection) {
        final ScreenRecordService screenRecordService = this.service;
        final AlertDialog alertDialog = this.dialog;
        final String animationUrl = selection.jsonUrl;
        final Context themedContext = new ContextThemeWrapper(screenRecordService, R.style.Theme_AppCompat_Light_NoActionBar);
        final int sizePx = ScreenRecordService.dpToPx(200);
        FrameLayout overlayContainer = new FrameLayout(themedContext);
        overlayContainer.setBackgroundColor(Color.TRANSPARENT);
        overlayContainer.setLayoutParams(new FrameLayout.LayoutParams(sizePx, sizePx));

        LottieAnimationView lottieView = new LottieAnimationView(themedContext);
        // Repeat count -1 loops without end, and mode 1 restarts each loop from the first frame.
        lottieView.setRepeatCount(-1);
        lottieView.setRepeatMode(1);
        lottieView.setAnimationFromUrl(animationUrl);
        lottieView.playAnimation();
        lottieView.setBackgroundColor(Color.TRANSPARENT);
        lottieView.setLayoutParams(new FrameLayout.LayoutParams(sizePx, sizePx));
        overlayContainer.addView(lottieView);

        ImageView deleteBtn = new ImageView(themedContext);
        deleteBtn.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // Integer.MIN_VALUE as ARGB is black at alpha 0x80, roughly half transparent, giving the
        // close icon a dark backdrop.
        deleteBtn.setBackgroundColor(Integer.MIN_VALUE);
        // Starts hidden and is passed to FloatingViewTouchListener together with both detectors.
        deleteBtn.setVisibility(View.GONE);
        int deleteBtnSize = ScreenRecordService.dpToPx(24);
        FrameLayout.LayoutParams deleteBtnParams = new FrameLayout.LayoutParams(deleteBtnSize, deleteBtnSize);
        deleteBtnParams.gravity = Gravity.TOP | Gravity.END;
        deleteBtnParams.setMargins(0, ScreenRecordService.dpToPx(4), ScreenRecordService.dpToPx(4), 0);
        overlayContainer.addView(deleteBtn, deleteBtnParams);

        // TYPE_APPLICATION_OVERLAY is required from API 26 to draw over other apps; older releases
        // use TYPE_PHONE.
        int windowType = WindowManager.LayoutParams.TYPE_PHONE;
        if (Build.VERSION.SDK_INT >= 26) {
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        int windowSize = sizePx;
        // FLAG_NOT_FOCUSABLE leaves key input with the app underneath, and TRANSLUCENT keeps the
        // transparent background see-through.
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(windowSize, windowSize, windowType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        windowParams.gravity = Gravity.START | Gravity.TOP;
        // With START and TOP gravity, x and y are offsets from the screen's top-left corner, so
        // the overlay first appears 300 px in from each edge.
        windowParams.x = 300;
        windowParams.y = 300;
        final View overlayChild = overlayContainer.getChildAt(0);
        // One-element and two-element arrays let the scale listener keep the current width, height
        // and scale factor across callbacks, since the lambdas' captured locals cannot be
        // reassigned.
        final int[] sizePos = {windowParams.width, windowParams.height};
        final float[] scaleRef = new float[1];
        Context scaleContext = overlayContainer.getContext();
        OverlayScaleListener scaleListener = new OverlayScaleListener(screenRecordService, scaleRef, sizePos,
                windowParams, overlayContainer, overlayChild);
        ScaleGestureDetector scaleDetector = new ScaleGestureDetector(scaleContext, scaleListener);
        Context gestureContext = overlayContainer.getContext();
        OverlayGestureListener gestureListener = new OverlayGestureListener(screenRecordService, overlayContainer, windowParams, overlayChild);
        GestureDetector gestureDetector = new GestureDetector(gestureContext, gestureListener);
        overlayContainer.setOnTouchListener(new FloatingViewTouchListener(screenRecordService, deleteBtn, gestureDetector, scaleDetector, windowParams, overlayContainer));
        deleteBtn.setOnClickListener(new OverlayCloseClickListener(screenRecordService, overlayContainer));
        // The container is also stored in overlayViews so the service keeps track of every overlay
        // it has added.
        screenRecordService.windowManager.addView(overlayContainer, windowParams);
        screenRecordService.overlayViews.add(overlayContainer);
        alertDialog.dismiss();
    }
}
