/*
 * ContentObserver that turns volume changes on one audio stream into volume-key events. The
 * constructor records the stream's current level as a target, moving it off the maximum and off
 * zero so that both up and down presses can change it. Each onChange compares the level with the
 * target, reports a small fall or rise to the service as a down or up key, and sets the stream
 * back to the target so the next press also shows. Changes of 5 or more steps are logged and
 * skipped.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

import java.util.Objects;

public final class VolumeObserver extends ContentObserver
{
    public final Context context;
    public int targetVolume;
    public CameraXService service = null;
    public int primaryStream = 0;
    public int secondaryStream = 0;
    public byte streamType = (byte) 3; // 3 = STREAM_MUSIC

    public VolumeObserver(Context context, Handler handler, int primaryStream, int secondaryStream, boolean bluetoothSco)
    {
        super(handler);
        this.context = context;
        if (bluetoothSco)
        {
            this.streamType = (byte) 6; // 6 = STREAM_BLUETOOTH_SCO
        }
        this.secondaryStream = secondaryStream;
        this.primaryStream = primaryStream;
        AudioManager audio = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        try
        {
            // Half the maximum is a fallback target, kept if the next block fails before it reads
            // the current level; if the AudioManager is null, this throws and the target stays 0.
            this.targetVolume = audio.getStreamMaxVolume(this.streamType) / 2;
        }
        catch (Exception e)
        {
            Log.e("BVRUltimateTAG", e.toString());
        }
        try
        {
            // A null AudioManager throws here and is logged by the catch below.
            Objects.requireNonNull(audio);
            this.targetVolume = audio.getStreamVolume(this.streamType);
            // Example: maximum 15 and current level 15 give a target of 14, and the stream is set
            // to 14 so an up press still raises the level.
            if (this.targetVolume == audio.getStreamMaxVolume(this.streamType))
            {
                this.targetVolume = audio.getStreamMaxVolume(this.streamType) - 1;
                audio.setStreamVolume(this.streamType, this.targetVolume, 0);
            }
            // Likewise a level of 0 becomes 1, so a down press can still lower it.
            if (this.targetVolume == 0)
            {
                this.targetVolume = 1;
                audio.setStreamVolume(this.streamType, this.targetVolume, 0);
            }
        }
        catch (Exception e)
        {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    @Override
    public final void onChange(boolean selfChange)
    {
        // The stream type is read once, so the whole handler uses one stream.
        byte muteChannel = this.streamType;
        try
        {
            super.onChange(selfChange);

            // The handler is skipped only when both primary and secondary streams equal 3.
            if ((this.primaryStream != 3) || (this.secondaryStream != 3))
            {
                AudioManager audio = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);

                Objects.requireNonNull(audio);
                int currentVolume = audio.getStreamVolume(muteChannel);
                // A positive delta means the level fell below the target. Example: target 7 and
                // level 6 give delta 1, reported as a down key, and the level is reset to 7.
                int delta = this.targetVolume - currentVolume;
                if (delta > 0)
                {
                    // Larger jumps, such as target 7 and level 1 (delta 6), are not treated as a
                    // key press, and the volume is not reset.
                    if (delta < 5)
                    {
                        CameraXService service = this.service;
                        if (service != null)
                        {
                            // With no service attached, no event is reported, but the volume is
                            // still reset to the target.
                            service.onVolumeKey(false);
                        }
                        // Flags 0 set the level without showing the system volume UI; any onChange
                        // at the target level then sees delta 0 and does nothing.
                        audio.setStreamVolume(muteChannel, this.targetVolume, 0);
                    }
                    else
                    {
                        Log.e("BVRUltimateTAG", "SettingObserver::MainService::Volumedown::SKIPPING Delta:" + delta);
                    }
                }
                else if (delta < 0)
                {
                    // Mirrors the down case: a rise of 1 to 4 steps counts as an up key.
                    if (delta > -5)
                    {
                        Log.e("BVRUltimateTAG", "SettingObserver::MainService::Volumeup");

                        CameraXService service = this.service;
                        if (service != null) {
                            service.onVolumeKey(true);
                        }

                        audio.setStreamVolume(muteChannel, this.targetVolume, 0);
                    }
                    else
                    {
                        Log.e("BVRUltimateTAG", "SettingObserver::MainService::Volumedown::SKIPPING Delta:" + delta);
                    }
                }
            }
            return;
        }
        catch (Exception e)
        {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
