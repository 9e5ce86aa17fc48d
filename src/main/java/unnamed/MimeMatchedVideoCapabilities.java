/*
 * Answers format-support queries for one MIME type from a ValidatedData that a
 * SupportedSizeResolver computes lazily, on first access, from the encoder infos. The supported
 * types are that data's dynamic ranges. Size and format lookups give results only when
 * DynamicRangeMatcher finds the requested range in that set; otherwise they return null or an
 * empty list.
 */
package unnamed;

import android.util.Size;

import java.util.List;
import java.util.Set;
import kotlin.collections.EmptyList;

public final class MimeMatchedVideoCapabilities implements FormatSupportChecker {
    public final String mimeType;
    public final CameraInfoSource cameraInfo;
    public final LazyValue capabilities;

    public MimeMatchedVideoCapabilities(String mimeType, CameraInfoSource cameraInfo, VideoEncoderInfos encoderInfos) {
        this.mimeType = mimeType;
        this.cameraInfo = cameraInfo;
        // The resolver is handed this object after mimeType and cameraInfo have been assigned.
        SupportedSizeResolver getter = new SupportedSizeResolver(encoderInfos, this);
        LazyValue lazy = new LazyValue(getter);
        this.capabilities = lazy;
    }

    @Override
    public final Set getSupportedTypes() {
        return ((ValidatedData) this.capabilities.getValue()).dynamicRanges;
    }

    @Override
    public final Size selectSize(Quality quality, DynamicRange dynamicRange) {
        // The result is null when the range does not match, and also when the map has no entry for
        // this quality.
        if (DynamicRangeMatcher.matches(dynamicRange, ((ValidatedData) this.capabilities.getValue()).dynamicRanges)) {
            return (Size) ((ValidatedData) this.capabilities.getValue()).qualityToSizeMap.get(quality);
        }
        return null;
    }

    @Override
    public final List getSupportedFormats(DynamicRange dynamicRange) {
        if (DynamicRangeMatcher.matches(dynamicRange, ((ValidatedData) this.capabilities.getValue()).dynamicRanges)) {
            // The formats are the qualities that have a mapped size, copied into a list.
            return IterableUtils.toList(((ValidatedData) this.capabilities.getValue()).qualityToSizeMap.keySet());
        }
        return EmptyList.INSTANCE;
    }

    @Override
    public final String toString() {
        String str = this.mimeType;
        CameraInfoSource cameraInfo = this.cameraInfo;
        return "MimeMatchedVideoCapabilities(mime=" + str + ", cameraInfo=" + cameraInfo + ")";
    }
}
