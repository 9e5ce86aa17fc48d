/*
 * Runs until capture is switched off on the service, the service's AudioRecord becomes null or
 * Flags.dirty is set. A read that throws ends the thread at once, while a failed write is only
 * logged and reading goes on.
 */
package unnamed;

import android.media.AudioRecord;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

/**
 * Reads PCM from the AudioRecord in a loop and forwards each chunk to the encoder,
 * reusing a single buffer.
 */
public final class AudioRecordReader implements Runnable {
	public final MainService service;
	public final int bufferSize;

	public AudioRecordReader(MainService service, int bufferSize) {
		this.service = service;
		this.bufferSize = bufferSize;
	}

	@Override
	public void run() {
		// Gives this reader thread Android's audio scheduling priority for the whole loop.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
		byte[] pcmBuffer = new byte[bufferSize];
		while (service.audioCaptureActive) {
			// Read fresh on every pass, so clearing the field on the service stops the loop.
			AudioRecord recorder = service.audioRecord;
			if (recorder == null) break;
			int read;
			try {
				read = recorder.read(pcmBuffer, 0, bufferSize);
			} catch (Throwable t) {
				Log.e("BVRUltimateTAG", "AudioRecord read failed", t);
				return;
			}
			// Zero or negative counts, which AudioRecord uses for errors, are skipped and the read
			// is tried again.
			if (read <= 0) continue;
			if (Flags.dirty) break;
			// With no encoder the chunk is dropped; only the first read bytes of the buffer are
			// passed on.
			ScreenRecordEncoder recorderEnc = service.screenRecordEncoder;
			if (recorderEnc != null) {
				try {
					recorderEnc.writeAudioSamples(read, pcmBuffer);
				} catch (Throwable t) {
					Log.e("BVRUltimateTAG", "setPcmSource failed", t);
				}
			}
		}
	}
}
