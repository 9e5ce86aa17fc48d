/*
 * Maps each constant of an enum to an integer code through a fixed table keyed by ordinal, which
 * is not in order (0→1, 1→6, 2→2, 3→8). Ordinals outside 0–9 fall to the default branch.
 */
package unnamed;

public abstract class AdEnumMapper {

    public static final int toProtoValue(ads_mobile_sdk.ma3 value) {
        // Dereferencing the argument makes a null value fail with a NullPointerException before
        // the switch runs.
        value.getClass();
        int ordinal = value.ordinal();
        switch (ordinal) {
            case 0:
                return 1;
            case 1:
                return 6;
            case 2:
                return 2;
            case 3:
                return 8;
            case 4:
                return 3;
            case 5:
                return 7;
            case 6:
                return 4;
            case 7:
                return 5;
            case 8:
                return 10;
            case 9:
                return 9;
            default:
                Assertions2.throwUnreachable();
                return 0;
        }
    }


}
