/*
 * A preference whose d() override returns the public lastValue field, and whose n() override
 * clears dividerAllowed on the holder after the parent's n() has run.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

public final class LongPreference extends Preference {
    public long lastValue;

    public LongPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final long d() {
        return this.lastValue;
    }

    @Override
    public final void n(PreferenceItemHolder holder) {
        super.n(holder);
        // This is set after super.n, so it overrides whatever the parent set on the holder.
        holder.dividerAllowed = false;
    }
}
