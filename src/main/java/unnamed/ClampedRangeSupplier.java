/*
 * Supplies the range from a RangeSource provider, optionally capped at the source's current bounds
 * when its clamp flag is on.
 */
package unnamed;

import android.util.Range;

public final class ClampedRangeSupplier implements Supplier {
    public final RangeSource state;

    public ClampedRangeSupplier(RangeSource rangeSource) {
        this.state = rangeSource;
    }

    @Override
    public final Object invoke() {
        RangeSource rangeSource = this.state;
        Range range = rangeSource.provider.getRange();
        boolean booleanValue = ((Boolean) rangeSource.clampEnabled.getValue()).booleanValue();
        if (booleanValue) {
            // Keep the lower end but cap the upper end at the current bounds.
            Comparable lower = range.getLower();
            RangeBounds bounds = rangeSource.getBounds();
            // With range [5, 60] and bounds.upper 30 this gives [5, 30]. An upper of 20 stays 20.
            // Range.create rejects a lower end above the upper, so the lower end must not exceed
            // bounds.upper.
            return Range.create(lower, range.getUpper().compareTo(bounds.upper) > 0 ? bounds.upper : range.getUpper());
        } else {
            return range;
        }
    }
}
