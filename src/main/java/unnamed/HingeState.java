/*
 * Two fixed hinge states, FLAT and HALF_OPENED, compared by identity and printed as their labels.
 */
package unnamed;

public final class HingeState {
    public static final HingeState FLAT = new HingeState("FLAT");
    public static final HingeState HALF_OPENED = new HingeState("HALF_OPENED");
    public final String label;

    public HingeState(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }
}
