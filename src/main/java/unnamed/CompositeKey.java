package unnamed;

import android.text.TextUtils;

import java.util.Objects;

/**
 * Composite key of a label and two integers; the primary value is only
 * compared when both keys have a non-negative one.
 */
public class CompositeKey {
    public final String label;
    public final int primary;
    public final int secondary;

    public CompositeKey(String label, int primary, int secondary) {
        this.label = label;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CompositeKey)) return false;
        CompositeKey key = (CompositeKey) other;
        // Primary counts only when both values are non-negative. For example, ("a", -1, 5) equals
        // ("a", 7, 5).
        return primary >= 0 && key.primary >= 0
                ? TextUtils.equals(label, key.label) && primary == key.primary
                        && secondary == key.secondary
                : TextUtils.equals(label, key.label) && secondary == key.secondary;
    }

    @Override
    public int hashCode() {
        // Primary is left out of the hash so that keys equal while ignoring primary still hash
        // alike.
        return Objects.hash(label, secondary);
    }
}
