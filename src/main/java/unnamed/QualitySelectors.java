/*
 * Builds QualitySelector values from a stream priority, a quality tier and options, and can pick
 * the tier for a given surface size. chooseQuality maps an id to a priority, then compares the
 * size against thresholds in a SurfaceSizeDefinition using one of three rule sets: one when i2 is
 * 1, an area ladder for ordinary tables, and exact size matching for the feature combination
 * table. Sizes that match nothing end as NOT_SUPPORT instead of failing.
 */
package unnamed;

import android.util.Size;

import java.util.LinkedHashMap;
import java.util.Objects;

public final class QualitySelectors {
    public static QualitySelector create(StreamPriority streamPriority, QualityTier qualityTier, Options options) {
        // Null arguments fail here with NullPointerException before any selector is built.
        Objects.requireNonNull(streamPriority);
        Objects.requireNonNull(qualityTier);
        Objects.requireNonNull(options);
        return new QualitySelector(streamPriority, qualityTier, options);
    }

    public static QualitySelector createDefault(StreamPriority streamPriority, QualityTier qualityTier) {
        return create(streamPriority, qualityTier, QualitySelector.DEFAULT_OPTIONS);
    }

    public static QualitySelector chooseQuality(
            int i,
            Size size,
            SurfaceSizeDefinition surfaceSizeDefinition,
            int i2,
            TableKind tableKind,
            Options options) {
        LinkedHashMap linkedHashMap = surfaceSizeDefinition.maximumSizeMap;
        Objects.requireNonNull(size);
        Objects.requireNonNull(options);
        // An id missing from PRIORITY_BY_ID falls back to PRIV.
        StreamPriority streamPriority = (StreamPriority) QualitySelector.PRIORITY_BY_ID.get(i);
        if (streamPriority == null) {
            streamPriority = StreamPriority.PRIV;
        }
        QualityTier qualityTier = QualityTier.NOT_SUPPORT;
        Size size2 = SizeUtils.EMPTY_SIZE;
        // Pixel area drives the area comparisons; for 1920 by 1080 it is 2,073,600.
        int area = size.getWidth() * size.getHeight();
        // With i2 equal to 1 only the 720p and 1440p entries for this id are consulted; an area
        // above both leaves NOT_SUPPORT.
        if (i2 == 1) {
            if (area <= SizeUtils.area((Size) surfaceSizeDefinition.s720pSizeMap.get(i))) {
                qualityTier = QualityTier.S720P_16_9;
            } else if (area <= SizeUtils.area((Size) surfaceSizeDefinition.s1440pSizeMap.get(i))) {
                qualityTier = QualityTier.S1440P_4_3;
            }
        } else if (tableKind != TableKind.FEATURE_COMBINATION_TABLE) {
            // Thresholds are tried smallest first, so with a 640 by 480 analysis size, a 640 by
            // 480 input (307,200 pixels) becomes VGA even though it would also fit preview.
            Size analysisSize = surfaceSizeDefinition.analysisSize;
            Size previewSize = surfaceSizeDefinition.previewSize;
            Size recordSize = surfaceSizeDefinition.recordSize;
            if (area <= analysisSize.getWidth() * analysisSize.getHeight()) {
                qualityTier = QualityTier.VGA;
            } else if (area <= previewSize.getWidth() * previewSize.getHeight()) {
                qualityTier = QualityTier.PREVIEW;
            } else if (area <= recordSize.getWidth() * recordSize.getHeight()) {
                qualityTier = QualityTier.RECORD;
            } else {
                Size size3 = (Size) linkedHashMap.get(i);
                Size size4 = (Size) surfaceSizeDefinition.ultraMaximumSizeMap.get(i);
                // A missing maximum entry counts as fitting. When i2 is 2, or the area exceeds the
                // maximum, only ULTRA_MAXIMUM is tried, and a missing ultra entry or a larger area
                // leaves NOT_SUPPORT.
                if ((size3 == null || area <= size3.getWidth() * size3.getHeight()) && i2 != 2) {
                    qualityTier = QualityTier.MAXIMUM;
                } else if (size4 != null && area <= size4.getWidth() * size4.getHeight()) {
                    qualityTier = QualityTier.ULTRA_MAXIMUM;
                }
            }
        } else {
            // Area is not used in this branch; the order of QUALITY_TIERS decides which tier wins
            // when several share the same size.
            Size size5 = (Size) linkedHashMap.get(i);
            // Look for a tier whose size matches exactly
            for (QualityTier qualityTier2 : QualitySelector.QUALITY_TIERS) {
                if (size.equals(qualityTier2.size)) {
                    qualityTier = qualityTier2;
                    break;
                }
            }
            // Only when no listed tier matched does an exact match with this id's maximum size
            // give MAXIMUM.
            if (qualityTier == QualityTier.NOT_SUPPORT && size.equals(size5)) {
                qualityTier = QualityTier.MAXIMUM;
            }
        }
        return create(streamPriority, qualityTier, options);
    }
}
