/*
 * A value object pairing an enabled flag with a label, built from a TaggedFlag, with a shared
 * DEFAULT whose flag is false.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableFlags implements Settings2 {
    public final boolean enabled;
    public final String label;
    public static final ImmutableFlags DEFAULT;

    public ImmutableFlags(TaggedFlag builder) {
        // Unboxing a null flag throws NullPointerException.
        this.enabled = ((Boolean)builder.flag).booleanValue();
        this.label = (String)builder.label;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof ImmutableFlags)) {
            return false;
        }
        ImmutableFlags other = (ImmutableFlags)object;
        // Labels are compared null-safely.
        return this.enabled == other.enabled && Objects.equals((Object)this.label, (Object)other.label);
    }

    @Override
    public final int hashCode() {
        boolean flag = this.enabled;
        // A constant null leads the hashed values; equal objects still hash alike since only
        // enabled and label vary.
        return Objects.hash((Object[])new Object[]{null, flag, (Object)this.label});
    }

    static {
        TaggedFlag defaults = new TaggedFlag();
        defaults.flag = false;
        DEFAULT = new ImmutableFlags(defaults);
    }
}
