package unnamed;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.TextureView;

import com.selvitro.BVRUltimate.MainActivitywifi2;
import com.selvitro.BVRUltimate.R;

/**
 * Sets up the camera background thread, preview, sender thread and microphone capture. Errors are
 * only logged.
 */
public final class StartStreamingTask implements Runnable {
    public final MainActivitywifi2 activity;

    public StartStreamingTask(MainActivitywifi2 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivitywifi2 activity = this.activity;
        try {
            activity.handlerThread = new HandlerThread("CameraBG");
            // Must start before getLooper, which returns null for an unstarted thread.
            activity.handlerThread.start();
            activity.backgroundHandler = new Handler(activity.handlerThread.getLooper());
            TextureView textureView = activity.findViewById(R.id.textureView);
            activity.textureView = textureView;
            // If the surface exists, open now; otherwise wait for the listener's callback.
            if (textureView.isAvailable()) {
                activity.openCamera();
            } else {
                activity.textureView.setSurfaceTextureListener(activity.textureListener);
            }
            new Thread(new StreamSenderTask(activity)).start();
            // 16000 Hz, mono input (16), 16-bit PCM (2); AudioRecord below reuses them.
            int bufferSize = AudioRecord.getMinBufferSize(16000, 16, 2);
            // Audio source 1 is the microphone.
            activity.audioRecorder = new AudioRecord(
                    1, 16000, 16, 2, bufferSize);
            activity.isRecording = true;
            new Thread(new Wifi2AudioReadTask(activity, bufferSize)).start();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "startStreaming error", e);
        }
    }
}
