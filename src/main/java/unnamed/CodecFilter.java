/*
 * A stateless singleton that reports whether the platform marks a MediaCodecInfo as hardware
 * accelerated or as software only.
 */
package unnamed;

import android.media.MediaCodecInfo;

public final class CodecFilter {

    public final boolean isHardwareAccelerated(MediaCodecInfo codecInfo) {
        return codecInfo.isHardwareAccelerated();
    }

    public final boolean isSoftwareOnly(MediaCodecInfo codecInfo) {
        return codecInfo.isSoftwareOnly();
    }


    public static final CodecFilter INSTANCE = new CodecFilter();

}
