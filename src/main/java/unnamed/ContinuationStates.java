/*
 * Five shared DisposedMarker sentinels, each created once at class initialization and labelled
 * with its state name.
 */
package unnamed;

public abstract class ContinuationStates {
    public static final DisposedMarker REG_STATE;
    public static final DisposedMarker COMPLETED_STATE;
    public static final DisposedMarker CANCELLED_STATE;
    public static final DisposedMarker NO_RESULT_STATE;
    public static final DisposedMarker PARAM_CLAUSE_0_STATE;

    static {
        // The string is only a label; each new call makes a separate instance.
        REG_STATE = new DisposedMarker("STATE_REG");
        COMPLETED_STATE = new DisposedMarker("STATE_COMPLETED");
        CANCELLED_STATE = new DisposedMarker("STATE_CANCELLED");
        NO_RESULT_STATE = new DisposedMarker("NO_RESULT");
        PARAM_CLAUSE_0_STATE = new DisposedMarker("PARAM_CLAUSE_0");
    }
}
