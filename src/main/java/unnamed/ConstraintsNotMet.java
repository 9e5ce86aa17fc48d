/*
 * Value object carrying an int reason as a ConstraintsResult, with equality, hashing and text
 * based only on that reason.
 */
package unnamed;

public final class ConstraintsNotMet extends ConstraintsResult {
    public final int reason;

    public ConstraintsNotMet(int i) {
        this.reason = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An instanceof test also makes null return false.
        if (!(obj instanceof ConstraintsNotMet)) {
            return false;
        }
        ConstraintsNotMet constraintsNotMet = (ConstraintsNotMet) obj;
        if (this.reason != constraintsNotMet.reason) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Integer.hashCode(this.reason);
    }

    public final String toString() {
        // The reason is placed between the prefix and suffix strings by StringFormatUtils.
        return StringFormatUtils.format(this.reason, "ConstraintsNotMet(reason=", ")");
    }
}
