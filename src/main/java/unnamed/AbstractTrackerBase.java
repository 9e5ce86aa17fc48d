/*
 * Abstract base that passes null to AidlStub; DEFAULT_FLAGS is fixed at zero.
 */
package unnamed;

public abstract class AbstractTrackerBase extends AidlStub implements RemoteServiceInterface {
    protected AbstractTrackerBase() {
        super(null);
    }
    public static final int DEFAULT_FLAGS;
    static {
        DEFAULT_FLAGS = 0;
    }
}
