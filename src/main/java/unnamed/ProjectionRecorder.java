package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.selvitro.recorderengine.ScreenRecordService;

/**
 * The app's handle on ScreenRecordService. The caller sets the output and notification fields,
 * then start hands them to the service with the capture grant (or none, and the service asks for
 * it). The service reports back through a RecorderResultReceiver to the listener.
 */
public final class ProjectionRecorder {
    public final Context context;
    public final RecordCallback listener;
    public String fileName;
    /** When set, the recording is written into outputUri, a MediaStore entry the caller made. */
    public boolean useMediaStore;
    public Uri outputUri;
    public String outputDir;
    public int audioBitrate = 128000;
    public char sampleRate = (char) 44100;
    /** Set when the caller chose its own settings; the service then uses them over its defaults. */
    public boolean configured;
    /** PNG bytes of the notification's picture. */
    public byte[] notificationIcon;
    public String notificationTitle;
    public String notificationText;
    /** Set by RecorderResultReceiver after an error, so the completion that follows is not reported. */
    public boolean errorReported;

    public ProjectionRecorder(Context context, RecordCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Starts the screen recording service. data and resultCode are the capture grant, or null and 0
     * for the service to ask for one itself.
     */
    public void start(Intent data, int resultCode, boolean isSecond, boolean audio, boolean isCircular) {
        Intent intent = new Intent(this.context, ScreenRecordService.class);
        intent.putExtra("code", resultCode);
        if (data != null) {
            intent.putExtra("data", data);
        }
        intent.putExtra("audio", audio);
        intent.putExtra("isSecond", isSecond);
        intent.putExtra("density", this.context.getResources().getDisplayMetrics().densityDpi);
        intent.putExtra("fileName", this.fileName);
        intent.putExtra("path", this.outputDir);
        if (this.useMediaStore && this.outputUri != null) {
            intent.putExtra("mUri", this.outputUri);
        }
        intent.putExtra("audioBitrate", this.audioBitrate);
        intent.putExtra("audioSamplingRate", (int) this.sampleRate);
        putProjectorSettings(this.context, intent, this.configured, isCircular);
        intent.putExtra("notificationTitle", this.notificationTitle);
        intent.putExtra("notificationDescription", this.notificationText);
        intent.putExtra("notificationSmallIcon", this.notificationIcon);
        intent.putExtra("listener", new RecorderResultReceiver(this, new Handler(Looper.getMainLooper())));
        // With a grant the service goes to the foreground at once; without one it may not until the
        // user grants the capture, so it starts as a plain service from the visible app.
        if (data != null) {
            ContextCompat.startForegroundService(this.context, intent);
        } else {
            this.context.startService(intent);
        }
    }

    /**
     * The projector settings: encoder, quality as the video bitrate (which counts only with custom
     * settings on), the round shape, and the audio source as the mode name the service reads ("No
     * audio" sends none and turns audio off).
     */
    public static void putProjectorSettings(Context context, Intent intent, boolean customSettings, boolean isCircular) {
        SharedPreferences prefs = PreferencesHelper.getSharedPreferences(context);
        intent.putExtra("enableCustomSettings", customSettings);
        intent.putExtra("isCircular", isCircular);
        intent.putExtra("videoEncoder", prefs.getString("listprefProjectorVideoEncoder", "H264"));
        intent.putExtra("videoBitrate", Integer.parseInt(prefs.getString("listprefProjectorVideoQuality", "10000000")));
        String audioSource = prefs.getString("listprefProjectorAudioSrc", "1");
        if ("0".equals(audioSource)) {
            intent.putExtra("audio", false);
        } else {
            intent.putExtra("screenAudioMode", "2".equals(audioSource) ? "INTERNAL" : "MICROPHONE");
        }
    }

    public void stop() {
        this.context.stopService(new Intent(this.context, ScreenRecordService.class));
    }

    /** True while the service runs, recording or waiting to record. */
    public boolean isRecording() {
        return ScreenRecordService.isRunning;
    }
}
