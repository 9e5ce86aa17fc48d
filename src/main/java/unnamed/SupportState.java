/*
 * Wraps an int support state that compares and hashes by value; toString maps 1 to SUPPORTED, 2 to
 * UNSUPPORTED and any other value to UNKNOWN.
 */
package unnamed;

public final class SupportState {
    public final int state;

    public SupportState(int state) {
        this.state = state;
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof SupportState)) {
            return false;
        }
        SupportState supportState = (SupportState)object;
        return this.state == supportState.state;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.state);
    }

    @Override
    public final String toString() {
        int n = this.state;
        if (n == 1) {
            return "SUPPORTED";
        }
        return n == 2 ? "UNSUPPORTED" : "UNKNOWN";
    }
}
