/*
 * Abstract base for flagged messages; its constructor passes null to MessageBase, and NO_FLAGS
 * holds the zero flag value.
 */
package unnamed;

public abstract class AbstractFlaggedBase extends MessageBase implements FlaggedMessage {
    public static final int NO_FLAGS = 0;

    protected AbstractFlaggedBase() {
        super(null);
    }
}
