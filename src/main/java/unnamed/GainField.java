/*
 * Immutable value holding a name code, an originator code and a gain. fromRaw decodes these from
 * bit fields of an int, and equals, hashCode and toString all compare by value.
 */
package unnamed;

public final class GainField {
    public final byte name;
    public final byte originator;
    public final float gain;

    public GainField(int name, int originator, float gain) {
        this.name = (byte)name;
        this.originator = (byte)originator;
        this.gain = gain;
    }

    /**
     * Bits 13-15 hold the name (0 yields null), bits 10-12 the originator, bit 9 the sign and bits
     * 0-8 the magnitude in tenths; e.g. raw 0x2E05 gives name 1, originator 3, sign set and value
     * 5, so gain is -0.5.
     */
    public static GainField fromRaw(int raw) {
        int name = (raw >> 13) & 7;
        if (name == 0) return null;

        int originator = (raw >> 10) & 7;
        int value = raw & 511;
        if ((raw & 512) != 0) {
            value = -value;
        }

        return new GainField(name, originator, (float)value / 10.0f);
    }

    @Override
    public boolean equals(Object obj) {
        // Float.compare makes NaN equal to NaN and 0.0 differ from -0.0, which matches
        // Float.hashCode in hashCode.
        return obj instanceof GainField
                && this.name == ((GainField)obj).name
                && this.originator == ((GainField)obj).originator
                && Float.compare(this.gain, ((GainField)obj).gain) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.gain)
                + ((this.name * 31 + this.originator) * 31);
    }

    @Override
    public String toString() {
        return "GainField{name="
                + this.name
                + ", originator="
                + this.originator
                + ", gain="
                + this.gain
                + '}';
    }
}
