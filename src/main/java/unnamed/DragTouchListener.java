/*
 * Touch listener that lets the user drag the service's preview overlay window and remembers where
 * it was left. Each event goes first to the scale detector and the service's gesture detector. A
 * down event then records the starting window and finger positions, and a move shifts the window
 * by the finger's travel since that down. An up event saves the window's position and size to
 * shared preferences. The listener always returns true, so the view consumes every event,
 * including null events and events whose handling throws.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;

import com.selvitro.recorderengine.ScreenRecordService;

public final  class DragTouchListener
implements View.OnTouchListener {
    public final ScaleGestureDetector scaleDetector;
    public final ScreenRecordService service;
    public int startX;
    public int startY;
    public float startRawX;
    public float startRawY;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean debug;
        ScreenRecordService screenRecordService = this.service;
        // A null event skips all handling but is still reported as consumed.
        if (motionEvent != null) {
            try {
                this.scaleDetector.onTouchEvent(motionEvent);
                screenRecordService.gestureDetector.onTouchEvent(motionEvent);
                // Masking drops the pointer-index bits.
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: {
                        this.startX = screenRecordService.layoutParams.x;
                        this.startY = screenRecordService.layoutParams.y;
                        this.startRawX = motionEvent.getRawX();
                        this.startRawY = motionEvent.getRawY();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // Example: with the window at x=100, a finger that goes down at rawX=400
                        // and moves to rawX=450 gives x=150. Raw screen coordinates are used so
                        // the offset does not change as the window moves under the finger.
                        screenRecordService.layoutParams.x = this.startX + (int)(motionEvent.getRawX() - this.startRawX);
                        screenRecordService.layoutParams.y = this.startY + (int)(motionEvent.getRawY() - this.startRawY);
                        ((WindowManager)screenRecordService.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(screenRecordService.previewView, screenRecordService.layoutParams);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        SharedPreferences sharedPreferences = screenRecordService.preferences;
                        // Preferences are loaded lazily on the first release and cached on the
                        // service.
                        if (sharedPreferences == null) {
                            screenRecordService.preferences = sharedPreferences = PreferencesHelper.getDefaultSharedPreferences(screenRecordService.appContext);
                        }
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("PreviewSecondLocationXProjector", screenRecordService.layoutParams.x);
                        editor.putInt("PreviewSecondLocationYProjector", screenRecordService.layoutParams.y);
                        editor.putInt("PreviewSecondLocationWidthProjector", screenRecordService.layoutParams.width);
                        editor.putInt("PreviewSecondLocationHeightProjector", screenRecordService.layoutParams.height);
                        // commit() writes synchronously, so the saved layout is stored before the
                        // handler returns.
                        editor.commit();
                    }
                }
                return true;
            }
            catch (Exception exception) {
                debug = ScreenRecordService.isRunning;
                return true;
            }
        }
        debug = ScreenRecordService.isRunning;
        return true;
    }

    public DragTouchListener(ScreenRecordService screenRecordService, ScaleGestureDetector scaleGestureDetector) {
        this.service = screenRecordService;
        this.scaleDetector = scaleGestureDetector;
    }
}
