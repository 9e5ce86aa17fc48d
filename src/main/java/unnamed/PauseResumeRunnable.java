/*
 * Resumes a paused recording, but only while the given record is still the session's active
 * recording and resuming is not blocked. One timestamp from the session's time source is used for
 * every step: closing the open pause range, resuming the audio source and resuming the encoder. If
 * there is no encoder yet, the session is marked resumePending instead of sending the resume
 * event.
 */
package unnamed;

import android.util.Range;
import androidx.camera.video.OutputOptions;

public final class PauseResumeRunnable implements Runnable {
    public final EncoderConfig2 request;
    public final SessionOwner session;

    public PauseResumeRunnable(SessionOwner session, EncoderConfig2 request) {
        this.session = session;
        this.request = request;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        SessionOwner owner = this.session;
        EncoderConfig2 record = this.request;
        // Stale runnables drop out here, for example one posted for a recording that has since
        // been replaced.
        if (owner.activeRecording != record || owner.resumeBlocked) {
            return;
        }
        long now = owner.timeSource.now();
        PauseResumeTimes pauseResumeTimeHolder = record.pauseResumeTimes;
        // The lock keeps changes to the range list atomic with respect to other code that holds
        // it.
        synchronized (pauseResumeTimeHolder.lock) {
            if (!pauseResumeTimeHolder.ranges.isEmpty()) {
                int lastIndex = pauseResumeTimeHolder.ranges.size() - 1;
                Range<Long> range = (Range) pauseResumeTimeHolder.ranges.get(lastIndex);
                Long upper = (Long) range.getUpper();
                // Only an upper bound of Long.MAX_VALUE counts as open: with lower 5000 and now
                // 9000 the range becomes [5000, 9000], and Range.create throws if now is below
                // lower.
                if (upper != null && upper.longValue() == Long.MAX_VALUE) {
                    Long lower = (Long) range.getLower();
                    // Close the still open range at the current time.
                    pauseResumeTimeHolder.ranges.set(lastIndex, Range.create(lower, Long.valueOf(now)));
                    lower.getClass();
                    Logger7.log("PauseResumeDataProc");
                }
            }
        }
        // The audio source is resumed only when audio is enabled for the session.
        if (owner.isAudioEnabled()) {
            owner.audioSource.resume(now);
        }
        AudioEncoder audioEncoder = owner.encoder;
        if (audioEncoder != null) {
            audioEncoder.resume(now);
            EncoderConfig2 encoderConfig = owner.activeRecording;
            OutputOptions videoRecordOpts = encoderConfig.outputOptions;
            SourceSettings audioSourceSettings = owner.currentSourceSettings();
            // The event carries the active recording's output options and the current source
            // settings.
            encoderConfig.dispatchEvent(new ResumeEvent(videoRecordOpts, audioSourceSettings), true);
            return;
        }
        // Without an encoder the resume is only noted; the pause range and the audio source were
        // already handled above.
        owner.resumePending = true;
    }
}
