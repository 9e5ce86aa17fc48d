/*
 * Wraps an EncoderProfileSource and, for each quality, returns the source's profiles plus one
 * synthesized 10-bit HDR video profile based on the first SDR video profile. The HDR candidate is
 * kept only if an encoder exists for its media type and supports its size, and its bitrate is
 * clamped to that encoder's range. buildProfiles caches each result per quality, including null,
 * and both isSupported and getProfiles go through it.
 */
package unnamed;

import android.util.Rational;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class HdrEncoderProfilesProvider implements EncoderProfilesProvider {

    /**
     * Maps quality to EncoderProfiles or null. Null results are stored too, so containsKey, not a
     * null check, is what marks a cached entry.
     */
    public final HashMap cache = new HashMap<>();

    public final EncoderProfileSource source;

    public HdrEncoderProfilesProvider(EncoderProfileSource source, VideoEncoderInfos videoEncoderInfo) {
        this.source = source;
    }

    @Override
    public final boolean isSupported(int quality) {
        boolean supported;
        // A quality counts as supported only when the source supports it and a profile set could
        // be built for it.
        if (source.isSupported(quality) && this.buildProfiles(quality) != null) {
            supported = true;
        } else {
            supported = false;
        }

        return supported;
    }

    @Override
    public final EncoderProfiles getProfiles(int quality) {
        return this.buildProfiles(quality);
    }

    public final EncoderProfiles buildProfiles(int quality) {
        Integer key = quality;
        HashMap cache = this.cache;
        if (cache.containsKey(key)) {
            return (EncoderProfiles) cache.get(quality);
        }

        EncoderProfileSource source = this.source;
        EncoderProfileSet result = null;
        // A quality the source does not support returns null and is not cached.
        if (source.isSupported(quality)) {
            EncoderProfiles baseProfiles = source.getProfiles(quality);
            if (baseProfiles != null) {
                // Starts as a copy of the base video profiles; the HDR profile, if any, is
                // appended after them.
                ArrayList profiles = new ArrayList<>(baseProfiles.getVideoProfiles());

                // first SDR profile serves as the template for the HDR one
                EncoderProfile sdrVideoProfile = null;
                Iterator iterator = baseProfiles.getVideoProfiles().iterator();
                while (iterator.hasNext()) {
                    EncoderProfile videoProfile = (EncoderProfile) iterator.next();
                    if (videoProfile.hdrFormat == 0) {
                        sdrVideoProfile = videoProfile;
                        break;
                    }
                }

                EncoderProfile candidateHdrProfile;
                if (sdrVideoProfile == null) {
                    candidateHdrProfile = null;
                } else {
                    int codec = sdrVideoProfile.codec;
                    String mediaType = sdrVideoProfile.mediaType;
                    int profile = sdrVideoProfile.profile;
                    // The template was chosen for hdrFormat 0, so this branch runs. It replaces
                    // the codec with 5, the media type with getQualityLabel(5) and the profile
                    // with 2.
                    if (1 != sdrVideoProfile.hdrFormat) {
                        codec = 5;
                        mediaType = EncoderProfiles.getQualityLabel(5);
                        profile = 2;
                    }

                    int bitrate = sdrVideoProfile.bitrate;
                    int bitDepth = sdrVideoProfile.bitDepth;
                    // Scales the bitrate by 10 / bitDepth, and the int cast truncates. For
                    // example, 8-bit at 20,000,000 bps becomes 20,000,000 * 1.25 = 25,000,000 bps.
                    if (10 != bitDepth) {
                        int hdrBitrate = (int) (bitrate * new Rational(10, bitDepth).doubleValue());
                        if (Logger7.isLoggable("BackupHdrProfileEncoderProfilesProvider")) {
                            String.format("Base Bitrate(%dbps) * Bit Depth Ratio (%d / %d) = %d", Integer.valueOf(bitrate),
                                    Integer.valueOf(10), Integer.valueOf(bitDepth), Integer.valueOf(hdrBitrate));
                            Logger7.log("BackupHdrProfileEncoderProfilesProvider");
                        }

                        bitrate = hdrBitrate;
                    }

                    int frameRate = sdrVideoProfile.frameRate;
                    int width = sdrVideoProfile.width;
                    int height = sdrVideoProfile.height;
                    int chromaSubsampling = sdrVideoProfile.chromaSubsampling;
                    // Keeps the template's frame rate, size and chroma subsampling, and sets bit
                    // depth 10 and hdrFormat 1.
                    candidateHdrProfile = new EncoderProfile(codec, mediaType, bitrate, frameRate, width, height, profile, 10, chromaSubsampling, 1);
                }

                VideoCapabilities capabilities;
                if (candidateHdrProfile != null
                        && (capabilities = VideoEncoderInfos.createEncoderInfo(candidateHdrProfile.mediaType)) != null
                        && capabilities.isSizeSupported(candidateHdrProfile.width, candidateHdrProfile.height)) {
                    int candidateBitrate = candidateHdrProfile.bitrate;
                    // Forces the bitrate into the encoder's supported range. For example,
                    // 25,000,000 with an upper bound of 20,000,000 becomes 20,000,000. A new
                    // profile is built only when the value changes.
                    int clampedBitrate = (Integer) capabilities.encoderInfo.getBitrateRange().clamp(candidateBitrate);
                    if (clampedBitrate != candidateBitrate) {
                        candidateHdrProfile = new EncoderProfile(candidateHdrProfile.codec, candidateHdrProfile.mediaType, clampedBitrate, candidateHdrProfile.frameRate, candidateHdrProfile.width, candidateHdrProfile.height, candidateHdrProfile.profile, candidateHdrProfile.bitDepth, candidateHdrProfile.chromaSubsampling, candidateHdrProfile.hdrFormat);
                    }
                } else {
                    candidateHdrProfile = null;
                }

                if (candidateHdrProfile != null) {
                    profiles.add(candidateHdrProfile);
                }

                // profiles is empty only when the base set has no video profiles, since then no
                // template exists. That quality then caches null.
                if (!profiles.isEmpty()) {
                    result = EncoderProfileSet.create(baseProfiles.getDuration(), baseProfiles.getFormat(), baseProfiles.getPresets(), profiles);
                }
            }

            cache.put(quality, result);
        }

        return result;
    }
}
