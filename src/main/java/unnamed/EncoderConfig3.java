/*
 * Holds video, audio and retry settings with defaults, and validate checks them in a fixed order.
 * The dimension, rate, HDR profile and channel checks report through Preconditions2.fail and
 * return at the first failure, before any later field is touched. Only after all of them pass are
 * bad audio, tag, timeout and buffer values reset to defaults or raised to minimums.
 */
package unnamed;

public final class EncoderConfig3 {
    public int width;
    public int height;
    public int frameRate = 30;
    public int bitRate = 17_000_000;
    public int startOffset = 0;
    public boolean hevcMain10 = false;
    /**
     * validate accepts only 1 and 2, and 2 also requires hevcMain10.
     */
    public long hdrProfile = 1L;
    public boolean enabled = true;

    public String tag = "BVR";
    public String outputPath = null;
    public boolean running = false;
    public boolean muted = false;
    public boolean debug = false;
    public int sampleRate = 44100;
    public byte audioChannels = 1;
    public int audioBitRate = 128000;
    public int maxRetries = 5;
    public short timeoutMillis = 4000;
    /**
     * 32 MiB by default; validate raises anything under 4 MiB to 4 MiB.
     */
    public int bufferSize = 32 * 1024 * 1024;

    public final void validate() {
        if (width <= 0) {
            Preconditions2.fail("width <= 0");
            return;
        }
        if (height <= 0) {
            Preconditions2.fail("height <= 0");
            return;
        }
        if (frameRate <= 0) {
            Preconditions2.fail("fps <= 0");
            return;
        }
        if (bitRate <= 0) {
            Preconditions2.fail("bitrate <= 0");
            return;
        }

        if (hdrProfile != 1L && hdrProfile != 2L) {
            Preconditions2.fail(FrameStringBuilder.append(new StringBuilder("MediaCodec3: unsupported HDR profile="), hdrProfile,
                " (only STANDARD and HLG10 implemented)"));
            return;
        }

        if (hdrProfile == 2L && !hevcMain10) {
            Preconditions2.fail("MediaCodec3: HLG10 requires HEVC Main10");
            return;
        }

        if (audioChannels != 1 && audioChannels != 2) {
            Preconditions2.fail("audioChannels must be 1 or 2");
            return;
        }

        if (sampleRate <= 0) sampleRate = 44100;

        if (audioBitRate <= 0) audioBitRate = 128000;

        if (tag.trim().isEmpty())
            tag = "BVR";

        // e.g. 200 becomes 500, while 4000 is kept.
        if (timeoutMillis < 500)
            timeoutMillis = 500;

        if (bufferSize < 4 * 1024 * 1024)
            bufferSize = 4 * 1024 * 1024;
    }

}
