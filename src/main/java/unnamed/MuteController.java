/*
 * Silences notification sounds for MainService, either by switching the system to Do Not Disturb
 * or by muting the notification, ring and optionally system streams, and later undoes the change.
 * State lives in static fields shared by all callers, and lock guards it only inside muteChime, so
 * direct calls to the other methods run unsynchronized. A mute records the previous DND filter and
 * stream volumes, and the matching unmute restores them. The dndActive and streamsMuted flags make
 * repeated DND calls, and repeated stream calls on Android 10 and later, change nothing.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

import java.util.HashMap;
import java.util.Map;

public abstract class MuteController {
    /**
     * Serializes muteChime calls so two threads cannot change the flags and savedVolumes at once.
     */
    public static final Object lock = new Object();
    /**
     * Maps each stream id to the volume and mute state seen before muting; it is filled only on
     * Android 10 and later and cleared after the restore.
     */
    public static final HashMap<Integer, StreamVolumeState> savedVolumes = new HashMap<>();
    public static boolean streamsMuted;
    public static boolean dndActive = false;
    /**
     * Holds the filter that was active before DND was turned on; UNKNOWN means nothing was saved,
     * and the restore then uses INTERRUPTION_FILTER_ALL.
     */
    public static int previousFilter = NotificationManager.INTERRUPTION_FILTER_UNKNOWN;

    public static boolean muteChime(boolean enable, MainService ctx, boolean includeSystem, boolean includeNotifications, boolean dndOnly) {
        try {
            synchronized (lock) {
                boolean dndAttempted = false;
                // DND is tried only when dndOnly is set; otherwise dndAttempted stays false and
                // stream muting runs.
                if (dndOnly) {
                    dndAttempted = setDoNotDisturb(ctx, enable);
                }
                // If enabling and DND succeeded, skip volume muting (DND is enough)
                if (enable && dndAttempted) {
                    // A failed DND attempt, such as one without policy access, falls through to
                    // stream muting.
                    return true;
                }
                // For enabling without DND, or unmuting, also handle volume streams
                boolean streamsChanged = handleStreamMute(enable, ctx, includeSystem, includeNotifications);
                // On unmute both paths run, so whatever an earlier mute changed, DND or streams,
                // is undone.
                return dndAttempted || streamsChanged;
            }
        } catch (Throwable t) {
            // Any failure is logged and reported as false, and leaving the synchronized block
            // releases the lock.
            Log.e("BVRUltimateTAG", "MuteChime error", t);
            return false;
        }
    }

    public static boolean setDoNotDisturb(MainService ctx, boolean enable) {
        try {
            NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager == null) return false;
            // Setting the interruption filter without policy access throws SecurityException, so
            // this returns false up front.
            if (!notificationManager.isNotificationPolicyAccessGranted()) {
                Log.w("BVRUltimateTAG", "DND access not granted");
                return false;
            }
            // dndActive stops a second enable from saving NONE as previousFilter, which would
            // leave DND on after the restore.
            if (enable && !dndActive) {
                previousFilter = notificationManager.getCurrentInterruptionFilter();
                notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE);
                dndActive = true;
                return true;
            } else if (!enable && dndActive) {
                notificationManager.setInterruptionFilter(previousFilter == NotificationManager.INTERRUPTION_FILTER_UNKNOWN
                        ? NotificationManager.INTERRUPTION_FILTER_ALL
                        : previousFilter);
                dndActive = false;
                previousFilter = NotificationManager.INTERRUPTION_FILTER_UNKNOWN;
                return true;
            }
            // Reached when DND is already in the requested state, which counts as success.
            return true;
         } catch (SecurityException se) {
            Log.e("BVRUltimateTAG", "DND SecurityException", se);
            return false;
         } catch (Throwable t) {
            Log.e("BVRUltimateTAG", "handleDoNotDisturb failed", t);
            return false;
         }
    }

    public static boolean handleStreamMute(boolean enable, MainService ctx, boolean includeSystem, boolean includeNotifications) {
        try {
            AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager == null) return false;
            // On API 29 and later each stream is muted with its prior state saved; older versions
            // only send mute or unmute adjustments and save nothing.
            if (Build.VERSION.SDK_INT >= 29) {
                // Android 10+: mute per stream and remember each stream's previous state
                if (enable) {
                    // streamsMuted stops a second mute from clearing savedVolumes and recording
                    // already-muted streams, after which the restore would skip every stream.
                    if (!streamsMuted) {
                        savedVolumes.clear();
                        muteStream(audioManager, AudioManager.STREAM_NOTIFICATION);
                        muteStream(audioManager, AudioManager.STREAM_RING);
                        if (includeSystem || includeNotifications) {
                            muteStream(audioManager, AudioManager.STREAM_SYSTEM);
                        }
                        streamsMuted = true;
                        return true;
                    }
                } else {
                    if (streamsMuted) {
                        for (Map.Entry<Integer, StreamVolumeState> entry : savedVolumes.entrySet()) {
                            int stream = entry.getKey();
                            StreamVolumeState state = entry.getValue();
                            // Only streams this class muted are touched, so a stream muted
                            // beforehand stays muted; the saved volume is then set explicitly
                            // after unmuting.
                            if (state.restore && !state.muted) {
                                // A failure on one stream is swallowed so the remaining streams
                                // are still restored.
                                try {
                                    audioManager.adjustStreamVolume(stream, AudioManager.ADJUST_UNMUTE, 0);
                                    audioManager.setStreamVolume(stream, state.volume, 0);
                                } catch (Throwable ignored) {
                                }
                            }
                        }
                        savedVolumes.clear();
                        streamsMuted = false;
                        return true;
                    }
                }
            } else {
                // Legacy behavior for below Android 10
                audioManager.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, enable ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
                audioManager.adjustStreamVolume(AudioManager.STREAM_RING, enable ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
                if (includeSystem || includeNotifications)
                    audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, enable ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
            }
        } catch (Throwable t) {
            Log.e("BVRUltimateTAG", "handleStreamMute failed", t);
            return false;
        }
        // Also reached when the streams were already in the requested state, so repeated calls
        // still return true.
        return true;
    }

    public static void muteStream(AudioManager audioManager, int stream) {
        StreamVolumeState state = new StreamVolumeState();
        // The snapshot is taken before any change: a ring stream at volume 5 and unmuted is saved
        // as volume 5 with restore true, and then muted.
        state.muted = audioManager.isStreamMute(stream);
        state.volume = audioManager.getStreamVolume(stream);
        // only restore if we actually changed volume for this stream
        state.restore = !state.muted;
        if (!state.muted) {
            audioManager.adjustStreamVolume(stream, AudioManager.ADJUST_MUTE, 0);
        }
        savedVolumes.put(stream, state);
    }

}
