/*
 * Callback for the future that releases an audio source. On failure and on success alike, it
 * formats a message naming the recorder by its hash code in hexadecimal and then calls Logger7.log
 * with the tag "Recorder".
 */
package unnamed;

import androidx.camera.core.impl.utils.futures.FutureCallback;

public final class AudioSourceReleaseCallback implements FutureCallback {
    public final AudioSource2 recorder;

    public AudioSourceReleaseCallback(AudioSource2 recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void onFailure(Throwable th) {
        // The %x format prints the hash in lowercase hex, so a hash of 255 is written as 0xff.
        int hashCode = this.recorder.hashCode();
        Object[] objArr = new Object[1];
        objArr[0] = Integer.valueOf(hashCode);
        String.format("An error occurred while attempting to release audio source: 0x%x", objArr);
        Logger7.log("Recorder");
    }

    @Override
    public final void onSuccess(Object obj) {
        int hashCode = this.recorder.hashCode();
        Object[] objArr = new Object[1];
        objArr[0] = Integer.valueOf(hashCode);
        String.format("Released audio source successfully: 0x%x", objArr);
        Logger7.log("Recorder");
    }
}
