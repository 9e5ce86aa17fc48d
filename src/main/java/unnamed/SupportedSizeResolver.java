/*
 * Determines which dynamic ranges, and which size for each quality option, a video encoder for the
 * given MIME type can record with this camera. invoke looks up encoder info for the MIME type and
 * collects the ranges that have encoder profiles for it. It drops ranges deeper than 8 bits unless
 * the codec counts as hardware accelerated, then intersects the result with the camera's ranges.
 * Each quality option is then matched to its first size that both the camera and the encoder
 * accept. If no encoder, range or size survives, an empty ValidatedData is returned.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.os.Build;
import android.util.LruCache;
import android.util.Size;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class SupportedSizeResolver implements ResultProvider {
    public final MimeMatchedVideoCapabilities params;

    public SupportedSizeResolver(VideoEncoderInfos encoderInfos, MimeMatchedVideoCapabilities params) {
        this.params = params;
    }

    @Override
    public Object invoke() {
        MimeMatchedVideoCapabilities capabilities = this.params;
        String mimeType = capabilities.mimeType;
        CameraInfoProvider cameraInfo = capabilities.cameraInfo;
        // Without encoder info for this MIME type nothing can be recorded, so an empty result is
        // returned.
        EncoderSizeInfo encoderInfo = VideoEncoderInfos.createEncoderInfo(mimeType);
        if (encoderInfo == null) {
            return new ValidatedData();
        }
        Set dynamicRanges = cameraInfo.getDynamicRanges();
        // An empty camera range set would make the later intersection empty, so the method returns
        // early.
        if (dynamicRanges.isEmpty()) {
            return new ValidatedData();
        }

        LinkedHashMap qualityEntries = QualityTable.entries;
        String profilesLabel = EncoderProfileTables.label;
        LinkedHashSet profileCaps = new LinkedHashSet<>();
        // For each dynamic range, profiles for this MIME type are gathered from every profile
        // group, and the range is kept if any are found. The LinkedHashSet keeps table order and
        // drops duplicates.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) EncoderProfileTables.profilesByRange.getValue()).entrySet()) {
            DynamicRange dynRange = (DynamicRange) entry.getKey();
            CodecProfileIndex profileMap = (CodecProfileIndex) entry.getValue();
            ArrayList profileCapList = new ArrayList<>();
            for (Map map : (Collection<Map>) profileMap.byProfile.values()) {
                Set profiles = (Set) map.get(mimeType);
                if (profiles != null) {
                    profileCapList.addAll((Collection) profiles);
                }
            }
            if (!profileCapList.isEmpty()) {
                profileCaps.add(dynRange);
            }
        }

        // Ranges deeper than 8 bits are kept only when the encoder is hardware accelerated
        Collection filtered = new LinkedHashSet<>();
        Iterator it3 = profileCaps.iterator();
        while (it3.hasNext()) {
            Object elem = it3.next();
            if (((DynamicRange) elem).bitDepth != 8) {
                EncoderCodecInfo codec = encoderInfo.codec;
                MediaCodecInfo codecInfo = codec.codecInfo;
                String codecMime = codec.mimeType;
                LruCache capabilityCache = CodecCapabilityCache.cache;
                int sdkInt = Build.VERSION.SDK_INT;
                MediaCodecInfoParser parser = MediaCodecInfoParser.INSTANCE;
                boolean hardwareAccelerated;
                // From API 29 the parser's isHardwareAccelerated query decides; below that, the
                // codec's MIME type and name decide.
                if (sdkInt >= 29) {
                    hardwareAccelerated = parser.isHardwareAccelerated(codecInfo);
                } else {
                    boolean softwareOnly = false;
                    if (sdkInt >= 29) {
                        softwareOnly = parser.isSoftwareOnly(codecInfo);
                    } else if (!StringUtilsKt.startsWithOption(codecMime, "audio/", true)) {
                        String name = codecInfo.getName();
                        String s = name.toLowerCase(Locale.ROOT);
                        if (!StringUtilsKt.startsWithOption(s, "", false) && (StringUtilsKt.startsWithOption(s, "omx.google.", false)
                                || StringUtilsKt.startsWithOption(s, "omx.ffmpeg.", false)
                                || StringUtilsKt.startsWithOption(s, "", false) && StringSearchKt.contains(s, "", false)
                                || s.equals("") || StringUtilsKt.startsWithOption(s, "c2.android.", false)
                                || StringUtilsKt.startsWithOption(s, "c2.google.", false)
                                || !StringUtilsKt.startsWithOption(s, "", false) && !StringUtilsKt.startsWithOption(s, "", false))) {
                            softwareOnly = true;
                        }
                    } else {
                        softwareOnly = true;
                    }
                    // Hardware acceleration is taken as the negation of software-only.
                    hardwareAccelerated = !softwareOnly;
                }
                // continue leaves this range out of filtered; 8-bit ranges never reach this check.
                if (!hardwareAccelerated) {
                    continue;
                }
            }
            filtered.add(elem);
        }
        // Only ranges that the camera reports and the encoder supports remain; if none remain, the
        // result is empty.
        Set commonRanges = IterableUtils.intersect((Iterable) dynamicRanges, filtered);
        if (commonRanges.isEmpty()) {
            return new ValidatedData();
        }
        // Sizes the camera supports for format 34 are copied into a HashSet for fast lookup,
        // presized through mapCapacity.
        List supported = cameraInfo.getSupportedSizes(34);
        Iterable iterable = (Iterable) supported;
        HashSet supportedSizes = new HashSet<>(MathUtils2.mapCapacity(CollectionUtils.sizeOrDefault(iterable, 12)));
        IterableUtils.toCollection(iterable, supportedSizes);
        // Only QualityOption entries from getAll are kept, in their original order.
        ArrayList results = QualityOption.getAll();
        ArrayList filtered2 = new ArrayList<>();
        int resultCount = results.size();
        for (int index = 0; index < resultCount; index++) {
            Object elem = results.get(index);
            if (elem instanceof QualityOption) {
                filtered2.add(elem);
            }
        }
        ArrayList followListItems = new ArrayList<>();
        int optionCount = filtered2.size();
        for (int index = 0; index < optionCount; index++) {
            // For each option, the first listed size that the camera supports and the encoder
            // accepts is chosen, so list order sets preference. For example, sizes 3840×2160 then
            // 1920×1080, with the camera lacking 3840×2160, picks 1920×1080. Options with no such
            // size are dropped.
            QualityOption option = (QualityOption) filtered2.get(index);
            List optionSizes = option.sizes;
            Iterator sizeIterator = ((Iterable) optionSizes).iterator();
            Size photoSize = null;
            while (sizeIterator.hasNext()) {
                Size sz = (Size) sizeIterator.next();
                if (supportedSizes.contains(sz) && encoderInfo.isSizeSupported(sz.getWidth(), sz.getHeight())) {
                    photoSize = sz;
                    break;
                }
            }
            if (photoSize != null) {
                followListItems.add(new RestorableItem(option, photoSize));
            }
        }
        // The option and size pairs become a map. If it is empty, the result is empty even though
        // ranges matched.
        Map sizes = MathUtils2.toMap(followListItems);
        if (sizes.isEmpty()) {
            return new ValidatedData();
        } else {
            return new ValidatedData(commonRanges, sizes);
        }
    }
}
