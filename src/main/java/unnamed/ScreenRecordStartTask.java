/*
 * Start routine for ScreenRecordService, run once per start intent. It copies the intent's extras
 * into service fields: capture and output size, audio mode and levels, encoder, bitrates, frame
 * rate and file name. Gaps are filled from shared preferences or defaults. It then posts follow-up
 * tasks to the UI handler and, for tile-granted capture, starts foreground capture. Nothing runs
 * when the service is already started or a start is pending.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.selvitro.recorderengine.ScreenRecordService;

public final class ScreenRecordStartTask implements Runnable {
    public final ScreenRecordService service;
    public final Intent intent;

    public ScreenRecordStartTask(ScreenRecordService service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public final void run() {
        // Start intents that arrive while recording or while a start is in flight are ignored
        // entirely, including their extras.
        if (!this.service.isStarted && !this.service.isStartPending) {
            try {
                this.service.startIntent = this.intent;
                this.service.restartIntent = this.intent;
                this.intent.getLongExtra("maxFileSize", 0);
                this.intent.getIntExtra("orientation", 400);
                this.service.resultCode = this.intent.getIntExtra("code", -1);
                this.service.resultData = this.intent.getParcelableExtra("data");
                this.service.screenWidth = this.intent.getIntExtra("width", 0);
                this.service.screenHeight = this.intent.getIntExtra("height", 0);
                // isCircular defaults to true, so shapeMode becomes 2 unless the intent explicitly
                // passes false; in that case shapeMode keeps its prior value.
                if (this.intent.getBooleanExtra("isCircular", true)) {
                    this.service.shapeMode = 2;
                }
                // When either size is missing, sizes come from OutputSizeResolver and outputHeight
                // follows its aspect ratio. Example: 1080x2400 with outputWidth 720 gives
                // outputHeight 1600.
                if (this.service.screenHeight == 0 || this.service.screenWidth == 0) {
                    OutputSizeResolver tileSizeCalculator = new OutputSizeResolver();
                    tileSizeCalculator.service = this.service;
                    this.service.screenHeight = tileSizeCalculator.getOutputSize().height;
                    this.service.screenWidth = tileSizeCalculator.getOutputSize().width;
                    float ratio = (float) this.service.screenHeight / this.service.screenWidth;
                    this.service.outputHeight = (int) (this.service.outputWidth * ratio);
                }
                // Tile-granted capture recomputes outputWidth and outputHeight from the screen
                // size, overriding the fallback above.
                if (this.intent.getBooleanExtra("tileCaptureGranted", false) && this.service.screenWidth > 0 && this.service.screenHeight > 0) {
                    int shortSide = Math.min(this.service.screenWidth, this.service.screenHeight);
                    int longSide = Math.max(this.service.screenWidth, this.service.screenHeight);
                    // scale down to fit within 1080x1920, never below 320
                    float scale = Math.min(1.0f, Math.min(1080f / shortSide, 1920f / longSide));
                    // Example: 1440x3200 gives scale min(1, 0.75, 0.6) = 0.6, so the output is
                    // 864x1920; 720x1280 gives 1.5, capped at 1, so the output stays 720x1280.
                    this.service.outputWidth = Math.max(320, Math.round(this.service.screenWidth * scale));
                    this.service.outputHeight = Math.max(320, Math.round(this.service.screenHeight * scale));
                }
                this.service.density = this.intent.getIntExtra("density", 1);
                this.intent.getBooleanExtra("quality", false);
                this.service.audioEnabled = this.intent.getBooleanExtra("audio", true);
                this.intent.getStringExtra("path");
                this.service.fileName = this.intent.getStringExtra("fileName");
                // screenAudioMode takes priority over audioMode; an absent or blank value falls
                // back to the saved preference, whose default is INTERNAL.
                String audioModeName = this.intent.getStringExtra("screenAudioMode");
                if (audioModeName == null) {
                    audioModeName = this.intent.getStringExtra("audioMode");
                }
                // On the preference path, audioEnabled keeps the value of the audio extra, default
                // true.
                if (audioModeName == null || audioModeName.trim().isEmpty()) {
                    this.service.audioMode = AudioSourceType.fromString(this.service.getSharedPreferences(PreferencesHelper.getPreferencesName(this.service), Context.MODE_PRIVATE).getString("screen_record_audio_mode", "INTERNAL"));
                } else {
                    this.service.audioMode = AudioSourceType.fromString(audioModeName);
                    // An explicit mode from the intent overrides the audio extra: audio is enabled
                    // unless the mode resolves to 4.
                    this.service.audioEnabled = this.service.audioMode != 4;
                }
                SharedPreferences sharedPreferences = this.service.getSharedPreferences(PreferencesHelper.getPreferencesName(this.service), Context.MODE_PRIVATE);
                // Both levels always come from preferences, never from the intent, and default to
                // 100.
                this.service.micLevel = sharedPreferences.getInt("screen_record_mic_level", 100);
                this.service.internalLevel = sharedPreferences.getInt("screen_record_internal_level", 100);
                // The notification settings' "do not update": no timer ticks in the notification.
                this.service.notificationSuppressed = sharedPreferences.getBoolean("chkUpdateNotificationRecord", false);
                this.intent.getStringExtra("audioSource");
                String videoEncoderName = this.intent.getStringExtra("videoEncoder");
                this.service.videoFrameRate = this.intent.getIntExtra("videoFrameRate", 30);
                this.service.videoBitrate = this.intent.getIntExtra("videoBitrate", 40000000);
                // An unknown encoder name, or a missing extra, leaves videoEncoder at its previous
                // value.
                if (videoEncoderName != null) {
                    switch (videoEncoderName) {
                        case "DEFAULT":
                            this.service.videoEncoder = 0;
                            break;
                        case "MPEG_4_SP":
                            this.service.videoEncoder = 3;
                            break;
                        case "VP8":
                            this.service.videoEncoder = 4;
                            break;
                        case "H263":
                            this.service.videoEncoder = 1;
                            break;
                        case "H264":
                            this.service.videoEncoder = 2;
                            break;
                        case "HEVC":
                            this.service.videoEncoder = 5;
                            break;
                        default:
                            break;
                    }
                }
                this.service.audioBitrate = this.intent.getIntExtra("audioBitrate", 128000);
                this.service.audioSamplingRate = this.intent.getIntExtra("audioSamplingRate", 44100);
                String outputFormat = this.intent.getStringExtra("outputFormat");
                if (outputFormat != null) {
                    ScreenRecordService.parseOutputFormat(outputFormat);
                }
                this.service.customSettingsEnabled = this.intent.getBooleanExtra("enableCustomSettings", false);
                this.intent.getBooleanExtra("isMask", false);
                this.service.isSecond = this.intent.getBooleanExtra("isSecond", false);
                // An explicit 0 in the intent is replaced by the same default used for a missing
                // extra.
                if (this.service.audioBitrate == 0) {
                    this.service.audioBitrate = 128000;
                }
                if (this.service.audioSamplingRate == 0) {
                    this.service.audioSamplingRate = 44100;
                }
            } catch (Exception e) {
                // An extraction error skips the remaining extras but does not abort the start:
                // fields set before the failure stay, and the tasks below still run.
                ScreenRecordService.log("onStartCommand extract error: " + e);
            }
            int recorderState = this.service.recordingState;
            // ServiceStartTask is posted only in states 10 and 20; ServiceNotifyTask below is
            // posted in every state.
            if (recorderState == 10 || recorderState == 20) {
                this.service.uiHandler.post(new ServiceStartTask(this.service));
            }
            this.service.uiHandler.post(new ServiceNotifyTask(this.service));
            // A resultCode of -1 equals Activity.RESULT_OK, but a missing code extra also reads as
            // -1, so the resultData check is what requires the intent to carry the data extra.
            if (this.intent.getBooleanExtra("tileCaptureGranted", false) && this.service.resultCode == -1 && this.service.resultData != null) {
                // State 20 is set before starting; if any step below throws, it is set back to 10
                // and stopCapture is called.
                this.service.recordingState = 20;
                try {
                    this.service.startForegroundCapture();
                    // setPackage limits the broadcast to this app's own receivers.
                    this.service.sendBroadcast(new Intent("com.selvitro.recorderengine.ACTION_TILE_FGS_READY").setPackage(this.service.getPackageName()));
                    this.service.tileHandler.post(new TileReadyTask(this.service));
                } catch (Throwable th) {
                    Log.e("ScreenRecordService", "Tile capture start failed", th);
                    this.service.recordingState = 10;
                    this.service.stopCapture();
                }
            }
        }
    }
}
