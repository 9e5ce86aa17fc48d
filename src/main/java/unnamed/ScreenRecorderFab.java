/*
 * Runs the two floating screen-recorder handles and the arc menus that fan out from them, shown as
 * system overlay windows through WindowManager. show() builds both handles and places them from
 * saved edge flags and height ratios. It moves the second handle clear of the first when both sit
 * on the same edge, builds one five-button menu per handle and wires each button to a
 * RecordingController action. release() cancels queued work, closes menus, detaches handles and
 * nulls every view reference, then clears released so show() can build again. Calls from other
 * threads reach the main thread through runOnMain or mainHandler, where the timed auto-hide, dim
 * and fade runnables also queue. minY, maxY and clampY keep a margin of the menu radius plus 42 dp
 * above and below each handle.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvitro.BVRUltimate.R;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class ScreenRecorderFab {
    private static final String TAG = "ScreenRecorderFAB";
    /**
     * Delay before dimRunnable runs; each scheduleDim call restarts it.
     */
    private static final long DIM_DELAY_MS = 2500L;
    /**
     * Auto-hide delay used by scheduleAutoHide when no timer runs; the 5000 ms one below applies
     * while timerRunning is set.
     */
    private static final long IDLE_AUTO_HIDE_DELAY_MS = 3500L;
    private static final long RECORDING_IDLE_AUTO_HIDE_DELAY_MS = 5000L;
    private static final String MODE_TIMER = "timer";
    private static final String MODE_DOT = "dot";
    /**
     * Size in dp of every menu button and its icon.
     */
    private static final int SIZE_MAIN = 60;
    /**
     * Size in dp of the left handle, which also gets wider icon padding in createIcon.
     */
    private static final int SIZE_PANEL = 76;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final WindowManager windowManager;
    public final DisplayManager displayManager;
    public final Context context;
    public final RecordingController listener;
    public BubbleHandle rightHandle;
    public BubbleHandle leftHandle;
    public FabMenu rightMenu;
    public FabMenu leftMenu;
    public WindowManager.LayoutParams mainParams;
    public WindowManager.LayoutParams secondaryParams;
    /**
     * -1 until show() measures the screen; release() sets both back to -1.
     */
    public int screenWidth = -1;
    public int screenHeight = -1;
    public ActionButton startButton;
    public ActionButton pauseButton;
    public ActionButton stopButton;
    public ActionButton micButton;
    public ActionButton cameraButton;
    public ActionButton trashButton;
    public ActionButton settingsButton;
    public ActionButton screenshotButton;
    public ActionButton drawButton;
    public ActionButton toggleButton;
    public ImageView micIconView;
    public ImageView cameraIconView;
    public ImageView handleIcon;
    public TextView timerText;
    public boolean edgeSnapping;
    public boolean rightOnRight = true; // right handle sits at screen's right edge
    public boolean leftOnRight = false;
    /**
     * While set, scheduleAutoHide does nothing; show() sets it and release() clears it.
     */
    public boolean showRequested;
    /**
     * Also blocks scheduleAutoHide while set; show() and release() both clear it.
     */
    public boolean collapsing;
    /**
     * Set for the length of release(); updateLayout skips window updates while it is set.
     */
    public boolean released;
    /**
     * Guards show() against being entered again while it is building the views.
     */
    public boolean showing;
    public boolean restoreFlag;
    public boolean pendingRestore;
    /**
     * Keeps registerDisplayListener to one call per show/release cycle.
     */
    public boolean displayListenerRegistered;
    /**
     * Chooses the longer auto-hide delay and lets updateTimerText show timerLabel instead of the
     * icon.
     */
    public boolean timerRunning;
    public boolean fadeRunning;
    /**
     * Tells release() whether frameCallback must be removed from the Choreographer.
     */
    public boolean frameCallbackPosted;
    public long lastFrameTime;
    public long startTime;
    public long lastShownTime;
    public long lastHiddenTime;
    /**
     * Text for the right handle while recording; an empty label shows the icon instead.
     */
    public String timerLabel = "";
    public AlertDialog confirmDialog;
    public PendingTask pendingTask;
    public final AtomicBoolean showRequest = new AtomicBoolean(false);
    /**
     * showText queues a SyncTask only when this flips from false to true; later calls just replace
     * pendingText.
     */
    public final AtomicBoolean textPending = new AtomicBoolean(false);
    /**
     * Latest trimmed text passed to showText; release() resets it to empty.
     */
    public final AtomicReference<String> pendingText = new AtomicReference<>("");
    public boolean wasRecording;
    /** Both menus are held open, as at start-up; auto-close and dimming wait meanwhile. */
    public boolean menusVisible;
    /** A handle is being dragged, so its touches are no taps. */
    public boolean dragging;
    /** Taps on the handles and the menus are ignored while set. */
    public boolean locked;
    public boolean recordingPaused;
    /**
     * System touch slop in pixels, measured once in the constructor.
     */
    public final int touchSlop;
    /**
     * Read by updateTimerText: "dot" draws a red dot, any other value draws the timer text.
     */
    public String displayMode;
    public final FrameCallback frameCallback = new FrameCallback(this);
    public WindowManager.LayoutParams overlayParams;
    public View overlayView;
    public final ScreenRecorderStartupTask positionUpdater = new ScreenRecorderStartupTask(this);
    public final CheckRunnable checkRunnable = new CheckRunnable(this);
    public final DisplayListener displayListener = new DisplayListener(this);
    public ValueAnimator rightAnimator;
    public ValueAnimator leftAnimator;
    public final FadeInRunnable fadeInRunnable = new FadeInRunnable(this);
    public final AutoHideRunnable autoHideRunnable = new AutoHideRunnable(this);
    public final DimRunnable dimRunnable = new DimRunnable(this);
    public final StartupMenuCloseTask reattachRunnable = new StartupMenuCloseTask(this);
    /**
     * Volatile so showText, which may be called off the main thread, sees it; show and
     * updateLayout also stop when it is set.
     */
    public volatile boolean destroying;

    public ScreenRecorderFab(Context context, RecordingController listener) {
        // The application context is stored, so the caller's own context is not kept in a field;
        // every service and resource below comes from it.
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        this.displayManager = (DisplayManager) this.context.getSystemService(Context.DISPLAY_SERVICE);
        this.touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        SharedPreferences settingsPrefs = this.context.getSharedPreferences(PreferencesHelper.getPreferencesName(this.context), Context.MODE_PRIVATE);
        // Starts in timer mode unless a mode is saved in the preferences file named by
        // PreferencesHelper.
        this.displayMode = settingsPrefs.getString("screen_record_bubble_display_mode", MODE_TIMER);
    }

    public final void updateLayout(View view, WindowManager.LayoutParams params) {
        // Only attached views can be relaid out, since updateViewLayout throws for a view the
        // window manager does not hold.
        if (view == null || params == null || windowManager == null || !view.isAttachedToWindow()) return;
        try {
            // No update while overlay permission is missing, destruction is under way or release()
            // is running; a RuntimeException from the window manager is logged, not thrown.
            if (hasOverlayPermission() && !destroying && !released) {
                windowManager.updateViewLayout(view, params);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "FAB position update failed", e);
        }
    }

    public final void activate() {
        // Goes through runOnMain, so callers on any thread may use it.
        runOnMain(new FadeInRunnable2(this));
    }

    public final boolean hasOverlayPermission() {
        // Any RuntimeException from the settings check counts as no permission.
        try {
            return Settings.canDrawOverlays(context);
        } catch (RuntimeException e) {
            Log.w(TAG, "Unable to check overlay permission", e);
            return false;
        }
    }

    public final void show() {
        // Ignored while a build is in progress, during release() or destruction, and without
        // overlay permission.
        if (showing || released || destroying) return;
        if (!hasOverlayPermission()) return;
        if (rightHandle != null) {
            rightHandle.isAttachedToWindow();
            // Handles from an earlier show() are still in place; nothing is rebuilt until
            // release() clears rightHandle.
            return;
        }

        // Cleared in the finally block whether the build succeeds or fails.
        showing = true;
        try {
            if (windowManager == null) throw new IllegalStateException("No WindowManager");
            Point screen = getScreenSize();
            screenWidth = screen.x;
            screenHeight = screen.y;

            // --- Build main handle view (RIGHT handle) ---
            WindowManager.LayoutParams mainParamsRight = BubbleBuilder.defaultLayoutParams(context);
            // mainParams must be set before the left handle is placed, because alignWithOther
            // reads it to keep the two handles apart.
            mainParams = mainParamsRight;
            // Also sets rightOnRight, which the right menu's angles read further down.
            restorePosition(mainParamsRight, true, screen);

            ImageView mainHandle = new ImageView(context);
            mainHandle.setImageDrawable(context.getDrawable(R.drawable.ic_fab_handle));
            mainHandle.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            BubbleBuilder rightBuilder = new BubbleBuilder(context);
            rightBuilder.contentView = mainHandle;
            rightBuilder.position = 8;
            rightBuilder.systemOverlay = true;
            rightBuilder.layoutParams = mainParams;
            rightHandle = rightBuilder.build();
            handleIcon = mainHandle;
            // Needs rightHandle already built, since the label is added inside it.
            addTimerLabel();

            // --- Build left handle ---
            int resizeHandleDp = context.getResources().getDimensionPixelSize(R.dimen.action_button_size);
            WindowManager.LayoutParams leftParams;
            // TYPE_APPLICATION_OVERLAY from Android O on, TYPE_PHONE below it; both windows let
            // touches outside them pass through and never take focus.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                leftParams = new WindowManager.LayoutParams(
                        resizeHandleDp, resizeHandleDp,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
            } else {
                leftParams = new WindowManager.LayoutParams(
                        resizeHandleDp, resizeHandleDp,
                        WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
            }
            leftParams.format = PixelFormat.RGBA_8888;
            // restorePosition replaces this with TOP|LEFT, so x and y end up measured from the
            // top-left corner.
            leftParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            secondaryParams = leftParams;
            // Replaces the dimension-based size with SIZE_PANEL dp before positioning, since
            // restorePosition and alignWithOther compute from width and height.
            leftParams.width = dpToPx(SIZE_PANEL);
            leftParams.height = dpToPx(SIZE_PANEL);
            restorePosition(leftParams, false, screen);
            // Runs after restorePosition, so the saved position is where the left handle starts
            // before being moved clear of the right one.
            alignWithOther(leftParams, false, screen);

            // Panel style: SIZE_PANEL dp with 16 dp padding and a slightly more opaque circle.
            ImageView panelHandle = createIcon(R.drawable.ic_fab_settings, Color.WHITE, SIZE_PANEL, true);
            BubbleBuilder leftBuilder = new BubbleBuilder(context);
            leftBuilder.contentView = panelHandle;
            leftBuilder.position = 8;
            leftBuilder.systemOverlay = true;
            leftBuilder.layoutParams = leftParams;
            leftHandle = leftBuilder.build();
            leftHandle.setBackgroundColor(Color.TRANSPARENT);

            // --- Build menus ---
            // RIGHT MENU: camera, settings, stop, mic, trash
            startButton = createButton(R.drawable.ic_fab_start, Color.WHITE);
            pauseButton = createButton(R.drawable.ic_fab_pause, Color.WHITE);
            stopButton = createButton(R.mipmap.ic_fab_stop, Color.WHITE);
            micIconView = createIcon(R.drawable.ic_fab_mic, Color.RED, SIZE_MAIN, false);
            micButton = wrapButton(micIconView);
            cameraIconView = createIcon(R.drawable.ic_fab_camera, Color.WHITE, SIZE_MAIN, false);
            cameraButton = wrapButton(cameraIconView);
            trashButton = createButton(R.drawable.ic_fab_delete, Color.RED);
            settingsButton = createButton(R.drawable.ic_fab_settings, Color.WHITE);
            screenshotButton = createButton(R.drawable.ic_fab_screenshot, Color.WHITE);
            drawButton = createButton(R.drawable.ic_fab_draw, Color.WHITE);
            toggleButton = createButton(R.drawable.ic_fab_sidebar, Color.WHITE);

            MenuBuilder startToolbar = new MenuBuilder(context);
            startToolbar.addSubActionView(cameraButton, dpToPx(SIZE_MAIN), dpToPx(SIZE_MAIN));
            startToolbar.addSubActionView(settingsButton, dpToPx(SIZE_MAIN), dpToPx(SIZE_MAIN));
            startToolbar.addSubActionView(stopButton, dpToPx(SIZE_MAIN), dpToPx(SIZE_MAIN));
            startToolbar.addSubActionView(micButton, dpToPx(SIZE_MAIN), dpToPx(SIZE_MAIN));
            startToolbar.addSubActionView(trashButton, dpToPx(SIZE_MAIN), dpToPx(SIZE_MAIN));
            // Same 108 dp that minY and maxY reserve above and below the right handle.
            startToolbar.radius = dpToPx(108);
            // the arc opens towards the screen side opposite the handle's edge
            startToolbar.startAngle = rightOnRight ? 105 : -75;
            startToolbar.endAngle = (short) (rightOnRight ? 255 : 75);
            startToolbar.actionView = rightHandle;
            startToolbar.stateChangeListener = new ToolbarAutoHideCallback(this);
            rightMenu = startToolbar.build();

            MenuBuilder recordingToolbar = new MenuBuilder(context);
            recordingToolbar.addSubActionView(startButton, dpToPx(SIZE_MAIN), dpToPx(SIZE_MAIN));
            recordingToolbar.addSubActionView(pauseButton, dpToPx(SIZE_MAIN), dpToPx(SIZE_MAIN));
            recordingToolbar.addSubActionView(screenshotButton, dpToPx(SIZE_MAIN), dpToPx(SIZE_MAIN));
            recordingToolbar.addSubActionView(drawButton, dpToPx(SIZE_MAIN), dpToPx(SIZE_MAIN));
            recordingToolbar.addSubActionView(toggleButton, dpToPx(SIZE_MAIN), dpToPx(SIZE_MAIN));
            // 116 dp, matching the left handle's margin in minY and maxY.
            recordingToolbar.radius = dpToPx(116);
            // Reads leftOnRight as restorePosition set it for the left handle.
            recordingToolbar.startAngle = leftOnRight ? 105 : -75;
            recordingToolbar.endAngle = (short) (leftOnRight ? 255 : 75);
            recordingToolbar.actionView = leftHandle;
            recordingToolbar.stateChangeListener = new LeftMenuListener(this);
            leftMenu = recordingToolbar.build();

            // --- Click listeners ---
            rightHandle.setOnClickListener(new PlaybackToggleListener(this));
            // The touch listeners receive the params of the handle they move.
            rightHandle.setOnLongClickListener(new HandleLongClickListener(this));
            rightHandle.setOnTouchListener(new HandleTouchListener(this, true, rightHandle, mainParams));
            leftHandle.setOnClickListener(new PanelToggleClickListener(this));
            leftHandle.setOnTouchListener(new HandleTouchListener(this, false, leftHandle, secondaryParams));

            // The last argument is true for the right menu's buttons and false for the left
            // menu's.
            setClickAction(startButton, listener::startRecordingFlow, false);
            setClickAction(pauseButton, listener::toggleRecordingPause, false);
            setClickAction(stopButton, listener::stopRecordingFlow, true);
            setClickAction(micButton, listener::toggleMicrophone, true);
            setClickAction(cameraButton, listener::toggleCamera, true);
            setClickAction(trashButton, listener::confirmDeleteCurrentRecording, true);
            setClickAction(settingsButton, listener::openRecordingSettings, true);
            setClickAction(screenshotButton, listener::openScreenshotDialog, false);
            setClickAction(drawButton, listener::startDrawingOnScreen, false);
            setClickAction(toggleButton, listener::toggleRecordingSidebar, false);
            // The camera button starts hidden (GONE).
            cameraButton.setVisibility(View.GONE);

            // With showRequested set, scheduleAutoHide stays disarmed; both handles start fully
            // opaque and unshifted.
            showRequested = true;
            collapsing = false;
            leftHandle.setVisibility(View.VISIBLE);
            leftHandle.setAlpha(1f);
            leftHandle.setTranslationX(0f);
            rightHandle.setAlpha(1f);
            rightHandle.setTranslationX(0f);

            // Drops any auto-hide or reattach runs queued before this show.
            mainHandler.removeCallbacks(autoHideRunnable);
            mainHandler.removeCallbacks(reattachRunnable);

            // A registration failure is only logged, and the handles still show.
            if (displayManager != null && !displayListenerRegistered) {
                try {
                    displayManager.registerDisplayListener(displayListener, mainHandler);
                    displayListenerRegistered = true;
                } catch (RuntimeException e) {
                    Log.w(TAG, "Cannot register display listener", e);
                }
            }
            // Removed before posting, so at most one positionUpdater is queued.
            mainHandler.removeCallbacks(positionUpdater);
            mainHandler.post(positionUpdater);

            rightHandle.isAttachedToWindow();
            leftHandle.isAttachedToWindow();
        } catch (Throwable t) {
            Log.e(TAG, "show failed", t);
            release();
        } finally {
            showing = false;
        }
    }

    public final void release() {
        // Stops a nested call while teardown is running; released is cleared again at the end.
        if (released) return;
        released = true;
        try {
            // Queued main-thread work is cancelled first, so none of it runs against views being
            // removed.
            mainHandler.removeCallbacks(checkRunnable);
            mainHandler.removeCallbacks(positionUpdater);
            if (pendingTask != null) mainHandler.removeCallbacks(pendingTask);
            pendingTask = null;
            // A dismiss failure is ignored, and the reference is dropped either way.
            if (confirmDialog != null) {
                try {
                    confirmDialog.dismiss();
                } catch (Throwable ignored) {
                }
                confirmDialog = null;
            }
            if (frameCallbackPosted) {
                Choreographer.getInstance().removeFrameCallback(frameCallback);
                frameCallbackPosted = false;
            }
            overlayView = null;
            overlayParams = null;
            // Animators are cancelled before the handles are detached.
            if (rightAnimator != null) {
                rightAnimator.cancel();
                rightAnimator = null;
            }
            if (leftAnimator != null) {
                leftAnimator.cancel();
                leftAnimator = null;
            }
            fadeRunning = false;
            edgeSnapping = false;

            // Unregisters only if show() registered the listener, then clears the flag so the next
            // show() registers again.
            if (displayManager != null && displayListenerRegistered) {
                try {
                    displayManager.unregisterDisplayListener(displayListener);
                } catch (Throwable t) {
                    Log.w(TAG, "unregister display listener", t);
                }
                displayListenerRegistered = false;
            }

            // First pass at cancelling the timed runnables; the same four are cancelled again
            // after menus close and handles detach.
            mainHandler.removeCallbacks(fadeInRunnable);
            mainHandler.removeCallbacks(autoHideRunnable);
            mainHandler.removeCallbacks(dimRunnable);
            mainHandler.removeCallbacks(reattachRunnable);
            showRequested = false;
            collapsing = false;
            if (rightHandle != null) rightHandle.animate().cancel();
            if (leftHandle != null) leftHandle.animate().cancel();
            // Each menu and handle is closed or detached in its own try, so one failure does not
            // leave the others attached.
            if (rightMenu != null && rightMenu.open) {
                try {
                    rightMenu.close(false);
                } catch (Throwable t) {
                    Log.w(TAG, "close right", t);
                }
            }
            if (leftMenu != null && leftMenu.open) {
                try {
                    leftMenu.close(false);
                } catch (Throwable t) {
                    Log.w(TAG, "close left", t);
                }
            }
            if (rightHandle != null) {
                try {
                    rightHandle.detach();
                } catch (Throwable t) {
                    Log.w(TAG, "detach right", t);
                }
            }
            if (leftHandle != null) {
                try {
                    leftHandle.detach();
                } catch (Throwable t) {
                    Log.w(TAG, "detach left", t);
                }
            }
            // Second pass drops any of these runnables posted while menus closed or handles
            // detached.
            mainHandler.removeCallbacks(fadeInRunnable);
            mainHandler.removeCallbacks(autoHideRunnable);
            mainHandler.removeCallbacks(dimRunnable);
            mainHandler.removeCallbacks(reattachRunnable);
        } finally {
            // Runs even if a step above threw, so every view and params reference is dropped and
            // show() passes its rightHandle check next time.
            rightMenu = null;
            leftMenu = null;
            rightHandle = null;
            leftHandle = null;
            mainParams = null;
            secondaryParams = null;
            screenWidth = -1;
            screenHeight = -1;
            startButton = null;
            pauseButton = null;
            stopButton = null;
            micButton = null;
            cameraButton = null;
            trashButton = null;
            settingsButton = null;
            screenshotButton = null;
            drawButton = null;
            toggleButton = null;
            micIconView = null;
            cameraIconView = null;
            handleIcon = null;
            timerText = null;
            timerLabel = "";
            pendingText.set("");
            timerRunning = false;
            // Reset last, so the object can be shown again.
            released = false;
        }
    }

    public final void showText(String text) {
        if (destroying) return;
        // The text is trimmed before it is stored; only the latest value is kept.
        pendingText.set(text.trim());
        // Only the call that flips textPending from false to true queues a SyncTask; later calls
        // overwrite pendingText, so a burst of updates queues one task.
        if (textPending.compareAndSet(false, true)) {
            runOnMain(new SyncTask(this));
        }
    }

    public final void runOnMain(Runnable r) {
        // Runs at once when already on the main thread; otherwise the runnable is queued on
        // mainHandler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    public final Point getScreenSize() {
        Point point = new Point();
        if (windowManager != null && windowManager.getDefaultDisplay() != null) {
            windowManager.getDefaultDisplay().getSize(point);
        }
        // Falls back to the resource display metrics when there is no default display or it
        // reports a zero size.
        if (point.x <= 0 || point.y <= 0) {
            point.set(context.getResources().getDisplayMetrics().widthPixels,
                    context.getResources().getDisplayMetrics().heightPixels);
        }
        return point;
    }

    public final void setDisplayMode(String mode) {
        displayMode = mode;
        // Persists the mode, then redraws the label so the change shows at once; apply() writes in
        // the background.
        PreferencesHelper.getPreferences(context).edit()
                .putString("screen_record_bubble_display_mode", mode)
                .apply();
        updateTimerText();
    }

    public final void applyMenuState(boolean record, boolean paused) {
        // The state change reaches PlayerStateUpdater on the main thread via runOnMain.
        runOnMain(new PlayerStateUpdater(this, record, paused));
    }

    public final void scheduleAutoHide() {
        // Nothing is armed while showRequested or collapsing is set.
        if (showRequested || collapsing) return;
        // Removing first restarts the countdown: 3500 ms when idle, 5000 ms while the timer runs.
        mainHandler.removeCallbacks(autoHideRunnable);
        mainHandler.postDelayed(autoHideRunnable,
                timerRunning ? RECORDING_IDLE_AUTO_HIDE_DELAY_MS : IDLE_AUTO_HIDE_DELAY_MS);
    }

    public final void scheduleDim() {
        // Each call restarts the 2500 ms countdown rather than adding a second one.
        mainHandler.removeCallbacks(dimRunnable);
        mainHandler.postDelayed(dimRunnable, DIM_DELAY_MS);
    }

    public final void setClickAction(ActionButton button, Runnable action, boolean inRightMenu) {
        button.setOnClickListener(new MenuActionClickListener(this, action, inRightMenu));
    }

    public final void addTimerLabel() {
        // Only works once rightHandle exists; show() calls it right after building that handle.
        if (rightHandle == null) return;
        timerText = new TextView(context);
        timerText.setTextColor(0xFF181D28);
        timerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        timerText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        timerText.setGravity(Gravity.CENTER);
        timerText.setIncludeFontPadding(false);
        timerText.setSingleLine(true);
        // Neither clickable nor focusable, so taps on the label reach the handle.
        timerText.setClickable(false);
        timerText.setFocusable(false);
        timerText.setPadding(dpToPx(2), 0, dpToPx(2), 0);
        timerText.setBackgroundColor(Color.TRANSPARENT);
        // Hidden until updateTimerText decides to show it.
        timerText.setVisibility(View.GONE);
        // Fills the handle and centres the text over the icon.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        rightHandle.addView(timerText, params);
    }

    public final void updateTimerText() {
        // Does nothing before show() builds the views or after release() nulls them.
        if (handleIcon == null || timerText == null) return;
        // The label shows only while the timer runs and has text; the icon becomes INVISIBLE
        // rather than GONE, so it keeps its layout space.
        boolean showLabel = timerRunning && !timerLabel.isEmpty();
        handleIcon.setVisibility(showLabel ? View.INVISIBLE : View.VISIBLE);
        timerText.setVisibility(showLabel ? View.VISIBLE : View.GONE);
        if (showLabel) {
            boolean dotMode = MODE_DOT.equals(displayMode);
            // Dot mode replaces the time with a large red dot; any other mode shows the time
            // itself.
            timerText.setText(dotMode ? "●" : timerLabel);
            if (dotMode) {
                timerText.setTextColor(0xFFDC2626);
                timerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f);
            } else {
                timerText.setTextColor(0xFF181D28);
                // Long labels shrink: "12:34" (5 characters) stays at 12 sp, while "1:02:03" (7)
                // drops to 9.5 sp.
                timerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, timerLabel.length() > 5 ? 9.5f : 12f);
            }
        }
    }

    public final ActionButton createButton(int drawableRes, int tint) {
        // Standard menu button: a tinted SIZE_MAIN icon wrapped in an ActionButton.
        return wrapButton(createIcon(drawableRes, tint, SIZE_MAIN, false));
    }

    public final ActionButton wrapButton(ImageView icon) {
        ImageViewBuilder builder = new ImageViewBuilder(context);
        // The wrapper is SIZE_MAIN dp square with a transparent background, so only the icon's
        // circle shows.
        builder.layoutParams = new FrameLayout.LayoutParams(dpToPx(SIZE_MAIN), dpToPx(SIZE_MAIN));
        builder.imageView = icon;
        ActionButton button = builder.build();
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    public final ImageView createIcon(int drawableRes, int tint, int sizeDp, boolean panelHandle) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                dpToPx(sizeDp),
                dpToPx(sizeDp)));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The panel handle gets 16 dp padding and other icons 8 dp, shrinking the glyph inside the
        // same circle.
        int pad = dpToPx(panelHandle ? 16 : 8);
        imageView.setPadding(pad, pad, pad, pad);

        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(panelHandle ? Color.argb(225, 28, 32, 42) : Color.argb(215, 28, 32, 42));
        circle.setStroke(dpToPx(2), 0x8CFFFFFF);
        imageView.setBackground(circle);

        Drawable drawable = context.getDrawable(drawableRes);
        // A missing drawable leaves just the circle background.
        if (drawable != null) {
            // mutate() gives this view its own drawable state, so tinting it does not change other
            // drawables loaded from the same resource.
            drawable = drawable.mutate();
            // the stop icon keeps its own colours
            if (drawableRes != R.mipmap.ic_fab_stop) {
                drawable.setTint(tint);
            }
            imageView.setImageDrawable(drawable);
        }
        return imageView;
    }

    public final void closeMenus() {
        // Each menu closes in its own try, so a failure on the right still lets the left close.
        try {
            if (rightMenu != null && rightMenu.open) rightMenu.close(false);
        } catch (RuntimeException e) {
            Log.w(TAG, "right menu move close", e);
        }
        try {
            if (leftMenu != null && leftMenu.open) leftMenu.close(false);
        } catch (RuntimeException e) {
            Log.w(TAG, "left menu move close", e);
        }
    }

    public final int dpToPx(int dp) {
        // Rounds to the nearest pixel; for example, 60 dp at density 2.75 gives 165 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public final void restorePosition(WindowManager.LayoutParams layoutParams, boolean rightHandle, Point screen) {
        SharedPreferences prefs = PreferencesHelper.getPreferences(context);
        // An unsaved edge defaults to the right for the right handle and to the left for the left
        // one.
        boolean onRight = prefs.getBoolean(rightHandle ? "screen_recorder_right_fab_on_right" : "screen_recorder_left_fab_on_right", rightHandle);
        // The saved vertical position is a 0..1 ratio of the free range, clamped if the stored
        // value is out of range; the default is 0.88.
        float ratio = prefs.getFloat(rightHandle ? "screen_recorder_right_fab_vertical" : "screen_recorder_left_fab_vertical", 0.88f);
        ratio = Math.max(0f, Math.min(1f, ratio));
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // The right edge puts the window flush against it; x never goes below 0, even for a window
        // wider than the screen.
        layoutParams.x = onRight ? Math.max(0, screen.x - layoutParams.width) : 0;
        int minY = minY(layoutParams, rightHandle);
        int maxY = maxY(layoutParams, rightHandle, screen);
        // Example at density 1 with a 2000 px screen and a 60 px right handle: minY 120, maxY
        // 1820, so y = 120 + round(1700 × 0.88) = 1616.
        int y = minY + Math.round(Math.max(0, maxY - minY) * ratio);
        layoutParams.y = clampY(layoutParams, rightHandle, screen, y);
        // The edge is recorded so the menu angles and alignWithOther follow it.
        if (rightHandle) rightOnRight = onRight;
        else leftOnRight = onRight;
    }

    public final void alignWithOther(WindowManager.LayoutParams layoutParams, boolean rightHandle, Point screen) {
        WindowManager.LayoutParams other = rightHandle ? secondaryParams : mainParams;
        // There is nothing to align against before the other handle's params exist.
        if (other == null) return;
        boolean edge = rightHandle ? rightOnRight : leftOnRight;
        boolean otherEdge = rightHandle ? leftOnRight : rightOnRight;
        // Handles on opposite edges are left alone.
        if (edge != otherEdge) return;
        int tolerance = dpToPx(196);
        int myCenter = layoutParams.y + layoutParams.height / 2;
        int otherCenter = other.y + other.height / 2;
        // Handles whose centres are at least 196 dp apart are left alone.
        if (Math.abs(myCenter - otherCenter) >= tolerance) return;
        // Each candidate puts this centre exactly 196 dp above or below the other centre.
        int topAligned = otherCenter - tolerance - layoutParams.height / 2;
        int bottomAligned = otherCenter + tolerance - layoutParams.height / 2;
        int maxY = maxY(layoutParams, rightHandle, screen);
        int minY = minY(layoutParams, rightHandle);
        boolean canTop = topAligned >= minY && topAligned <= maxY;
        boolean canBottom = bottomAligned >= minY && bottomAligned <= maxY;
        // When both fit, the one nearer the current y wins; at density 1, with the other centre at
        // 1646 and this 76 px handle at y 1482, top 1412 and bottom 1804 both fit in 120..1804,
        // and 1412 is 70 px away against 322, so y becomes 1412.
        if (canTop && canBottom) {
            layoutParams.y = Math.abs(layoutParams.y - topAligned) < Math.abs(layoutParams.y - bottomAligned)
                    ? topAligned
                    : bottomAligned;
        } else if (canTop) {
            layoutParams.y = topAligned;
        } else if (canBottom) {
            layoutParams.y = bottomAligned;
        } else {
            // When neither fits, the handle stays put within its own bounds, even if still within
            // 196 dp of the other.
            layoutParams.y = Math.max(minY, Math.min(layoutParams.y, Math.max(minY, maxY)));
        }
    }

    public final int clampY(WindowManager.LayoutParams params, boolean rightHandle, Point screen, int requestedY) {
        int minY = minY(params, rightHandle);
        int maxY = maxY(params, rightHandle, screen);
        // When minY and maxY meet and the screen cannot hold the handle plus both margins, the
        // handle is centred instead; a 250 px screen, 60 px handle and minY 120 give (250 − 60) /
        // 2 = 95.
        if (maxY == minY && screen.y < params.height + (minY << 1)) {
            return Math.max(0, (screen.y - params.height) / 2);
        }
        // Otherwise y is clamped into minY..maxY; the inner max keeps the range non-empty.
        return Math.max(minY, Math.min(requestedY, Math.max(minY, maxY)));
    }

    public final int maxY(WindowManager.LayoutParams params, boolean rightHandle, Point screen) {
        // The margin is 42 dp plus that handle's menu radius (108 right, 116 left).
        int menuButtons = dpToPx(rightHandle ? 108 : 116);
        int topBottomMargin = dpToPx(42) + menuButtons;
        // The highest y keeps the handle centre that margin above the bottom; it is never less
        // than minY, so the range is never inverted.
        return Math.max(minY(params, rightHandle), screen.y - topBottomMargin - params.height / 2);
    }

    public final int minY(WindowManager.LayoutParams params, boolean rightHandle) {
        int menuButtons = dpToPx(rightHandle ? 108 : 116);
        int topBottomMargin = dpToPx(42) + menuButtons;
        // The lowest y keeps the handle centre that margin below the top, and is never negative.
        return Math.max(0, topBottomMargin - params.height / 2);
    }

    public final void applyMenuAlpha() {
        // Re-aims both arcs from the current edge flags with the same angle pairs show() uses; a
        // menu not yet built is skipped.
        if (rightMenu != null) {
            rightMenu.setAngles(rightOnRight ? 105 : -75, rightOnRight ? 255 : 75);
        }
        if (leftMenu != null) {
            leftMenu.setAngles(leftOnRight ? 105 : -75, leftOnRight ? 255 : 75);
        }
    }
}
