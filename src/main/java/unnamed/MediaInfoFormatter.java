/*
 * Builds a human-readable VideoInfo for one recorded media item from several sources, in order.
 * First come the item's own fields for location, source, size and date. Then
 * MediaMetadataRetriever supplies resolution, rotation, duration, capture frame rate and total
 * bitrate. Next a MediaExtractor pass reads every track, writing audio details directly and
 * merging the best-ranked video track over the earlier values. Last, any saved recording
 * configuration is appended as text. Each stage swallows its own failures, so the fields it set
 * before failing, and those of earlier stages, survive; the static helpers turn raw numbers into
 * display strings.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public abstract class MediaInfoFormatter {

    /**
     * Copies each video field from src to dst only when src has a real value. Empty strings and
     * the placeholder strings ("?", "Unknown", "No / Unknown") are skipped, so a track lacking a
     * field keeps the value dst already had. Audio, location, source, size and date fields are
     * never touched.
     */
    public static void mergeInfo(VideoInfo src, VideoInfo dst) {
        if (!TextUtils.isEmpty(src.resolution) && !"?".equals(src.resolution)) dst.resolution = src.resolution;
        if (!TextUtils.isEmpty(src.frameRate) && !"?".equals(src.frameRate)) dst.frameRate = src.frameRate;
        if (!TextUtils.isEmpty(src.videoCodec) && !"?".equals(src.videoCodec)) dst.videoCodec = src.videoCodec;
        if (!TextUtils.isEmpty(src.videoBitrate) && !"?".equals(src.videoBitrate)) dst.videoBitrate = src.videoBitrate;
        if (!TextUtils.isEmpty(src.bitDepth) && !"Unknown".equals(src.bitDepth)) dst.bitDepth = src.bitDepth;
        if (!TextUtils.isEmpty(src.hdr) && !"No / Unknown".equals(src.hdr)) dst.hdr = src.hdr;
        if (!TextUtils.isEmpty(src.duration) && !"?".equals(src.duration)) dst.duration = src.duration;
    }

    /**
     * Zero or a negative value means "Unknown". From 1,000,000 up, the value is shown in decimal
     * megabits with two decimals, e.g. 2500000 gives "2.50 Mbps". Below that it is shown in whole
     * kilobits, e.g. 128000 gives "128 Kbps". Locale.US keeps the decimal point a dot.
     */
    public static String formatBitrate(long bitsPerSecond) {
        if (bitsPerSecond <= 0) return "Unknown";
        if (bitsPerSecond >= 1000000L) {
            return String.format(Locale.US, "%.2f Mbps", bitsPerSecond / 1000000.0);
        }
        return String.format(Locale.US, "%.0f Kbps", bitsPerSecond / 1000.0);
    }

    /**
     * Milliseconds are truncated to whole seconds and negatives clamp to zero; hours do not wrap
     * at 24. Example: 3725000 ms is 3725 s, giving 1 h, 125 s left, so 2 min and 5 s, which prints
     * "01:02:05"; 90000000 ms prints "25:00:00".
     */
    public static String formatDuration(long durationMs) {
        long totalSeconds = Math.max(0L, durationMs / 1000L);
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Rates within 0.05 of a whole number print as that integer, so 29.97 gives "30 FPS". Others
     * keep two decimals: 59.94 is 0.06 away from 60 and prints "59.94 FPS".
     */
    public static String formatFrameRate(float frameRate) {
        if (Math.abs(frameRate - Math.round(frameRate)) < 0.05f) {
            return Math.round(frameRate) + " FPS";
        }
        return String.format(Locale.US, "%.2f FPS", frameRate);
    }

    /**
     * Maps known video and audio MIME types to display names; any other value, null included, is
     * returned unchanged.
     */
    public static String codecDisplayName(String mime) {
        if (MediaFormat.MIMETYPE_VIDEO_AVC.equals(mime)) return "H.264 / AVC";
        if (MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION.equals(mime)) return "Dolby Vision";
        if (MediaFormat.MIMETYPE_VIDEO_HEVC.equals(mime)) return "H.265 / HEVC";
        if (MediaFormat.MIMETYPE_VIDEO_AV1.equals(mime)) return "AV1";
        if (MediaFormat.MIMETYPE_VIDEO_VP9.equals(mime)) return "VP9";
        if (MediaFormat.MIMETYPE_VIDEO_VP8.equals(mime)) return "VP8";
        if (MediaFormat.MIMETYPE_VIDEO_MPEG4.equals(mime)) return "MPEG-4 Visual";
        if (MediaFormat.MIMETYPE_AUDIO_AAC.equals(mime)) return "AAC";
        if (MediaFormat.MIMETYPE_AUDIO_OPUS.equals(mime)) return "Opus";
        if (MediaFormat.MIMETYPE_AUDIO_MPEG.equals(mime)) return "MP3";
        if (MediaFormat.MIMETYPE_AUDIO_AC3.equals(mime)) return "AC-3";
        if (MediaFormat.MIMETYPE_AUDIO_EAC3.equals(mime)) return "E-AC-3";
        return mime;
    }

    /**
     * Scores a parsed video track so the extractor pass can pick the best one. A Dolby Vision MIME
     * scores 1000, a "Dolby Vision" label 950 and "HDR10+" 900. Other HDR10, HLG or "HDR /" labels
     * score 800 (e.g. "HDR10 / PQ"), plain 10-bit 700 and anything else 100. info.hdr is
     * dereferenced, so it must not be null.
     */
    public static int hdrRank(String mime, VideoInfo info) {
        if (MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION.equals(mime)) return 1000;
        if (info.hdr.startsWith("Dolby Vision")) return 950;
        if ("HDR10+".equals(info.hdr)) return 900;
        if (info.hdr.startsWith("HDR10") || "HLG".equals(info.hdr) || info.hdr.startsWith("HDR /")) return 800;
        if ("10-bit".equals(info.bitDepth)) return 700;
        return 100;
    }

    /**
     * Returns an empty VideoInfo when context or item is null. Later stages overwrite earlier ones
     * only where they find a value; for example, a track-level resolution replaces the
     * retriever's.
     */
    public static VideoInfo describeRecording(Context context, MediaItem item) {
        VideoInfo info = new VideoInfo();
        if (context == null || item == null) return info;

        long fileLastModified = item.dateModified;
        Uri uri = item.uri;

        String filePath = item.path;

        TextUtils.isEmpty(item.displayName);

        {
            String folder = null;
            // A file path takes priority over the source type. Internal storage (type 2) gets a
            // fixed label; other paths show their parent directory, or the path itself when it has
            // no parent.
            if (!TextUtils.isEmpty(filePath)) {
                if (item.sourceType == 2) { // STORAGE_TYPE_INTERNAL
                    folder = "Internal app storage";
                } else {
                    File parent = new File(filePath).getParentFile();
                    folder = parent != null ? parent.getAbsolutePath() : filePath;
                }
            } else if (item.sourceType == 1) { // STORAGE_TYPE_MEDIASTORE
                String relativePath = null;
                if (uri != null) {
                    Cursor cursor = null;
                    try {
                        cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.RELATIVE_PATH}, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int col = cursor.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH);
                            if (col >= 0) {
                                relativePath = cursor.getString(col);
                                if (TextUtils.isEmpty(relativePath)) relativePath = null;
                                else relativePath = relativePath.trim();
                                // Trailing slashes are stripped, so "Movies/Clips/" becomes
                                // "Movies/Clips".
                                if (relativePath != null) {
                                    while (relativePath.endsWith("/")) relativePath = relativePath.substring(0, relativePath.length() - 1);
                                }
                            }
                        }
                    } catch (Throwable ignored) {
                    } finally {
                        // The cursor is closed in finally, so it is released even when the query
                        // or read throws; errors from close are ignored.
                        try { if (cursor != null) cursor.close(); } catch (Throwable ignored) {}
                    }
                }
                folder = !TextUtils.isEmpty(relativePath) ? relativePath : Environment.DIRECTORY_MOVIES;
            } else if (item.sourceType == 3) { // STORAGE_TYPE_SAF
                folder = "Selected storage folder";
            } else {
                folder = "Unknown";
            }
            info.location = folder;
        }

        info.source = item.sourceType == 1 ? "MediaStore" : (item.sourceType == 2 ? "Internal BVR storage" : (item.sourceType == 3 ? "Selected storage folder" : (item.sourceType == 4 ? "File storage" : "Unknown")));

        long sizeBytes = item.sizeBytes;
        // Sizes step by 1024. Below 1024 they show whole bytes, then one-decimal KB and MB, then
        // two-decimal GB. For example, 5242880 bytes is 5120 KB, which is not below 1024, so it
        // shows as "5.0 MB"; a non-positive size shows "?".
        if (sizeBytes <= 0) {
            info.size = "?";
        } else if (sizeBytes < 1024) {
            info.size = sizeBytes + " B";
        } else {
            double kb = sizeBytes / 1024.0;
            if (kb < 1024) info.size = String.format(Locale.US, "%.1f KB", kb);
            else {
                double mb = kb / 1024.0;
                if (mb < 1024) info.size = String.format(Locale.US, "%.1f MB", mb);
                else info.size = String.format(Locale.US, "%.2f GB", mb / 1024.0);
            }
        }
        // Formatted in the device's default locale and time zone; a non-positive timestamp leaves
        // modified unset.
        if (fileLastModified > 0) {
            info.modified = DateFormat.getDateTimeInstance().format(new Date(fileLastModified));
        }

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            boolean hasSource = true;
            // A URI is preferred over a file path; with neither, the retriever pass is skipped,
            // and a failing setDataSource jumps to the catch.
            if (uri != null) retriever.setDataSource(context, uri);
            else if (!TextUtils.isEmpty(filePath)) retriever.setDataSource(filePath);
            else hasSource = false;

            if (hasSource) {
                int width = 0;
                String v = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                // Each metadata key is parsed on its own, so one unparsable value leaves only that
                // field at zero.
                if (v != null) { try { width = Integer.parseInt(v); } catch (Throwable ignored) {} }

                int height = 0;
                v = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                if (v != null) { try { height = Integer.parseInt(v); } catch (Throwable ignored) {} }
                // Resolution is set only when both dimensions are positive.
                if (width > 0 && height > 0) info.resolution = width + " × " + height;

                int rotation = 0;
                v = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                if (v != null) { try { rotation = Integer.parseInt(v); } catch (Throwable ignored) {} }
                // Rotation is always written when there is a source, as "0°" if the key is missing
                // or unparsable.
                info.rotation = rotation + "°";

                long durationMs = 0;
                v = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (v != null) { try { durationMs = Long.parseLong(v); } catch (Throwable ignored) {} }
                // A missing or non-positive duration from the file falls back to the item's stored
                // duration; if that is also non-positive, duration stays unset.
                if (durationMs <= 0) durationMs = item.durationMs;
                if (durationMs > 0) info.duration = formatDuration(durationMs);

                float frameRate = 0f;
                // Only the capture frame rate is read here; the extractor pass may later supply a
                // track frame rate that replaces it.
                v = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
                if (v != null) { try { frameRate = Float.parseFloat(v); } catch (Throwable ignored) {} }
                if (frameRate > 0) info.frameRate = formatFrameRate(frameRate);

                long totalBitrate = 0;
                v = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                if (v != null) { try { totalBitrate = Long.parseLong(v); } catch (Throwable ignored) {} }
                // This is the container's total bitrate stored as videoBitrate; a video track
                // reporting its own bitrate replaces it in the merge.
                if (totalBitrate > 0) info.videoBitrate = formatBitrate(totalBitrate);
            }
        } catch (Throwable ignored) {
        } finally {
            // Released in finally, even when setDataSource or a read throws.
            try { retriever.release(); } catch (Throwable ignored) {}
        }

        // Extractor pass
        MediaExtractor extractor = new MediaExtractor();
        try {
            boolean hasSource = true;
            // Opens the same source with the same URI-first rule; a failure here ends this pass
            // but keeps everything the retriever set.
            if (uri != null) extractor.setDataSource(context, uri, null);
            else if (!TextUtils.isEmpty(filePath)) extractor.setDataSource(filePath);
            else hasSource = false;

            if (hasSource) {
                VideoInfo bestVideo = null;
                int bestRank = Integer.MIN_VALUE;

                // Every track is inspected. Video tracks are parsed into a fresh VideoInfo and
                // ranked; only a strictly higher rank replaces the current best, so among equal
                // ranks the first track wins. Audio tracks write straight into info, so a later
                // audio track overwrites whichever fields it reports.
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    MediaFormat format = extractor.getTrackFormat(i);
                    String mime = null;
                    // A track whose MIME cannot be read is skipped, and tracks that are neither
                    // video nor audio are ignored.
                    try { mime = format.getString(MediaFormat.KEY_MIME); } catch (Throwable ignored) {}

                    if (mime == null) continue;

                    if (mime.startsWith("video/")) {
                        VideoInfo vi = new VideoInfo();
                        readVideoFormat(format, mime, vi);
                        int rank = hdrRank(mime, vi);
                        if (bestVideo == null || rank > bestRank) {
                            bestVideo = vi;
                            bestRank = rank;
                        }
                    } else if (mime.startsWith("audio/")) {
                        readAudioFormat(format, mime, info);
                    }
                }

                // Merging only the chosen track keeps fields from lower-ranked video tracks out of
                // the result.
                if (bestVideo != null) mergeInfo(bestVideo, info);
            }
        } catch (Throwable ignored) {
        } finally {
            // Released in finally for the same reason as the retriever.
            try { extractor.release(); } catch (Throwable ignored) {}
        }

        // Saved recording configuration, if any
        try {
            // When the item yields a path, the stored configuration is rendered as text into
            // extraInfo. Missing keys fall back to the opt defaults, so a missing width shows 0
            // and a missing requested bitrate is 0, which formatBitrate shows as "Unknown". Any
            // exception leaves extraInfo unset.
            String collectedPath = Mp4Recovery2.getItemPath(item);
            if (collectedPath != null) {
                JSONObject configurationMetadata = Mp4Recovery.readMetadata(context, collectedPath);
                String configString = "\n\nSaved recording configuration (requested, not measured)\n";
                configString += "State: " + configurationMetadata.optString("state", "Unknown") + "\n";
                configString += "Resolution: " + configurationMetadata.optInt("width") + " × " + configurationMetadata.optInt("height") + "\n";
                configString += "Frame rate: " + configurationMetadata.optInt("fpsRequested") + " FPS\n";
                configString += "Video encoder: " + configurationMetadata.optInt("videoCodec") + "\n";
                configString += "Video bitrate: " + formatBitrate(configurationMetadata.optLong("videoBitrateRequested")) + "\n";
                configString += "Rotation: " + configurationMetadata.optInt("rotation") + "°\n";
                configString += "Camera: " + configurationMetadata.optString("cameraId", "Unknown") + "\n";
                configString += "Audio enabled: " + configurationMetadata.optBoolean("audioEnabled");
                // Audio lines are added only when audioEnabled is true; optBoolean yields false
                // for a missing key.
                if (configurationMetadata.optBoolean("audioEnabled")) {
                    configString += "\nAudio encoder: " + configurationMetadata.optInt("audioCodec") + "\n";
                    configString += "Audio bitrate: " + formatBitrate(configurationMetadata.optLong("audioBitrateRequested")) + "\n";
                    configString += "Audio sample rate: " + configurationMetadata.optInt("audioSampleRateRequested") + " Hz\n";
                    configString += "Audio channels: " + configurationMetadata.optInt("audioChannelsRequested");
                }
                info.extraInfo = configString;
            }
        } catch (Exception e) {
        }

        return info;
    }

    /**
     * Sets the audio codec name always. Bitrate, sample rate and channel count are set only when
     * present and positive, each read guarded separately so one bad key does not stop the others.
     * Sample rates show in kHz with one decimal: 48000 gives "48.0 kHz" and 44100 gives "44.1
     * kHz".
     */
    public static void readAudioFormat(MediaFormat format, String mime, VideoInfo info) {
        info.audioCodec = codecDisplayName(mime);
        if (format.containsKey(MediaFormat.KEY_BIT_RATE)) {
            try {
                Number bitrate = format.getNumber(MediaFormat.KEY_BIT_RATE);
                if (bitrate != null && bitrate.longValue() > 0) info.audioBitrate = formatBitrate(bitrate.longValue());
            } catch (Throwable ignored) {}
        }

        if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
            try {
                int sr = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                if (sr > 0) info.audioSampleRate = String.format(Locale.US, "%.1f kHz", sr / 1000f);
            } catch (Throwable ignored) {}
        }

        if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
            try {
                int ch = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                // Counts 1 and 2 get Mono and Stereo labels, larger counts show as the bare
                // number, and zero or negative leaves the field unset.
                if (ch == 1) info.audioChannels = "1 (Mono)";
                else if (ch == 2) info.audioChannels = "2 (Stereo)";
                else if (ch > 0) info.audioChannels = String.valueOf(ch);
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Fills one track's video fields: codec name, resolution, frame rate, bitrate and duration,
     * then bit depth and an HDR label derived from profile, color transfer and color standard. The
     * early returns below stop at the first conclusive label, so the generic transfer checks at
     * the end run only when no codec-specific label was chosen.
     */
    public static void readVideoFormat(MediaFormat format, String mime, VideoInfo info) {
        info.videoCodec = codecDisplayName(mime);

        if (format.containsKey(MediaFormat.KEY_WIDTH) && format.containsKey(MediaFormat.KEY_HEIGHT)) {
            try {
                int w = format.getInteger(MediaFormat.KEY_WIDTH);
                int h = format.getInteger(MediaFormat.KEY_HEIGHT);
                if (w > 0 && h > 0) info.resolution = w + " × " + h;
            } catch (Throwable ignored) {}
        }

        if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
            try {
                Number v = format.getNumber(MediaFormat.KEY_FRAME_RATE);
                if (v != null && v.floatValue() > 0) info.frameRate = formatFrameRate(v.floatValue());
            } catch (Throwable ignored) {}
        }

        if (format.containsKey(MediaFormat.KEY_BIT_RATE)) {
            try {
                Number v = format.getNumber(MediaFormat.KEY_BIT_RATE);
                if (v != null && v.longValue() > 0) info.videoBitrate = formatBitrate(v.longValue());
            } catch (Throwable ignored) {}
        }

        if (format.containsKey(MediaFormat.KEY_DURATION)) {
            try {
                Number v = format.getNumber(MediaFormat.KEY_DURATION);
                // KEY_DURATION is in microseconds, so it is divided by 1000 to give formatDuration
                // the milliseconds it expects.
                if (v != null && v.longValue() > 0) info.duration = formatDuration(v.longValue() / 1000L);
            } catch (Throwable ignored) {}
        }

        if (TextUtils.isEmpty(mime)) return;

        // Profile, transfer and standard stay at -1 when absent or unreadable, a value none of the
        // checks below match.
        int profile = -1;
        try { if (format.containsKey(MediaFormat.KEY_PROFILE)) profile = format.getInteger(MediaFormat.KEY_PROFILE); } catch (Throwable ignored) {}
        int colorTransfer = -1;
        try { if (format.containsKey(MediaFormat.KEY_COLOR_TRANSFER)) colorTransfer = format.getInteger(MediaFormat.KEY_COLOR_TRANSFER); } catch (Throwable ignored) {}
        int colorStandard = -1;
        try { if (format.containsKey(MediaFormat.KEY_COLOR_STANDARD)) colorStandard = format.getInteger(MediaFormat.KEY_COLOR_STANDARD); } catch (Throwable ignored) {}
        try { if (format.containsKey(MediaFormat.KEY_COLOR_RANGE)) format.getInteger(MediaFormat.KEY_COLOR_RANGE); } catch (Throwable ignored) {}

        int dvBlCompatId = -1;
        // The raw "bl_compatibility_id" key picks the fixed 8.x labels below; it stays -1 when
        // absent.
        try { if (format.containsKey("bl_compatibility_id")) dvBlCompatId = format.getInteger("bl_compatibility_id"); } catch (Throwable ignored) {}

        // For Dolby Vision, the listed profile values mark 10-bit depth, and the chain maps each
        // listed value to a profile number, e.g. 256 gives 8 and 1024 gives 10. Values not listed
        // leave dvProfile at -1.
        if (MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION.equals(mime)) {
            if (profile == 16 || profile == 32 || profile == 64 || profile == 128 || profile == 256
                    || profile == 8 || profile == 4) {
                info.bitDepth = "10-bit";
            }

            int dvProfile = -1;
            if (profile == 2) dvProfile = 1;
            else if (profile == 8) dvProfile = 3;
            else if (profile == 16) dvProfile = 4;
            else if (profile == 32) dvProfile = 5;
            else if (profile == 64) dvProfile = 6;
            else if (profile == 128) dvProfile = 7;
            else if (profile == 256) dvProfile = 8;
            else if (profile == 512) dvProfile = 9;
            else if (profile == 1024) dvProfile = 10;

            // For mapped profile 8, compatibility ids 4, 1 and 2 set a fixed label and 10-bit
            // depth and return at once; any other id falls through to the generic label.
            if (dvProfile == 8) {
                if (dvBlCompatId == 4) {
                    info.hdr = "Dolby Vision 8.4 / HLG";
                    info.bitDepth = "10-bit";
                    return;
                }
                if (dvBlCompatId == 1) {
                    info.hdr = "Dolby Vision 8.1 / HDR10";
                    info.bitDepth = "10-bit";
                    return;
                }
                if (dvBlCompatId == 2) {
                    info.hdr = "Dolby Vision 8.2 / SDR base";
                    info.bitDepth = "10-bit";
                    return;
                }
            }

            // The generic label is "Dolby Vision", then " Profile n" when mapped, then a transfer
            // suffix. For example, profile value 32 with a PQ transfer gives "Dolby Vision Profile
            // 5 / PQ". The return keeps the generic checks below from overwriting it.
            StringBuilder sb = new StringBuilder("Dolby Vision");
            if (dvProfile > 0) sb.append(" Profile ").append(dvProfile);
            if (colorTransfer == MediaFormat.COLOR_TRANSFER_HLG) sb.append(" / HLG");
            else if (colorTransfer == MediaFormat.COLOR_TRANSFER_ST2084) sb.append(" / PQ");
            else if (colorTransfer == MediaFormat.COLOR_TRANSFER_SDR_VIDEO) sb.append(" / SDR base");
            info.hdr = sb.toString();
            return;
        }

        // HEVC and AV1 derive bit depth from their Main and Main10 profiles. The HDR10 and HDR10+
        // profiles also settle the label and return; other profiles and other codecs continue to
        // the transfer checks.
        if (MediaFormat.MIMETYPE_VIDEO_HEVC.equals(mime)) {
            if (profile == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain) info.bitDepth = "8-bit";
            else if (profile == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10
                    || profile == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10
                    || profile == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10Plus) info.bitDepth = "10-bit";

            if (profile == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10Plus) {
                info.hdr = "HDR10+";
                return;
            }
            if (profile == MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10) {
                info.hdr = "HDR10";
                return;
            }
        } else if (MediaFormat.MIMETYPE_VIDEO_AV1.equals(mime)) {
            if (profile == MediaCodecInfo.CodecProfileLevel.AV1ProfileMain8) info.bitDepth = "8-bit";
            else if (profile == MediaCodecInfo.CodecProfileLevel.AV1ProfileMain10
                    || profile == MediaCodecInfo.CodecProfileLevel.AV1ProfileMain10HDR10
                    || profile == MediaCodecInfo.CodecProfileLevel.AV1ProfileMain10HDR10Plus) info.bitDepth = "10-bit";

            if (profile == MediaCodecInfo.CodecProfileLevel.AV1ProfileMain10HDR10Plus) {
                info.hdr = "HDR10+";
                return;
            }
            if (profile == MediaCodecInfo.CodecProfileLevel.AV1ProfileMain10HDR10) {
                info.hdr = "HDR10";
                return;
            }
        }

        // The transfer function alone sets the label: PQ gives "HDR10 / PQ", HLG gives "HLG" and
        // SDR gives "SDR"; any other value leaves hdr unchanged.
        if (colorTransfer == MediaFormat.COLOR_TRANSFER_ST2084) info.hdr = "HDR10 / PQ";
        else if (colorTransfer == MediaFormat.COLOR_TRANSFER_HLG) info.hdr = "HLG";
        else if (colorTransfer == MediaFormat.COLOR_TRANSFER_SDR_VIDEO) info.hdr = "SDR";

        // A 10-bit track with BT.2020 primaries whose hdr still equals "No / Unknown" is labelled
        // "HDR / BT.2020", which hdrRank scores 800 instead of 700.
        if ("No / Unknown".equals(info.hdr) && "10-bit".equals(info.bitDepth) && colorStandard == MediaFormat.COLOR_STANDARD_BT2020) {
            info.hdr = "HDR / BT.2020";
        }
    }
}
