/*
 * Wraps AudioManager audio-focus calls and volume limits, choosing the platform API by SDK level.
 * From API 26 the prebuilt AudioFocusRequest inside a FocusRequest is used; before that, its
 * listener, stream type and gain flag are used. getAudioManager keeps the system AudioManager in a
 * static field. It fetches the manager directly on the main thread or on a thread without a
 * looper, and otherwise on a background executor while the caller blocks.
 */
package unnamed;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Looper;

import java.util.Objects;

public abstract class AudioFocusHelper {

  public static AudioManager audioManager;

  /** Abandons audio focus from {@link AudioManager}. */
  public static void abandonFocus(AudioManager audioManager, FocusRequest audioFocusRequestCompat) {
    if (Build.VERSION.SDK_INT >= 26) {
      // On API 26 and up platformRequest must be set; a null one makes requireNonNull throw.
      audioManager.abandonAudioFocusRequest((AudioFocusRequest) Objects.requireNonNull(audioFocusRequestCompat.platformRequest));
    } else {
      audioManager.abandonAudioFocus(audioFocusRequestCompat.listener);
    }
  }

  /** Requests audio focus from {@link AudioManager}. */
  public static int requestFocus(AudioManager audioManager, FocusRequest audioFocusRequestCompat) {
    if (Build.VERSION.SDK_INT >= 26) {
      return audioManager.requestAudioFocus((AudioFocusRequest) Objects.requireNonNull(audioFocusRequestCompat.platformRequest));
    }
    return audioManager.requestAudioFocus(
        audioFocusRequestCompat.listener,
        audioFocusRequestCompat.audioAttributes.getStreamType(),
        audioFocusRequestCompat.requestsGain ? 1 : 0);
  }

  public static int getMinVolume(AudioManager audioManager, int streamType) {
    if (Build.VERSION.SDK_INT >= 28) {
      return audioManager.getStreamMinVolume(streamType);
    }
    // Before API 28 there is no per-stream minimum, so 0 is reported.
    return 0;
  }

  /** Returns {@link AudioManager}. */
  public static synchronized AudioManager getAudioManager(Context context) {
    Context applicationContext = context.getApplicationContext();
    if (applicationContext != null) {
      // A non-null application context clears the cached manager, so such calls fetch it again.
      AudioFocusHelper.audioManager = null;
    }
    AudioManager audioManager = AudioFocusHelper.audioManager;
    if (audioManager != null) {
      return audioManager;
    }
    Looper myLooper = Looper.myLooper();
    if (myLooper == null || myLooper == Looper.getMainLooper()) {
      AudioManager systemService = (AudioManager) applicationContext.getSystemService(Context.AUDIO_SERVICE);
      AudioFocusHelper.audioManager = systemService;
      return Objects.requireNonNull(systemService);
    }
    // Off the main thread the service is fetched on a background executor while this thread waits.
    BlockingCondition condition = new BlockingCondition();
    BackgroundExecutor.get().execute(new AudioManagerFetcher(applicationContext, condition));
    // block waits until the fetcher opens the condition; the static field must be set by then or
    // requireNonNull throws.
    condition.block();
    return Objects.requireNonNull(AudioFocusHelper.audioManager);
  }
}
