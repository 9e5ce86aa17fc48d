/*
 * Manages a draggable overlay button drawn over other apps, with a timer label and a five-item
 * radial menu. show() checks the shown flag and the overlay permission, builds the views once
 * through createViews, wires the click, touch and display listeners, and schedules auto-collapse.
 * destroy() cancels pending callbacks, animations and the display listener, and nulls the views so
 * a later show() can rebuild them. Position changes go through requestPositionUpdate, which
 * coalesces requests into one animation-frame post, and through updatePosition, which pushes
 * layoutParams to the WindowManager. Vertical placement is kept inside a band dp(164) from the top
 * and bottom, and the edge and height fraction come from preferences.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.selvitro.BVRUltimate.R;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class FloatingFab {
    private static final String TAG = "BvrFloatingFab";

    public final Context appContext;
    public final DragTask dragTask;

    public final PlaybackCallbacks callbacks;
    public final WindowManager windowManager;
    public final DisplayManager displayManager;
    /**
     * The device's minimum pointer travel before a touch counts as movement, read once from
     * ViewConfiguration.
     */
    public final int touchSlop;

    /**
     * Null whenever the overlay is not built; show() skips rebuilding while it is non-null, and
     * destroy() clears it.
     */
    public BubbleHandle mainFab;
    public ImageView iconView;
    public TextView timerView;
    public ActionButton menuItemTop, menuItemLeft, menuItemRight, menuItemCenter, menuItemBottom;
    public FabMenu menu;

    /**
     * While this is non-null, updateTimer does not restore alpha when the timer first appears;
     * destroy() cancels and clears it.
     */
    public ValueAnimator fadeAnimator;

    /**
     * frameScheduled stops requestPositionUpdate from posting positionUpdater again until it is
     * cleared, and updatePending records that new layoutParams are waiting. interactionLocked
     * blocks the alpha restore in updateTimer.
     */
    public boolean interactionLocked, frameScheduled, updatePending;

    /**
     * Set only after registerDisplayListener succeeds, so show() does not register twice and
     * destroy() only unregisters a listener that was added.
     */
    public boolean displayListenerRegistered;

    /**
     * Session length in seconds shown by the timer; a negative value means no time, which hides
     * the label and shows the icon.
     */
    public long sessionSeconds = -1;

    /**
     * Elapsed-realtime timestamp of the last accepted tap, compared against TAP_DEBOUNCE_MS.
     */
    public long lastTapTime = 0;

    /**
     * True while show() is building views, so a nested show() returns instead of creating a second
     * overlay.
     */
    public boolean creating = false;

    // guards against re-entrant destroy
    public boolean destroyed = false;

    // whether the FAB should be on screen
    public volatile boolean shown = false;

    /**
     * Copied into sessionSeconds when the views are built, so a time stored before show() appears
     * on the first draw; -1 means no time. Being an AtomicLong, it can be set from another thread
     * without locking.
     */
    public final AtomicLong elapsedBase = new AtomicLong(-1);
    /**
     * destroy() resets this to false at the same point where it removes hideTask.
     */
    public final AtomicBoolean pendingHide = new AtomicBoolean(false);

    public final PositionRunnable positionUpdater = new PositionRunnable(this);


    // true when the FAB sits on the right screen edge
    public boolean edgeRight = true;

    /**
     * Window parameters of mainFab; x and y are absolute pixels from the top-left because
     * restorePosition sets TOP|LEFT gravity.
     */
    public WindowManager.LayoutParams layoutParams;

    public final ClickTask clickTask = new ClickTask(this);

    /**
     * Display width and height recorded at the end of a successful show(); they stay -1 before
     * that.
     */
    public int lastX = -1, lastY = -1;

    /**
     * Limits warnings to the first of a run of failed position updates; a successful update or a
     * new show() clears it.
     */
    public boolean positionFailed;
    /**
     * Bound to the main looper, so the tasks it runs touch the views on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final MenuCloseTask menuCloseTask = new MenuCloseTask(this);

    public final FabHideAction hideTask = new FabHideAction(this);
    public final DisplayChangeListener displayListener = new DisplayChangeListener(this);
    public final AutoCollapseTask autoCollapseTask = new AutoCollapseTask(this);



    private static final int TAP_DEBOUNCE_MS = 500;

    /**
     * Keeps the application context, not the passed one, for view creation and preferences; the
     * system services and touch slop are read from the passed context.
     */
    public FloatingFab(Context context, PlaybackCallbacks callbacks) {
        this.appContext = context.getApplicationContext();
        this.dragTask = new DragTask(this);
        this.callbacks = callbacks;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    /**
     * Returns true, and records the time, only when at least 500 ms have passed since the last
     * accepted tap. For taps at 1000, 1300 and 1600 ms, the first and third pass: the rejected
     * 1300 tap does not move lastTapTime, so the gap at 1600 is 600.
     */
    public boolean shouldHandleTap() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastTapTime < TAP_DEBOUNCE_MS) {
            return false;
        }
        lastTapTime = now;
        return true;
    }

    /**
     * Marks an update as pending and posts positionUpdater at most once until frameScheduled is
     * cleared, so many requests before the next animation frame share one post. Nothing happens
     * when the views are gone or a destroy is under way.
     */
    public void requestPositionUpdate() {
        if (mainFab == null || layoutParams == null || destroyed) return;
        updatePending = true;
        if (!frameScheduled) {
            frameScheduled = true;
            mainFab.postOnAnimation(positionUpdater);
        }
    }

    /**
     * Returns silently when the view is detached, since WindowManager.updateViewLayout rejects a
     * view that is not attached.
     */
    public void updatePosition() {
        if (windowManager == null || mainFab == null || layoutParams == null
                || destroyed || !mainFab.isAttachedToWindow()) {
            return;
        }
        try {
            windowManager.updateViewLayout(mainFab, layoutParams);
            positionFailed = false;
        } catch (IllegalArgumentException | SecurityException stale) {
            if (!positionFailed) Log.w(TAG, "Overlay position update failed", stale);
            positionFailed = true;
            shown = false;
            mainHandler.post(this::destroy);
        } catch (RuntimeException other) {
            if (!positionFailed) Log.w(TAG, "Overlay position update error", other);
            positionFailed = true;
        }
    }

    /**
     * Formats sessionSeconds as h:mm:ss at 10sp when it is an hour or more, otherwise as mm:ss at
     * 12.5sp: 3725 gives 1:02:05 and 125 gives 02:05. The icon is made fully transparent while the
     * label shows, and returns to full alpha when the label is hidden.
     */
    public void updateTimer() {
        final boolean hasTime = sessionSeconds >= 0;
        // Read before the label changes, so the branches below can detect the moment the timer
        // appears or disappears.
        final boolean wasShowingTime = timerView != null && timerView.getVisibility() == View.VISIBLE;
        if (timerView == null || iconView == null) return;
        if (hasTime) {
            long totalSec = sessionSeconds;
            long hours = totalSec / 3600;
            long minutes = (totalSec / 60) % 60;
            long seconds = totalSec % 60;
            String text;
            if (hours > 0) {
                text = String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
            } else {
                text = String.format(Locale.US, "%02d:%02d", minutes, seconds);
            }
            timerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, hours > 0 ? 10f : 12.5f);
            timerView.setText(text);
            timerView.setVisibility(View.VISIBLE);
            iconView.setImageAlpha(0);
            // Only on the switch to showing time, and not during interaction, a fade or an open
            // menu, does the button return to full alpha and the auto-collapse countdown restart.
            if (!wasShowingTime && mainFab != null && !interactionLocked
                    && fadeAnimator == null && !(menu != null && menu.open)) {
                restoreAlpha();
                scheduleAutoCollapse();
            }
        } else {
            timerView.setVisibility(View.GONE);
            iconView.setImageAlpha(255);
            // When the timer goes away, auto-collapse is rescheduled unless the menu is open.
            if (wasShowingTime && mainFab != null && !(menu != null && menu.open)) {
                scheduleAutoCollapse();
            }
        }
    }


    /**
     * Runs a FabRefreshAction on the main thread, inline when already on it.
     */
    public void refreshOnMain() {
        runOnMainThread(new FabRefreshAction(this));
    }

    /**
     * Drops pending menu-close and auto-collapse callbacks first, so neither fires after the menu
     * is closed here. A failure while closing is logged, not thrown.
     */
    public void collapseMenu() {
        mainHandler.removeCallbacks(menuCloseTask);
        mainHandler.removeCallbacks(autoCollapseTask);
        if (menu != null && menu.open) {
            try {
                menu.setExpanded(false);
            } catch (RuntimeException ex) {
                Log.w(TAG, "Menu close before drag failed", ex);
            }
        }
    }

    /**
     * Builds the views in order: the 84dp icon circle, the window parameters placed by
     * restorePosition, the draggable bubble, the timer label over the icon, and then the five 68dp
     * menu items and the menu around mainFab. Fields are assigned as each view is made, so show()
     * checks all of them for null afterwards.
     */
    public void createViews() {
        final Context context = appContext;

        ImageView iconView = new ImageView(context);
        int mainFabSize = dp(84);
        iconView.setLayoutParams(new FrameLayout.LayoutParams(mainFabSize, mainFabSize));
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        iconView.setPadding(dp(17), dp(17), dp(17), dp(17));
        android.graphics.drawable.GradientDrawable shape3 = new android.graphics.drawable.GradientDrawable();
        shape3.setShape(android.graphics.drawable.GradientDrawable.OVAL);
        shape3.setColor(0xE120242C);
        shape3.setStroke(dp(2), 0xB4FFFFFF);
        iconView.setBackground(shape3);
        android.graphics.drawable.Drawable d = context.getDrawable(R.drawable.ic_voice64);
        if (d != null) { d = d.mutate(); d.setTint(Color.WHITE); iconView.setImageDrawable(d); }
        iconView.setElevation(dp(8));

        // Width and height are set before restorePosition because the right-edge x and the y band
        // depend on them.
        layoutParams = BubbleBuilder.createLayoutParams(context);
        layoutParams.width = mainFabSize;
        layoutParams.height = mainFabSize;
        restorePosition(layoutParams, getDisplaySize());

        BubbleBuilder bubbleBuilder = new BubbleBuilder(context);
        bubbleBuilder.contentView = iconView;
        bubbleBuilder.position = 8;
        bubbleBuilder.draggable = true;
        bubbleBuilder.layoutParams = layoutParams;
        BubbleHandle fab = bubbleBuilder.build();
        fab.setBackgroundColor(Color.TRANSPARENT);
        this.mainFab = fab;
        this.iconView = iconView;

        if (fab != null) {
            TextView tv = new TextView(context);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.5f);
            tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tv.setGravity(Gravity.CENTER);
            tv.setIncludeFontPadding(false);
            tv.setSingleLine(true);
            tv.setClickable(false);
            tv.setFocusable(false);
            tv.setPadding(dp(3), 0, dp(3), 0);
            tv.setBackgroundColor(Color.TRANSPARENT);
            tv.setVisibility(View.GONE);
            FrameLayout.LayoutParams tvLp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);
            fab.addView(tv, tvLp);
            this.timerView = tv;
        }
        // The label starts from the latest stored time, so the first drawing matches the session.
        sessionSeconds = elapsedBase.get();
        updateTimer();

        // the five menu items
        ImageView topIv = createMenuIcon(R.drawable.ic_record, 0xFFFF0000);
        FrameLayout.LayoutParams topLp = new FrameLayout.LayoutParams(dp(68), dp(68));
        ImageViewBuilder topBuilder = new ImageViewBuilder(context);
        topBuilder.layoutParams = topLp;
        topBuilder.imageView = topIv;
        menuItemTop = topBuilder.build();
        menuItemTop.setBackgroundColor(Color.TRANSPARENT);

        ImageView rightIv = createMenuIcon(R.drawable.ic_stop, 0xFFFFFFFF);
        FrameLayout.LayoutParams rightLp = new FrameLayout.LayoutParams(dp(68), dp(68));
        ImageViewBuilder rightBuilder = new ImageViewBuilder(context);
        rightBuilder.layoutParams = rightLp;
        rightBuilder.imageView = rightIv;
        menuItemRight = rightBuilder.build();
        menuItemRight.setBackgroundColor(Color.TRANSPARENT);

        ImageView centerIv = createMenuIcon(R.drawable.ic_voice48, 0xFFFFFFFF);
        FrameLayout.LayoutParams centerLp = new FrameLayout.LayoutParams(dp(68), dp(68));
        ImageViewBuilder centerBuilder = new ImageViewBuilder(context);
        centerBuilder.layoutParams = centerLp;
        centerBuilder.imageView = centerIv;
        menuItemCenter = centerBuilder.build();
        menuItemCenter.setBackgroundColor(Color.TRANSPARENT);

        ImageView leftIv = createMenuIcon(R.drawable.ic_pause_36, 0xFFFF0000);
        FrameLayout.LayoutParams leftLp = new FrameLayout.LayoutParams(dp(68), dp(68));
        ImageViewBuilder leftBuilder = new ImageViewBuilder(context);
        leftBuilder.layoutParams = leftLp;
        leftBuilder.imageView = leftIv;
        menuItemLeft = leftBuilder.build();
        menuItemLeft.setBackgroundColor(Color.TRANSPARENT);

        ImageView bottomIv = createMenuIcon(R.drawable.ic_play_circle, 0xFFFFFFFF);
        FrameLayout.LayoutParams bottomLp = new FrameLayout.LayoutParams(dp(68), dp(68));
        ImageViewBuilder bottomBuilder = new ImageViewBuilder(context);
        bottomBuilder.layoutParams = bottomLp;
        bottomBuilder.imageView = bottomIv;
        menuItemBottom = bottomBuilder.build();
        menuItemBottom.setBackgroundColor(Color.TRANSPARENT);

        MenuBuilder menuBuilder = new MenuBuilder(context);
        menuBuilder.addItem(menuItemLeft, dp(68), dp(68));
        menuBuilder.addItem(menuItemTop, dp(68), dp(68));
        menuBuilder.addItem(menuItemRight, dp(68), dp(68));
        menuBuilder.addItem(menuItemCenter, dp(68), dp(68));
        menuBuilder.addItem(menuItemBottom, dp(68), dp(68));
        menuBuilder.radius = dp(118);
        // The arc angles depend on the saved edge; updateMenuArc uses the same pairs and has to
        // stay in step with these.
        menuBuilder.startAngle = edgeRight ? 100 : -80;
        menuBuilder.endAngle = edgeRight ? (short) 260 : (short) 80;
        menuBuilder.actionView = mainFab;
        menuBuilder.stateChangeListener = new MenuEventListener(this);
        menu = menuBuilder.build();
    }

    /**
     * Builds one 68dp circular menu icon with a dark fill and a light ring. The drawable is
     * mutated before tinting, so the tint does not change other drawables loaded from the same
     * resource.
     */
    public ImageView createMenuIcon(int drawableRes, int tintColor) {
        final Context context = appContext;
        ImageView tv = new ImageView(context);
        int iconSize = dp(68);
        tv.setLayoutParams(new FrameLayout.LayoutParams(iconSize, iconSize));
        tv.setScaleType(ImageView.ScaleType.CENTER);
        tv.setPadding(dp(14), dp(14), dp(14), dp(14));
        android.graphics.drawable.GradientDrawable shape = new android.graphics.drawable.GradientDrawable();
        shape.setShape(android.graphics.drawable.GradientDrawable.OVAL);
        shape.setColor(0xD7141414);
        shape.setStroke(dp(2), 0x82FFFFFF);
        tv.setBackground(shape);
        android.graphics.drawable.Drawable d = context.getDrawable(drawableRes);
        if (d != null) { d = d.mutate(); d.setTint(tintColor); tv.setImageDrawable(d); }
        tv.setElevation(dp(6));
        return tv;
    }

    /**
     * Reads the default display size. When that throws, or reports a non-positive width or height,
     * it falls back to the display metrics from resources.
     */
    public Point getDisplaySize() {
        Point s = new Point();
        try {
            WindowManager wm = windowManager;
            if (wm != null) {
                android.view.Display display = wm.getDefaultDisplay();
                if (display != null) display.getSize(s);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "Unable to read FAB display size; using resources", e);
        }
        if (s.x <= 0 || s.y <= 0) {
            Context ctx = appContext;
            s.set(ctx.getResources().getDisplayMetrics().widthPixels,
                    ctx.getResources().getDisplayMetrics().heightPixels);
        }
        return s;
    }

    /**
     * Converts dp to pixels with rounding: at density 2.75, dp(84) is 231 and dp(17) is
     * round(46.75) = 47.
     */
    public int dp(int dp) { return Math.round(dp * appContext.getResources().getDisplayMetrics().density); }

    /**
     * Steps that touch the listener, animations, menu and window are each wrapped, so one failure
     * does not skip the rest. The view fields are nulled in finally even if cleanup throws, which
     * lets show() rebuild from scratch.
     */
    public void destroy() {
        // the finally block always reverts the guard flag, so a failed cleanup
        // does not block later show() calls
        if (destroyed) return;
        destroyed = true;
        try {
            if (displayManager != null && displayListenerRegistered) {
                try {
                    displayManager.unregisterDisplayListener(displayListener);
                } catch (Throwable stale) {
                    Log.w(TAG, "Cannot unregister FAB display listener", stale);
                }
                // Cleared even when unregistering failed, so a later show() registers the listener
                // again.
                displayListenerRegistered = false;
            }
            // cancel pending callbacks before the views are released
            mainHandler.removeCallbacks(hideTask);
            mainHandler.removeCallbacks(positionUpdater);
            mainHandler.removeCallbacks(clickTask);
            pendingHide.set(false);
            if (mainFab != null) mainFab.removeCallbacks(positionUpdater);
            updatePending = false;
            frameScheduled = false;
            // reset animator state
            if (fadeAnimator != null) { fadeAnimator.cancel(); fadeAnimator = null; }
            interactionLocked = false;
            // flush pending menu-collapse and auto-collapse callbacks
            mainHandler.removeCallbacks(menuCloseTask);
            mainHandler.removeCallbacks(autoCollapseTask);

            // cancel running view animations; failures here are ignored
            try {
                if (mainFab != null) mainFab.animate().cancel();
                if (menuItemTop != null) menuItemTop.animate().cancel();
                if (menuItemLeft != null) menuItemLeft.animate().cancel();
                if (menuItemRight != null) menuItemRight.animate().cancel();
                if (menuItemCenter != null) menuItemCenter.animate().cancel();
                if (menuItemBottom != null) menuItemBottom.animate().cancel();
            } catch (Throwable ignored) {
            }

            // close the menu if it is open
            if (menu != null && menu.open) {
                try { menu.setExpanded(false); }
                catch (Throwable e) { Log.e(TAG, "Menu close during hide failed", e); }
            }

            // detach the main FAB from the window
            try {
                if (mainFab != null) mainFab.remove();
            } catch (Throwable e) { Log.e(TAG, "Main FAB detach failed", e); }
        } finally {
            mainFab = null;
            menu = null;
            layoutParams = null;
            iconView = null;
            timerView = null;
            menuItemTop = menuItemLeft = menuItemRight = menuItemCenter = menuItemBottom = null;
            // re-open guard -- allows future show() calls to proceed
            destroyed = false;
        }
    }

    /**
     * Cancels the auto-collapse callback and any running animation, puts the button back at zero
     * horizontal offset, and fades it to full opacity over 150 ms.
     */
    public void restoreAlpha() {
        if (destroyed) return;
        mainHandler.removeCallbacks(autoCollapseTask);
        if (mainFab == null) return;
        mainFab.animate().cancel();
        mainFab.setTranslationX(0f);
        mainFab.animate().alpha(1f).setDuration(150).start();
    }

    /**
     * Largest allowed top edge, which keeps the button's centre dp(164) above the bottom and is
     * never less than minY. With density 1, height 84 and a 1000-pixel display, minY is 164 - 42 =
     * 122 and maxY is 1000 - 164 - 42 = 794.
     */
    public int maxY(WindowManager.LayoutParams lp, Point s) {
        int margin = dp(164);
        return Math.max(minY(lp), s.y - margin - (lp.height / 2));
    }

    /**
     * Smallest allowed top edge, which keeps the centre at least dp(164) below the top and is
     * floored at 0.
     */
    public int minY(WindowManager.LayoutParams lp) {
        return Math.max(0, dp(164) - (lp.height / 2));
    }

    /**
     * Places lp from saved preferences: the right or left edge, plus a vertical fraction clamped
     * to 0..1 (default 0.7) of the band between minY and maxY. In the 122..794 band, 0.7 gives 122
     * + round(0.7 * 672) = 592.
     */
    public void restorePosition(WindowManager.LayoutParams lp, Point s) {
        SharedPreferences prefs = PreferencesHelper.get(appContext);
        edgeRight = prefs.getBoolean("bvr_main_fab_edge_right", true);
        float fraction = Math.max(0f, Math.min(1f, prefs.getFloat("bvr_main_fab_vertical_fraction", 0.7f)));
        int minY = minY(lp);
        int maxY = maxY(lp, s);
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        // On the right edge, x is the display width minus the button width, floored at 0 when the
        // display is narrower than the button.
        lp.x = edgeRight ? Math.max(0, s.x - lp.width) : 0;
        int rem = Math.max(0, maxY - minY);
        lp.y = clampY(lp, s, minY + Math.round(fraction * rem));
    }

    /**
     * Runs the action at once on the main thread, and posts it otherwise. Handler.post returns
     * false when the looper is quitting, and that case is logged.
     */
    public void runOnMainThread(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) action.run();
        else if (!mainHandler.post(action)) {
            Log.w(TAG, "Main handler rejected FAB work");
        }
    }

    /**
     * Clamps y into minY..maxY. When the band has collapsed to one value and the display is
     * shorter than two margins plus the button, it centres instead: for a 300-pixel display,
     * height 84 and density 1, minY and maxY are both 122 and 300 < 328, so y becomes (300 - 84) /
     * 2 = 108.
     */
    public int clampY(WindowManager.LayoutParams lp, Point s, int y) {
        int minY = minY(lp);
        int maxY = maxY(lp, s);
        if (minY == maxY && s.y < minY * 2 + lp.height) return Math.max(0, (s.y - lp.height) / 2);
        return Math.max(minY, Math.min(y, Math.max(minY, maxY)));
    }

    /**
     * Restarts the 5-second auto-collapse countdown, replacing any pending one.
     */
    public void scheduleAutoCollapse() {
        if (destroyed || mainFab == null) return;
        mainHandler.removeCallbacks(autoCollapseTask);
        mainHandler.postDelayed(autoCollapseTask, 5000L);
    }

    /**
     * Tears down and returns unless shown is set and the overlay permission is granted; an
     * exception from the permission check counts as no permission.
     */
    public void show() {
        // tear down when the FAB should be hidden or overlays are not permitted
        boolean canDrawOverlays = false;
        if (shown && windowManager != null) {
            try {
                canDrawOverlays = Settings.canDrawOverlays(appContext);
            } catch (RuntimeException e) {
                Log.w(TAG, "Overlay permission check failed", e);
            }
        }
        if (!canDrawOverlays) {
            shown = false;
            destroy();
            return;
        }
        // Builds only once: skipped while views exist, while a build is in progress, or during
        // destroy.
        if (mainFab != null || creating || destroyed) return;
        creating = true;
        positionFailed = false;

        try {
            createViews();
            // createViews can leave fields null without throwing, so a partial build becomes an
            // exception that the catch below tears down.
            if (mainFab == null || layoutParams == null || menuItemTop == null
                    || menuItemLeft == null || menuItemRight == null
                    || menuItemCenter == null || menuItemBottom == null || menu == null) {
                throw new IllegalStateException("FAB creation incomplete");
            }
            menuItemTop.setOnClickListener(new RecordFabClickListener(this));
            menuItemRight.setOnClickListener(new RightMenuItemClickListener(this));
            menuItemCenter.setOnClickListener(new CenterMenuItemClickListener(this));
            menuItemLeft.setOnClickListener(new FabClickListener(this));
            menuItemBottom.setOnClickListener(new BottomMenuItemClickListener(this));
            mainFab.setOnClickListener(new FabToggleClickListener(this));
            mainFab.setOnTouchListener(dragTask);

            if (displayManager != null && !displayListenerRegistered) {
                try {
                    displayManager.registerDisplayListener(displayListener, mainHandler);
                    displayListenerRegistered = true;
                } catch (Throwable stale) {
                    Log.w(TAG, "Cannot register FAB display listener", stale);
                }
            }
            lastX = getDisplaySize().x;
            lastY = getDisplaySize().y;
            restoreAlpha();
            scheduleAutoCollapse();
        } catch (Throwable fatal) {
            Log.e(TAG, "showInternal failed", fatal);
            destroy();
        } finally {
            // Cleared in finally, so a failed build does not block later show() calls.
            creating = false;
        }
    }

    /**
     * Applies to an existing menu the arc angles that match the current edgeRight, the same pairs
     * createViews uses; a missing menu is ignored, and arc errors are logged.
     */
    public void updateMenuArc() {
        FabMenu menu = this.menu;
        if (menu != null) {
            try {
                menu.setArc(edgeRight ? 100 : -80, edgeRight ? 260 : 80);
            } catch (RuntimeException arcError) {
                Log.w(TAG, "Unable to update menu arc", arcError);
            }
        }
    }
}
