package unnamed;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvitro.recorderengine.ScreenRecordService;

import java.util.Locale;

/**
 * The floating recording controls: a record button that turns into a stop button while recording,
 * a pause button shown while recording, and the recording time. Taps go to RecordingController.
 */
public final class RecordingServiceOverlay implements View.OnClickListener {
    public final ScreenRecordService service;
    public final RecordingController controller;
    public LinearLayout root;
    public ImageView recordButton;
    public ImageView pauseButton;
    public TextView timerText;
    public WindowManager.LayoutParams params;
    public boolean recording;
    public boolean paused;

    public RecordingServiceOverlay(ScreenRecordService service) {
        this.service = service;
        this.controller = new RecordingController(service);
    }

    public final void show() {
        int size = ScreenRecordService.dpToPx(44);
        this.root = new LinearLayout(this.service);
        this.root.setOrientation(LinearLayout.HORIZONTAL);
        this.root.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC202020);
        background.setCornerRadius(size / 2f);
        this.root.setBackground(background);
        this.recordButton = new ImageView(this.service);
        this.recordButton.setOnClickListener(this);
        this.root.addView(this.recordButton, new LinearLayout.LayoutParams(size, size));
        this.pauseButton = new ImageView(this.service);
        this.pauseButton.setOnClickListener(this);
        this.root.addView(this.pauseButton, new LinearLayout.LayoutParams(size, size));
        this.timerText = new TextView(this.service);
        this.timerText.setTextColor(Color.WHITE);
        this.timerText.setPadding(0, 0, ScreenRecordService.dpToPx(12), 0);
        this.root.addView(this.timerText);
        this.params = new WindowManager.LayoutParams(-2, -2, ScreenRecordService.overlayWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        this.params.gravity = Gravity.TOP | Gravity.END;
        this.params.y = ScreenRecordService.dpToPx(80);
        apply();
        this.service.windowManager.addView(this.root, this.params);
    }

    /** Safe from any thread; the views change on the main thread. */
    public final void updateButtons(boolean recording, boolean paused) {
        this.recording = recording;
        this.paused = paused;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            apply();
        } else {
            this.service.mainHandler.post(this::apply);
        }
    }

    public final void refresh() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            apply();
        } else {
            this.service.mainHandler.post(this::apply);
        }
    }

    public final void apply() {
        if (this.root == null) {
            return;
        }
        GradientDrawable record = new GradientDrawable();
        record.setColor(Color.RED);
        record.setShape(this.recording ? GradientDrawable.RECTANGLE : GradientDrawable.OVAL);
        int inset = ScreenRecordService.dpToPx(this.recording ? 14 : 12);
        this.recordButton.setPadding(inset, inset, inset, inset);
        this.recordButton.setImageDrawable(record);
        this.pauseButton.setImageResource(this.paused ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause);
        this.pauseButton.setVisibility(this.recording ? View.VISIBLE : View.GONE);
        if (this.recording) {
            long seconds = (SystemClock.elapsedRealtime() - this.service.recordingStartedAt) / 1000L;
            this.timerText.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            this.timerText.setVisibility(View.VISIBLE);
        } else {
            this.timerText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClick(View view) {
        if (view == this.recordButton) {
            this.controller.startRecordingFlow();
        } else if (view == this.pauseButton) {
            this.controller.toggleRecordingPause();
        }
    }

    public final void release() {
        this.service.removeWindow(this.root);
        this.root = null;
    }
}
