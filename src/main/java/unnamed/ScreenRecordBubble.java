/*
 * Builds and runs two draggable floating overlay bubbles for a screen-record session; each one is
 * the parent of a five-button radial menu whose clicks call into the RecorderController. show()
 * measures the screen, places both bubbles from saved preferences, builds the buttons and menus,
 * attaches click and touch listeners, registers a display listener and posts the refresh task.
 * teardown() cancels posted tasks, animators and the listener, collapses and detaches the views,
 * and nulls every view reference so show() can build again. State lives in public fields shared
 * with the listener and task objects, which each receive this instance. setText, closeSession and
 * scheduleMove reach the main thread through runOnMain, and vertical placement is kept inside the
 * band given by minY and maxY.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Choreographer;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Floating overlay bubbles with radial menus shown during a screen-record session.
 */
public final class ScreenRecordBubble {

    private static final String TAG = "ScreenRecorderFAB";
    private static final int MENU_BUTTON_SIZE_DP = 60;
    /**
     * The two menus use different radii, so minY and maxY give each bubble its own vertical band.
     */
    private static final int RIGHT_MENU_RADIUS_DP = 108;
    private static final int LEFT_MENU_RADIUS_DP = 116;
    /**
     * Margin added beyond the menu radius when computing how far a bubble must stay from the top
     * and bottom edges.
     */
    private static final int MENU_CLEARANCE_DP = 42;
    /**
     * Used as the size of leftBubble's window and as the fallback size when a tucked rightBubble
     * is expanded.
     */
    private static final int RIGHT_BUBBLE_SIZE_DP = 76;
    /**
     * Counted from the most recent scheduleIdleFade call, since each call removes the previous
     * post first.
     */
    private static final long IDLE_FADE_DELAY_MS = 10_000L;
    private static final long HINT_VISIBLE_MS = 5_000L;

    public final Context context;
    public final WindowManager windowManager;
    public final DisplayManager displayManager;
    public final RecorderController recorder;
    /**
     * Bound to the main looper, so every task posted here runs on the main thread whatever thread
     * posted it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AtomicBoolean armed = new AtomicBoolean(false);
    /**
     * setText queues a TextTask only when this flips from false to true, so further calls made
     * while it is true only overwrite pendingText.
     */
    public final AtomicBoolean textQueued = new AtomicBoolean(false);
    /**
     * Latest trimmed text passed to setText; teardown resets it to empty.
     */
    public final AtomicReference<String> pendingText = new AtomicReference<>("");
    public final BubbleFrameCallback frameCallback = new BubbleFrameCallback(this);
    public final RefreshTask refreshTask = new RefreshTask(this);
    /**
     * Scaled touch slop in pixels, read once at construction.
     */
    public final int touchSlop;

    public BubbleView rightBubble;
    public BubbleView leftBubble;
    /**
     * Window parameters shared with BubbleTouchListener; changes reach the screen only through
     * updateViewLayout.
     */
    public WindowManager.LayoutParams rightParams;
    public WindowManager.LayoutParams leftParams;

    public RadialMenu rightMenu;
    public RadialMenu leftMenu;
    public MenuButton recordButton;
    public MenuButton pauseButton;
    public MenuButton stopButton;
    public MenuButton startButton;
    public MenuButton toggleButton;
    public MenuButton cancelButton;
    public MenuButton finishButton;
    public MenuButton micButton;
    public MenuButton cameraButton;
    public MenuButton settingsButton;
    public ImageView recordIcon;
    public ImageView toggleIcon;
    public ImageView iconView;
    public TextView timerText;
    public View overlayView;
    public WindowManager.LayoutParams overlayParams;
    public PendingTask pendingTask;
    public AlertDialog dialog;
    public Drawable background;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public float elevation;
    public float translationZ;
    public ValueAnimator animator;
    public ValueAnimator animator2;
    /**
     * Text shown in timerText while recording; an empty label leaves the icon visible instead.
     */
    public String label = "";
    /**
     * The value "dot" shows a red dot; any other value shows label as text.
     */
    public String displayMode;
    public boolean ready;
    public boolean dragging;
    public boolean holding;
    /**
     * Default sides before placeBubble overwrites both from preferences.
     */
    public boolean rightOnRight = true;
    /**
     * -1 means no screen size has been measured; teardown restores it.
     */
    public int screenWidth = -1;
    public int screenHeight = -1;
    public boolean leftOnRight = false;
    public long touchDownTime;
    public long lastTapTime;
    public long lastMoveTime;
    public boolean rightExpanded;
    public boolean leftExpanded;
    /**
     * Size restored by expandBubble; zero or less falls back to RIGHT_BUBBLE_SIZE_DP.
     */
    public int savedWidth;
    public int savedHeight;
    public boolean tucked;
    public boolean fading;
    /**
     * True only while teardown runs, which blocks re-entering teardown and stops show and
     * updateViewLayout during it; reset at the end of teardown.
     */
    public boolean tornDown;
    /**
     * Volatile because setText reads it on the caller's thread; once true, setText, show and
     * updateViewLayout do nothing.
     */
    public volatile boolean released;
    public boolean paused;
    public boolean recording;
    public long startTime;
    public boolean showing;
    /**
     * These flags pair each registration with exactly one unregistration in teardown.
     */
    public boolean displayListenerRegistered;
    public boolean frameRegistered;
    public boolean hintShown;
    /**
     * Each task is a single instance so that removeCallbacks can cancel its pending posts.
     */
    public final HideTask hideTask = new HideTask(this);
    public final ScreenSizeListener displayListener =
            new ScreenSizeListener(this);

    public final CollapseTask collapseTask = new CollapseTask(this);
    public final IdleFadeTask idleFadeTask = new IdleFadeTask(this);

    public final HintHideTask hintHideTask = new HintHideTask(this);

    public final ResetTask resetTask = new ResetTask(this);

    public ScreenRecordBubble(Context context, RecorderController recorder) {
        // The application context is used so the bubbles keep no Activity alive; displayMode is
        // read only here and later changed through setDisplayMode.
        this.context = context.getApplicationContext();
        this.recorder = recorder;
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        displayManager = (DisplayManager) this.context.getSystemService(Context.DISPLAY_SERVICE);
        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        SharedPreferences prefs =
                this.context.getSharedPreferences(PreferenceProvider.preferencesName(this.context), Context.MODE_PRIVATE);
        displayMode = prefs.getString(
                "screen_record_bubble_display_mode",
                "timer");
    }

    public final void show() {
        // Returns at once while a show is in progress, after release, without overlay permission,
        // or while teardown is running; a non-null rightBubble means the bubbles were already
        // built.
        if (showing || tornDown || released || !canDrawOverlays()) return;
        if (rightBubble != null) {
            rightBubble.isAttachedToWindow();
            return;
        }
        // Guards re-entry for the duration of the build; the finally block clears it whether the
        // build succeeds or fails.
        showing = true;
        try {
            if (windowManager == null) throw new IllegalStateException("No WindowManager");

            // screenWidth and screenHeight keep the size measured here until teardown sets them
            // back to -1.
            Point screen = screenSize();
            screenWidth = screen.x;
            screenHeight = screen.y;

            // placeBubble reads params.width and params.height, so the params must exist with
            // their final size before placement.
            rightParams = BubbleViewBuilder.createParams(context);
            placeBubble(rightParams, true, screen);

            ImageView trigger = new ImageView(context);
            trigger.setImageDrawable(context.getDrawable(2131231385));
            trigger.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            BubbleViewBuilder triggerBuilder =
                    new BubbleViewBuilder(context);
            triggerBuilder.icon = trigger;
            triggerBuilder.iconRim = 8;
            triggerBuilder.draggable = true;
            triggerBuilder.layoutParams = rightParams;
            rightBubble = triggerBuilder.build();
            // iconView is the view refreshLabel hides when the timer text is displayed.
            iconView = trigger;
            // addTimerLabel returns without effect while rightBubble is null, so it must follow
            // build.
            addTimerLabel();

            // This dimension only seeds the constructor; width and height are replaced with
            // dp(RIGHT_BUBBLE_SIZE_DP) a few lines down.
            int size = context.getResources().getDimensionPixelSize(2131165267);
            // From API 26 on, app overlays must use TYPE_APPLICATION_OVERLAY; older releases use
            // TYPE_PHONE. FLAG_NOT_FOCUSABLE keeps key input with the app below, and
            // FLAG_NOT_TOUCH_MODAL passes touches outside the window through.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                leftParams = new WindowManager.LayoutParams(size, size,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                        PixelFormat.TRANSLUCENT);
            } else {
                leftParams = new WindowManager.LayoutParams(size, size,
                        WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                        PixelFormat.TRANSLUCENT);
            }
            leftParams.format = android.graphics.PixelFormat.RGBA_8888;
            // placeBubble replaces this gravity with TOP | LEFT, so x and y are measured from the
            // top-left corner.
            leftParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            leftParams.width = dp(RIGHT_BUBBLE_SIZE_DP);
            leftParams.height = dp(RIGHT_BUBBLE_SIZE_DP);
            // rightParams is already placed, so avoidOverlap can move leftBubble away from it when
            // both sit on the same edge.
            placeBubble(leftParams, false, screen);
            avoidOverlap(leftParams, false, screen);

            BubbleViewBuilder menuTriggerBuilder = new BubbleViewBuilder(context);
            menuTriggerBuilder.icon = createIcon(2131231269,
                    Color.WHITE, RIGHT_BUBBLE_SIZE_DP, true);
            menuTriggerBuilder.iconRim = 8;
            menuTriggerBuilder.draggable = true;
            menuTriggerBuilder.layoutParams = leftParams;
            leftBubble = menuTriggerBuilder.build();
            leftBubble.setBackgroundColor(Color.TRANSPARENT);

            recordButton = createMenuButton(
                    2131230957, Color.WHITE);
            pauseButton = createMenuButton(
                    2131230931,
                    Color.WHITE);
            stopButton = createMenuButton(
                    2131755011,
                    Color.WHITE);
            // startButton and toggleButton are built from icons kept in recordIcon and toggleIcon,
            // so those icons can be changed later without rebuilding the buttons.
            startButton = buildMenuButton(
                    recordIcon = createIcon(
                            2131230943,
                            Color.RED, MENU_BUTTON_SIZE_DP, false));
            toggleButton = buildMenuButton(
                    toggleIcon = createIcon(
                            2131230950,
                            Color.WHITE, MENU_BUTTON_SIZE_DP, false));
            cancelButton = createMenuButton(
                    2131230932,
                    Color.RED);
            finishButton = createMenuButton(
                    2131231269,
                    Color.WHITE);
            micButton = createMenuButton(
                    2131231358,
                    Color.WHITE);
            cameraButton = createMenuButton(
                    2131230926, Color.WHITE);
            settingsButton = createMenuButton(
                    2131231361, Color.WHITE);

            RadialMenuBuilder rightMenuBuilder =
                    new RadialMenuBuilder(context);
            rightMenuBuilder.addButton(toggleButton, dp(MENU_BUTTON_SIZE_DP),
                    dp(MENU_BUTTON_SIZE_DP));
            rightMenuBuilder.addButton(finishButton, dp(MENU_BUTTON_SIZE_DP),
                    dp(MENU_BUTTON_SIZE_DP));
            rightMenuBuilder.addButton(stopButton, dp(MENU_BUTTON_SIZE_DP),
                    dp(MENU_BUTTON_SIZE_DP));
            rightMenuBuilder.addButton(startButton, dp(MENU_BUTTON_SIZE_DP),
                    dp(MENU_BUTTON_SIZE_DP));
            rightMenuBuilder.addButton(cancelButton, dp(MENU_BUTTON_SIZE_DP),
                    dp(MENU_BUTTON_SIZE_DP));
            rightMenuBuilder.radius = dp(RIGHT_MENU_RADIUS_DP);
            // rightOnRight was just set by placeBubble. Both spans cover 150 degrees and mirror
            // each other across the vertical axis: 105 to 255 on one side, -75 to 75 on the other.
            rightMenuBuilder.fromAngle = rightOnRight ? 105 : -75;
            rightMenuBuilder.toAngle = rightOnRight ? (short) 255 : (short) 75;
            rightMenuBuilder.parent = rightBubble;
            rightMenuBuilder.stateListener = new RightMenuStateListener(this);
            rightMenu = rightMenuBuilder.build();

            RadialMenuBuilder leftMenuBuilder =
                    new RadialMenuBuilder(context);
            leftMenuBuilder.addButton(recordButton, dp(MENU_BUTTON_SIZE_DP),
                    dp(MENU_BUTTON_SIZE_DP));
            leftMenuBuilder.addButton(pauseButton, dp(MENU_BUTTON_SIZE_DP),
                    dp(MENU_BUTTON_SIZE_DP));
            leftMenuBuilder.addButton(micButton, dp(MENU_BUTTON_SIZE_DP),
                    dp(MENU_BUTTON_SIZE_DP));
            leftMenuBuilder.addButton(cameraButton, dp(MENU_BUTTON_SIZE_DP),
                    dp(MENU_BUTTON_SIZE_DP));
            leftMenuBuilder.addButton(settingsButton, dp(MENU_BUTTON_SIZE_DP),
                    dp(MENU_BUTTON_SIZE_DP));
            leftMenuBuilder.radius = dp(LEFT_MENU_RADIUS_DP);
            leftMenuBuilder.fromAngle = leftOnRight ? 105 : -75;
            leftMenuBuilder.toAngle = leftOnRight ? (short) 255 : (short) 75;
            leftMenuBuilder.parent = leftBubble;
            leftMenuBuilder.stateListener = new LeftMenuStateListener(this);
            leftMenu = leftMenuBuilder.build();

            rightBubble.setOnClickListener(new RightBubbleClickListener(this));
            rightBubble.setOnLongClickListener(new RightBubbleLongClickListener(this));
            // The touch listener gets the bubble and its own params, so drag moves write straight
            // into rightParams.
            rightBubble.setOnTouchListener(new BubbleTouchListener(this,
                    true, rightBubble, rightParams));
            leftBubble.setOnClickListener(new LeftMenuClickListener(this));
            leftBubble.setOnTouchListener(new BubbleTouchListener(this,
                    false, leftBubble, leftParams));

            // Every right-menu action passes true for close and every left-menu action passes
            // false.
            setClickAction(recordButton,
                    recorder::startRecording,
                    false);
            setClickAction(pauseButton,
                    recorder::pauseRecording,
                    false);
            setClickAction(stopButton,
                    recorder::stopRecording,
                    true);
            setClickAction(startButton,
                    this.recorder::startRecording,
                    true);
            setClickAction(toggleButton,
                    this.recorder::togglePause,
                    true);
            setClickAction(cancelButton,
                    recorder::cancelRecording,
                    true);
            setClickAction(finishButton,
                    recorder::stopRecording,
                    true);
            setClickAction(micButton,
                    recorder::showMicrophoneSelector,
                    false);
            setClickAction(cameraButton,
                    recorder::showCameraPicker,
                    false);
            setClickAction(settingsButton, recorder::openSettings,
                    false);
            // The right menu starts with toggleButton hidden, leaving four visible buttons.
            toggleButton.setVisibility(View.GONE);

            // Visual state is reset and pending fade or reset tasks are dropped, so no earlier
            // fade carries over into the new bubbles.
            ready = true;
            fading = false;
            leftBubble.setVisibility(View.VISIBLE);
            leftBubble.setAlpha(1f);
            leftBubble.setTranslationX(0f);
            rightBubble.setAlpha(1f);
            rightBubble.setTranslationX(0f);
            handler.removeCallbacks(idleFadeTask);
            handler.removeCallbacks(resetTask);

            if (displayManager != null && !displayListenerRegistered) {
                try {
                    displayManager.registerDisplayListener(displayListener, handler);
                    displayListenerRegistered = true;
                } catch (RuntimeException error) {
                    Log.w(TAG, "Cannot register display listener", error);
                }
            }

            // Removing before posting keeps at most one refreshTask queued.
            handler.removeCallbacks(refreshTask);
            handler.post(refreshTask);
            rightBubble.isAttachedToWindow();
            leftBubble.isAttachedToWindow();
        } catch (Throwable showFailure) {
            Log.e(TAG, "show failed", showFailure);
            teardown();
        } finally {
            showing = false;
        }
    }

    /**
     * Because tornDown is reset in the finally block, this guard only blocks a nested call made
     * while teardown is running.
     */
    public final void teardown() {
        if (tornDown) return;
        tornDown = true;
        try {
            // Posted tasks are cancelled first so none of them runs against views that are being
            // removed.
            handler.removeCallbacks(hideTask);
            handler.removeCallbacks(refreshTask);
            if (pendingTask != null) {
                handler.removeCallbacks(pendingTask);
                pendingTask = null;
            }
            if (dialog != null) {
                // Dismiss failures are ignored; the dialog reference is dropped either way.
                try {
                    dialog.dismiss();
                } catch (Throwable ignored) {
                    // best effort
                }
                dialog = null;
            }
            if (frameRegistered) {
                Choreographer.getInstance().removeFrameCallback(
                        frameCallback);
                frameRegistered = false;
            }
            overlayParams = null;
            overlayView = null;
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            if (animator2 != null) {
                animator2.cancel();
                animator2 = null;
            }
            leftExpanded = false;
            rightExpanded = false;
            if (displayManager != null && displayListenerRegistered) {
                try {
                    displayManager.unregisterDisplayListener(displayListener);
                } catch (Throwable error) {
                    Log.w(TAG, "unregister display listener", error);
                }
                displayListenerRegistered = false;
            }
            handler.removeCallbacks(collapseTask);
            handler.removeCallbacks(idleFadeTask);
            handler.removeCallbacks(hintHideTask);
            handler.removeCallbacks(resetTask);
            ready = false;
            fading = false;
            if (rightBubble != null) {
                rightBubble.animate().cancel();
            }
            if (leftBubble != null) {
                leftBubble.animate().cancel();
            }
            // Menus are collapsed before their parent bubbles are detached, and each step has its
            // own try so one failure does not skip the rest.
            if (rightMenu != null && rightMenu.expanded) {
                try {
                    rightMenu.collapse(false);
                } catch (Throwable error) {
                    Log.w(TAG, "close right", error);
                }
            }
            if (leftMenu != null && leftMenu.expanded) {
                try {
                    leftMenu.collapse(false);
                } catch (Throwable error) {
                    Log.w(TAG, "close left", error);
                }
            }
            if (rightBubble != null) {
                try {
                    rightBubble.detach();
                } catch (Throwable error) {
                    Log.w(TAG, "detach right", error);
                }
            }
            if (leftBubble != null) {
                try {
                    leftBubble.detach();
                } catch (Throwable error) {
                    Log.w(TAG, "detach left", error);
                }
            }
            // Repeated after the collapses and detaches, so any of these tasks posted while those
            // steps ran is also dropped.
            handler.removeCallbacks(collapseTask);
            handler.removeCallbacks(idleFadeTask);
            handler.removeCallbacks(hintHideTask);
            handler.removeCallbacks(resetTask);
        } finally {
            // References are nulled even if a step above threw, so a later show() sees rightBubble
            // as null and builds again.
            rightMenu = null;
            leftMenu = null;
            rightBubble = null;
            leftBubble = null;
            rightParams = null;
            leftParams = null;
            screenWidth = -1;
            screenHeight = -1;
            recordButton = null;
            pauseButton = null;
            stopButton = null;
            startButton = null;
            toggleButton = null;
            cancelButton = null;
            finishButton = null;
            micButton = null;
            cameraButton = null;
            settingsButton = null;
            recordIcon = null;
            toggleIcon = null;
            iconView = null;
            timerText = null;
            background = null;
            tucked = false;
            label = "";
            pendingText.set("");
            recording = false;
            // Clearing the flag last lets show and teardown run again.
            tornDown = false;
        }
    }

    public final void closeSession() {
        // Runs inline when called on the main thread, otherwise posts to the handler.
        runOnMain(new SessionCloseTask(this));
    }

    /**
     * text must be non-null, because trim() is called on it.
     */
    public final void setText(String text) {
        if (released) {
            return;
        }
        pendingText.set(text.trim());
        // Only the caller that flips the flag queues a task; later callers just replace
        // pendingText.
        if (textQueued.compareAndSet(false, true)) {
            runOnMain(new TextTask(this));
        }
    }

    /**
     * The timer view fills the bubble (-1 is MATCH_PARENT), is centred and starts GONE;
     * refreshLabel switches between it and iconView.
     */
    public final void addTimerLabel() {
        if (rightBubble == null) return;
        timerText = new TextView(context);
        timerText.setTextColor(0xff181d28);
        timerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        timerText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        timerText.setGravity(Gravity.CENTER);
        timerText.setIncludeFontPadding(false);
        timerText.setSingleLine(true);
        timerText.setClickable(false);
        timerText.setFocusable(false);
        timerText.setPadding(dp(2), 0, dp(2), 0);
        timerText.setBackgroundColor(Color.TRANSPARENT);
        timerText.setVisibility(View.GONE);
        FrameLayout.LayoutParams timerParams =
                new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER);
        rightBubble.addView(timerText, timerParams);
    }

    /**
     * right names the bubble being moved (oldParams) and fixed is the other one; only bubbles on
     * the same edge can collide, and centres must end up at least 196dp apart.
     */
    public final void avoidOverlap(WindowManager.LayoutParams oldParams,
            boolean right, Point screen) {
        WindowManager.LayoutParams fixed = right ? leftParams : rightParams;
        if (fixed == null) return;
        boolean sameSide = right ? rightOnRight == leftOnRight
                : leftOnRight == rightOnRight;
        if (!sameSide) return;
        int minimumDistance = dp(196);
        int oldCenter = oldParams.y + oldParams.height / 2;
        int fixedCenter = fixed.y + fixed.height / 2;
        if (Math.abs(oldCenter - fixedCenter) >= minimumDistance) return;
        // Example with density 1 and both heights 76: fixed.y 500 gives fixedCenter 538; old.y 520
        // gives a distance of 20, under 196. before = 538-196-38 = 304, after = 538+196-38 = 696.
        int before = fixedCenter - minimumDistance - oldParams.height / 2;
        int after = fixedCenter + minimumDistance - oldParams.height / 2;
        int max = maxY(oldParams, right, screen);
        int min = minY(oldParams, right);
        boolean beforeFits = before >= min && before <= max;
        boolean afterFits = after >= min && after <= max;
        // When both candidates fit, the one nearer the current y wins and a tie goes to after.
        // With screen height 1000 on the left band, min is 120 and max is 804: |520-304| = 216 and
        // |520-696| = 176, so y becomes 696.
        if (beforeFits && afterFits) {
            oldParams.y = Math.abs(oldParams.y - before) >= Math.abs(oldParams.y - after) ? after : before;
        } else if (beforeFits) {
            oldParams.y = before;
        } else if (afterFits) {
            oldParams.y = after;
        } else {
            // If neither candidate fits, the bubble stays where it is, clamped into its band, and
            // may still overlap.
            oldParams.y = Math.max(min, Math.min(oldParams.y, Math.max(min, max)));
        }
    }

    public final void placeBubble(WindowManager.LayoutParams params, boolean right,
            Point screen) {
        SharedPreferences prefs = PreferenceProvider.preferences(context);
        // Side defaults to the right edge for rightBubble and the left edge for leftBubble; the
        // ratio defaults to 0.88 and is clamped to [0, 1].
        boolean startRight = prefs.getBoolean(
                right ? "screen_recorder_right_fab_on_right"
                        : "screen_recorder_left_fab_on_right", right);
        float ratio = prefs.getFloat(
                right ? "screen_recorder_right_fab_vertical"
                        : "screen_recorder_left_fab_vertical",
                0.88f);
        ratio = Math.max(0f, Math.min(1f, ratio));
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        if (Build.VERSION.SDK_INT >= 30) {
            // On API 30 and later, fitting no inset types stops system bars from shifting the
            // window; together with FLAG_LAYOUT_IN_SCREEN, coordinates are relative to the full
            // screen.
            params.setFitInsetsTypes(0);
        }
        // On the right edge the window's right side meets the screen edge, and x is never
        // negative.
        params.x = startRight ? Math.max(0, screen.x - params.width) : 0;
        int min = minY(params, right);
        int max = maxY(params, right, screen);
        // The ratio is mapped linearly into the band: with min 120, max 804 and 0.88, y = 120 +
        // round(0.88 * 684) = 722.
        params.y = clampY(params, right, screen,
                min + Math.round(ratio * Math.max(0, max - min)));
        // The side is recorded so menu angles and avoidOverlap use the edge actually chosen.
        if (right) {
            rightOnRight = startRight;
        } else {
            leftOnRight = startRight;
        }
    }

    public final Point screenSize() {
        Point out = new Point();
        if (windowManager != null) {
            // API 30 and later use the current window bounds; older releases use the display's
            // real size, which includes system decorations.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Rect rect = windowManager.getCurrentWindowMetrics().getBounds();
                out.set(rect.width(), rect.height());
            } else {
                Display display = windowManager.getDefaultDisplay();
                if (display != null) display.getRealSize(out);
            }
        }
        // If either dimension is not positive, the resource display metrics are used instead.
        if (out.x <= 0 || out.y <= 0) {
            out.set(context.getResources().getDisplayMetrics().widthPixels,
                    context.getResources().getDisplayMetrics().heightPixels);
        }
        return out;
    }

    /**
     * Keeps the bubble centre at least clearance plus menu radius below the top; with density 1
     * and height 76, the right bubble gets 42 + 108 - 38 = 112.
     */
    public final int minY(WindowManager.LayoutParams params, boolean right) {
        int radius = dp(right ? RIGHT_MENU_RADIUS_DP : LEFT_MENU_RADIUS_DP);
        return Math.max(0, dp(MENU_CLEARANCE_DP) + radius
                - params.height / 2);
    }

    /**
     * Mirrors minY at the bottom but never drops below it; with density 1, height 76 and a 1000px
     * screen, the right band ends at 1000 - 150 - 38 = 812.
     */
    public final int maxY(WindowManager.LayoutParams params, boolean right, Point screen) {
        int travel = dp(MENU_CLEARANCE_DP)
                + dp(right ? RIGHT_MENU_RADIUS_DP : LEFT_MENU_RADIUS_DP);
        return Math.max(minY(params, right), screen.y - travel - params.height / 2);
    }

    public final int clampY(WindowManager.LayoutParams params, boolean right,
            Point screen, int value) {
        int min = minY(params, right);
        int max = maxY(params, right, screen);
        // When the band collapses and the screen is too short for both margins, the bubble is
        // centred instead. Example: height 76, min 112, screen 250 gives maxY 112, and 250 < 300,
        // so y = (250-76)/2 = 87.
        if (max == min && screen.y < min + min + params.height) {
            return Math.max(0, (screen.y - params.height) / 2);
        }
        return Math.max(min, Math.min(value, Math.max(min, max)));
    }

    public final boolean canDrawOverlays() {
        try {
            return Settings.canDrawOverlays(context);
        } catch (RuntimeException permissionFailure) {
            Log.w(TAG, "Unable to check overlay permission", permissionFailure);
            return false;
        }
    }

    public final ImageView createIcon(int resource, int color,
            int sizeDp, boolean showBackdrop) {
        ImageView icon = new ImageView(context);
        icon.setLayoutParams(new FrameLayout.LayoutParams(dp(sizeDp), dp(sizeDp)));
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Backdrop icons get 16dp padding and a slightly more opaque fill (alpha 225 instead of
        // 215).
        int padding = dp(showBackdrop ? 16 : 8);
        icon.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(showBackdrop
                ? Color.argb(225, 28, 32, 42)
                : Color.argb(215, 28, 32, 42));
        bg.setStroke(dp(2), 0x8cffffff);
        icon.setBackground(bg);
        Drawable drawable = context.getDrawable(resource);
        // A missing drawable leaves only the oval background.
        if (drawable != null) {
            // mutate() gives this drawable its own state, so the tint does not change other users
            // of the same resource.
            drawable = drawable.mutate();
            // This one drawable keeps its own colours.
            if (resource != 2131755011) {
                drawable.setTint(color);
            }
            icon.setImageDrawable(drawable);
        }
        return icon;
    }

    public final MenuButton createMenuButton(int resource, int color) {
        return buildMenuButton(createIcon(resource, color,
                MENU_BUTTON_SIZE_DP, false));
    }

    public final MenuButton buildMenuButton(ImageView icon) {
        MenuButtonBuilder builder = new MenuButtonBuilder(context);
        builder.layoutParams = new FrameLayout.LayoutParams(
                dp(MENU_BUTTON_SIZE_DP),
                dp(MENU_BUTTON_SIZE_DP));
        builder.contentView = icon;
        MenuButton button = builder.build();
        // A transparent button background leaves the icon's oval as the only visible shape.
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    public final void setClickAction(MenuButton button, Runnable action,
            boolean close) {
        // The listener gets the close flag along with the action.
        button.setOnClickListener(new MenuButtonActionClickListener(
                this, action, close));
    }

    /**
     * Each menu has its own try, so a failure in one still lets the other close; only
     * RuntimeException is caught.
     */
    public final void closeMenus() {
        try {
            if (rightMenu != null && rightMenu.expanded) rightMenu.collapse(false);
        } catch (RuntimeException menuFailure) {
            Log.w(TAG, "right menu move close", menuFailure);
        }
        try {
            if (leftMenu != null && leftMenu.expanded) leftMenu.collapse(false);
        } catch (RuntimeException menuFailure) {
            Log.w(TAG, "left menu move close", menuFailure);
        }
    }

    public final void scheduleMove(boolean hasText, boolean animate) {
        runOnMain(new MoveTask(this, hasText, animate));
    }

    /**
     * On the main thread the runnable runs inline, so its effects are visible when this returns;
     * from any other thread it runs later, in post order.
     */
    public final void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public final void refreshLabel() {
        if (iconView == null || timerText == null) return;
        // A tucked bubble shows neither icon nor text; applyBubbleBackground draws its dot
        // instead.
        if (tucked) {
            iconView.setVisibility(View.INVISIBLE);
            timerText.setVisibility(View.GONE);
            return;
        }
        // Text replaces the icon only while recording with a non-empty label.
        boolean displayText = recording && !label.isEmpty();
        iconView.setVisibility(displayText ? View.INVISIBLE : View.VISIBLE);
        timerText.setVisibility(displayText ? View.VISIBLE : View.GONE);
        if (!displayText) return;
        if ("dot".equals(displayMode)) {
            timerText.setText("\u25cf");
            timerText.setTextColor(0xffdc2626);
            timerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f);
            return;
        }
        timerText.setTextColor(0xff181d28);
        // Labels longer than five characters shrink: "12:34" stays at 12sp while "1:02:34" drops
        // to 9.5sp.
        timerText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                label.length() > 5 ? 9.5f : 12f);
        timerText.setText(label);
    }

    public final void updateViewLayout(View view, WindowManager.LayoutParams params) {
        // WindowManager.updateViewLayout throws for views that are not attached, so those views,
        // like null inputs, are skipped.
        if (view == null || params == null || windowManager == null
                || !view.isAttachedToWindow()) {
            return;
        }
        try {
            // Permission, release and teardown are rechecked on every call; failures are logged
            // rather than thrown.
            if (canDrawOverlays() && !released && !tornDown) {
                windowManager.updateViewLayout(view, params);
            }
        } catch (RuntimeException failure) {
            Log.w(TAG, "FAB position update failed", failure);
        }
    }

    public final int dp(int value) {
        // Rounds to the nearest pixel: at density 2.75, 60dp becomes 165.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    public final void scheduleIdleFade() {
        // The pending fade is always cancelled, so calling this in any of the blocked states below
        // simply stops the fade.
        handler.removeCallbacks(idleFadeTask);
        if (!recording || !ready || fading || tucked || dragging) return;
        handler.postDelayed(idleFadeTask, IDLE_FADE_DELAY_MS);
    }

    public final void scheduleHintHide() {
        // Each call restarts the five-second countdown.
        handler.removeCallbacks(hintHideTask);
        handler.postDelayed(hintHideTask, HINT_VISIBLE_MS);
    }

    public final void expandBubble() {
        // Animations are cancelled and alpha and translation reset even when the bubble is not
        // tucked.
        if (rightBubble == null || rightParams == null) return;
        rightBubble.animate().cancel();
        rightBubble.setAlpha(1f);
        rightBubble.setTranslationX(0f);
        if (tucked) {
            Point screen = screenSize();
            // The centre is taken before the size changes so the bubble grows around it: y 500 and
            // height 24 give centre 512, and height 76 then gives y 474 before clamping.
            int centerY = rightParams.y + rightParams.height / 2;
            tucked = false;
            rightParams.width = savedWidth > 0 ? savedWidth
                    : dp(RIGHT_BUBBLE_SIZE_DP);
            rightParams.height = savedHeight > 0 ? savedHeight
                    : dp(RIGHT_BUBBLE_SIZE_DP);
            rightParams.x = rightOnRight
                    ? Math.max(0, screen.x - rightParams.width)
                    : 0;
            rightParams.y = clampY(rightParams, true, screen,
                    centerY - rightParams.height / 2);
            // The saved background and paddings are restored, and the reference is dropped so it
            // is not reused.
            rightBubble.setBackground(background);
            rightBubble.setPadding(paddingLeft, paddingTop,
                    paddingRight, paddingBottom);
            rightBubble.setElevation(elevation);
            rightBubble.setTranslationZ(translationZ);
            background = null;
            refreshLabel();
            updateViewLayout(rightBubble, rightParams);
        }
    }

    public final void applyBubbleBackground() {
        // Only runs while tucked; the padding cleared here is restored by expandBubble.
        if (!tucked || rightBubble == null) return;
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        // Amber while paused, red while recording, grey otherwise.
        dot.setColor(recording ? (paused ? 0xfff59e0b : 0xffdc2626)
                : 0xff6e7684);
        dot.setStroke(dp(1), Color.WHITE);
        // Equal insets on each side: in a 36dp-wide area the visible dot is 12dp.
        int inset = Math.max(0, (dp(36) - dp(12)) / 2);
        rightBubble.setBackground(new InsetDrawable(dot, inset));
        rightBubble.setPadding(0, 0, 0, 0);
    }

    public final void updateMenuAlpha() {
        // Re-applies the same mirrored 150-degree spans used at build time, so the menus follow
        // their bubbles' current sides.
        if (rightMenu != null) {
            rightMenu.setAngles(rightOnRight ? 105 : -75, rightOnRight ? 255 : 75);
        }
        if (leftMenu != null) {
            leftMenu.setAngles(leftOnRight ? 105 : -75, leftOnRight ? 255 : 75);
        }
    }

    public final void setDisplayMode(String mode) {
        displayMode = mode;
        // apply() writes asynchronously, but the new mode takes effect at once through the field
        // and refreshLabel.
        PreferenceProvider.preferences(context).edit()
                .putString("screen_record_bubble_display_mode", mode)
                .apply();
        refreshLabel();
    }

}
