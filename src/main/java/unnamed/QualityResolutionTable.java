/*
 * Groups camera output sizes by video quality level and aspect ratio. Static tables map each
 * quality to an inclusive height range, and the keys 0 and 1 to 4:3 and 16:9. The constructor
 * first creates a list for every quality under the default key -1 and under each ratio key. It
 * fills the default lists from the quality-to-size map and buckets each supplied size by height
 * and ratio. It then sorts each list whose quality has a map entry, comparing against that entry's
 * area. getResolutions and toString read the finished table.
 */
package unnamed;

import android.util.Range;
import android.util.Rational;
import android.util.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class QualityResolutionTable {
    public static final HashMap qualityRanges = new HashMap();
    public static final HashMap aspectRatios;
    public final HashMap resolutionsByKey = new HashMap();

    static {
        // Ranges are inclusive and do not overlap, so a height picks at most one quality. For
        // example, 1080 falls in FHD, while 240 and below or 4320 and above fall in none.
        qualityRanges.put(QualityLevel.UHD, Range.create(2160, 4319));
        qualityRanges.put(QualityLevel.QHD, Range.create(1440, 2159));
        qualityRanges.put(QualityLevel.FHD, Range.create(1080, 1439));
        qualityRanges.put(QualityLevel.HD, Range.create(720, 1079));
        qualityRanges.put(QualityLevel.SD, Range.create(241, 719));

        aspectRatios = new HashMap();
        // Keys 0 and 1 are the ratio ids stored in ResolutionKey; -1 marks the default bucket.
        aspectRatios.put(0, AspectRatio.RATIO_4_3);
        aspectRatios.put(1, AspectRatio.RATIO_16_9);
    }

    public QualityResolutionTable(List list, HashMap map) {
        for (QualityLevel quality : (Set<QualityLevel>) qualityRanges.keySet()) {
            // Lists are created up front so the filling loops can add to them. The requireNonNull
            // checks below fail fast when a key has no list, such as a map quality missing from
            // qualityRanges.
            this.resolutionsByKey.put(new ResolutionKey(quality, -1), new ArrayList());
            for (int intValue : (Set<Integer>) aspectRatios.keySet()) {
                this.resolutionsByKey.put(new ResolutionKey(quality, intValue), new ArrayList());
            }
        }

        // Populate the table, allowing multiple sizes per (quality, ratio) key
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // Sizes from the map go only into the -1 default bucket.
            List<Size> resolutions = this.getResolutions((QualityLevel) entry.getKey(), -1);
            Objects.requireNonNull(resolutions);
            resolutions.add((Size) entry.getValue());
        }

        Iterator it = list.iterator();
        while (it.hasNext()) {
            Size size = (Size) it.next();
            QualityLevel quality = null;
            Iterator it2 = qualityRanges.entrySet().iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                Map.Entry entry = (Map.Entry) it2.next();

                // A height such as 720 matches HD. A height outside every range leaves quality
                // null, and the size is skipped.
                if (!((Range) entry.getValue()).contains(size.getHeight())) {
                    continue;
                }

                quality = (QualityLevel) entry.getKey();
                break;

            }
            if (quality != null) {
                Integer ratio = null;
                for (Map.Entry entry : (Set<Map.Entry>) aspectRatios.entrySet()) {
                    // A size goes into the first ratio it matches within SizeUtils.TOLERANCE. A
                    // size matching neither ratio is dropped, so this list never reaches the
                    // default bucket.
                    if (AspectRatio.matches(size, (Rational) entry.getValue(), SizeUtils.TOLERANCE)) {
                        ratio = (Integer) entry.getKey();
                        break;
                    }
                }
                if (ratio != null) {
                    // Add to the specific aspect ratio bucket
                    List<Size> resolutions = this.getResolutions(quality, ratio);
                    Objects.requireNonNull(resolutions);
                    resolutions.add(size);
                }
            }
        }

        for (Map.Entry entry : (Set<Map.Entry>) this.resolutionsByKey.entrySet()) {
            // Lists whose quality has no map entry keep their insertion order.
            Size defaultSize = (Size) map.get(((ResolutionKey) entry.getKey()).quality);
            if (defaultSize == null) continue;

            Size fallbackSize = SizeUtils.DEFAULT_SIZE;
            // The comparator is built from the target pixel count, so 1920x1080 gives 2073600.
            // Each list is then ordered by SizeDistanceComparator relative to that count.
            Comparator comparator = new SizeDistanceComparator(defaultSize.getWidth() * defaultSize.getHeight());
            List<Size> sizesToSort = (List<Size>) entry.getValue();

            Collections.sort(sizesToSort, comparator);
        }

    }

    public final List getResolutions(QualityLevel quality, int aspectRatio) {
        // Returns null when no list exists for the pair.
        return (List) this.resolutionsByKey.get(new ResolutionKey(quality, aspectRatio));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("QualityRatioToResolutionsTable {\n");
        for (QualityLevel quality : (Set<QualityLevel>) qualityRanges.keySet()) {
            sb.append("  ").append(quality.label).append(":\n");
            ArrayList ratiosToPrint = new ArrayList();
            // The -1 bucket is printed first as DEFAULT, followed by the ratio keys in the set's
            // iteration order.
            ratiosToPrint.add(-1);
            ratiosToPrint.addAll(aspectRatios.keySet());
            for (int aspectRatio : (List<Integer>) ratiosToPrint) {
                List resolutions = this.getResolutions(quality, aspectRatio);
                String ratioString;
                if (aspectRatio == -1) {
                    ratioString = "DEFAULT";
                } else if (aspectRatio == 0) {
                    ratioString = "4:3";
                } else if (aspectRatio == 1) {
                    ratioString = "16:9";
                } else {
                    ratioString = "UNKNOWN (" + aspectRatio + ")";
                }
                sb.append("    ").append(ratioString).append(" -> ");
                // A missing list prints as null instead of failing.
                sb.append(resolutions == null ? "null" : resolutions);
                sb.append("\n");
            }
        }
        sb.append("}");
        return sb.toString();
    }
}
