/*
 * Builds a new ordered list of VideoCapabilitiesBuilder entries on each invoke. The list starts
 * with two single-entry builders that pair PRIV with S1080P_16_9 and with S720P_16_9 at the
 * default dynamic range. It then appends the lists that VideoQualityUtil.forSizes returns for each
 * size pair, in the order they are written.
 */
package unnamed;

import java.util.ArrayList;

public final class VideoQualityListSupplier implements r56 {
    @Override
    public final Object invoke() {
        qpd lazy = VideoQualityUtil.lazyValue;
        ArrayList arrayList = new ArrayList();
        VideoCapabilitiesBuilder videoCapabilitiesBuilder = new VideoCapabilitiesBuilder();
        tfd dynamicRange = DynamicRangeDefaults.defaultRange;
        pld quality = pld.S1080P_16_9;
        tfd dynamicRangeDefaults = DynamicRangeDefaults.defaultRange;
        rld preferFallbackQuality = rld.PRIV;
        videoCapabilitiesBuilder.add(CapabilityEntry.create(preferFallbackQuality, quality, dynamicRangeDefaults));
        arrayList.add(videoCapabilitiesBuilder);
        VideoCapabilitiesBuilder videoCapabilitiesBuilder2 = new VideoCapabilitiesBuilder();
        videoCapabilitiesBuilder2.add(CapabilityEntry.create(preferFallbackQuality, pld.S720P_16_9, dynamicRangeDefaults));
        arrayList.add(videoCapabilitiesBuilder2);
        // S1080P_16_9 is paired with MAXIMUM_16_9, UHD, S1440P_16_9 and itself, S720P_16_9 with
        // MAXIMUM_16_9, UHD and S1080P_16_9, and then two pairs end with MAXIMUM_4_3; addAll keeps
        // each returned list's order.
        arrayList.addAll(VideoQualityUtil.forSizes(quality, pld.MAXIMUM_16_9));
        arrayList.addAll(VideoQualityUtil.forSizes(quality, pld.UHD));
        arrayList.addAll(VideoQualityUtil.forSizes(quality, pld.S1440P_16_9));
        arrayList.addAll(VideoQualityUtil.forSizes(quality, pld.S1080P_16_9));
        arrayList.addAll(VideoQualityUtil.forSizes(pld.S720P_16_9, pld.MAXIMUM_16_9));
        arrayList.addAll(VideoQualityUtil.forSizes(pld.S720P_16_9, pld.UHD));
        arrayList.addAll(VideoQualityUtil.forSizes(pld.S720P_16_9, quality));
        arrayList.addAll(VideoQualityUtil.forSizes(pld.X_VGA, pld.MAXIMUM_4_3));
        arrayList.addAll(VideoQualityUtil.forSizes(pld.S1080P_4_3, pld.MAXIMUM_4_3));
        return arrayList;
    }
}
