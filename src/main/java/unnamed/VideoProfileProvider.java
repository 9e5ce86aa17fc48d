/*
 * Builds and caches an encoder profile set for each video quality, served through hasProfile and
 * getProfile. resolveProfile finds the requested quality among those it was given and picks the
 * first candidate size that is both camera-supported and handled by an H.264 encoder. It assigns a
 * bitrate per quality, clamps it to the encoder's range, and pairs the video profile with one
 * fixed AAC audio profile. Supported sizes come from a lazy value filled on first use, and every
 * result is cached per quality, including null.
 */
package unnamed;

import android.util.Size;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class VideoProfileProvider implements EncoderProfilesProvider {
    public final CameraInfoRef cameraInfo;
    public final List qualities;
    public final LazyValue sizes;
    /**
     * Maps each quality value to its profile set or to null, so a quality with no profile is not
     * searched again.
     */
    public final LinkedHashMap profileCache;

    public VideoProfileProvider(CameraInfoRef cameraInfo, List qualities, VideoEncoderInfos videoEncoderInfos) {
        cameraInfo.getClass();
        this.cameraInfo = cameraInfo;
        this.qualities = qualities;
        this.sizes = new LazyValue(new SupportedSizesInitializer(this));
        this.profileCache = new LinkedHashMap();
    }

    public final EncoderProfiles resolveProfile(int quality) {
        EncoderProfileSet profileSet;
        Object match;
        Integer key = Integer.valueOf(quality);
        LinkedHashMap cache = this.profileCache;
        // Checked with containsKey rather than a null test, because null results are cached too.
        if (cache.containsKey(key)) {
            return (EncoderProfiles) cache.get(Integer.valueOf(quality));
        }
        // Linear search for the first quality whose value matches; if none matches, match ends up
        // null.
        Iterator it = ((Iterable) this.qualities).iterator();
        while (true) {
            if (!it.hasNext()) {
                match = null;
                break;
            }
            match = it.next();
            VideoQuality candidate = (VideoQuality) match;
            candidate.getClass();
            if (candidate.value == quality) {
                break;
            }
        }
        VideoQuality videoQuality = match instanceof VideoQuality ? (VideoQuality) match : null;
        EncoderProfile encoderProfile = null;
        if (videoQuality != null) {
            for (Object item : videoQuality.candidateSizes) {
                Size size = (Size) item;
                // Only sizes in the lazily loaded supported list are tried, in the quality's own
                // candidate order.
                if (((List) this.sizes.getValue()).contains(size)) {
                    int width = size.getWidth();
                    int height = size.getHeight();
                    // Fixed bitrates: 40 Mbps for UHD, 18 for FHD, 10 for HD, 4 for SD and 2 for
                    // LOW; any other quality gets -1.
                    int bitrate = videoQuality.equals(VideoQuality.UHD) ? 40000000 : videoQuality.equals(VideoQuality.FHD) ? 18000000 : videoQuality.equals(VideoQuality.HD) ? 10000000 : videoQuality.equals(VideoQuality.SD) ? 4000000 : videoQuality.equals(VideoQuality.LOW) ? 2000000 : -1;
                    if (bitrate == -1) {
                        Preconditions6.throwIllegalArgument(videoQuality, "Undefined bitrate for quality: ");
                        return null;
                    }
                    EncoderProfile videoConfig = createVideoConfig(this, width, height, bitrate);
                    VideoCapabilities encoderInfo = VideoEncoderInfos.createEncoderInfo("video/avc");
                    // The size must also be supported by an encoder for video/avc; if not, this
                    // size yields no profile and the loop tries the next candidate.
                    if (encoderInfo == null || !encoderInfo.isSizeSupported(width, height)) {
                        encoderInfo = null;
                    }
                    if (encoderInfo != null) {
                        // Example: if the encoder range is 1 to 20 Mbps, UHD's 40 Mbps clamps to
                        // 20 Mbps and the config is rebuilt with the clamped rate.
                        Integer clamped = (Integer) encoderInfo.capabilities.getBitrateRange().clamp(bitrate);
                        if (clamped == null || clamped.intValue() != bitrate) {
                            videoConfig = createVideoConfig(this, width, height, clamped);
                        }
                        encoderProfile = videoConfig;
                    } else {
                        encoderProfile = null;
                    }
                    if (encoderProfile != null) {
                        break;
                    }
                }
            }
        }
        if (encoderProfile != null) {
            // The video profile is wrapped with fixed leading values 60 and 2 and a single audio
            // profile of MIME type audio/mp4a-latm with fixed settings.
            profileSet = EncoderProfileSet.create(60, 2, AdExtrasBuilder.listOf(new AudioProfile(3, 96000, 44100, 1, 2, "audio/mp4a-latm")), AdExtrasBuilder.listOf(encoderProfile));
        } else {
            profileSet = null;
        }
        cache.put(Integer.valueOf(quality), profileSet);
        return profileSet;
    }


    public static EncoderProfile createVideoConfig(VideoProfileProvider videoProfileProvider, int width, int height, int bitrate) {
        // Only width, height and bitrate vary between configs; the codec is always video/avc and
        // every other field is fixed.
        return new EncoderProfile(2, "video/avc", bitrate, 30, width, height, -1, 8, 0, 0);
    }

    @Override
    public final boolean hasProfile(int quality) {
        // Runs the full resolve and caches the result, so a later getProfile for the same quality
        // is only a map lookup.
        return resolveProfile(quality) != null;
    }

    @Override
    public final EncoderProfiles getProfile(int quality) {
        return resolveProfile(quality);
    }
}
