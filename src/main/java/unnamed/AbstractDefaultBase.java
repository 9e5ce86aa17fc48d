/*
 * Abstract base whose constructor always hands null to BaseObject; DEFAULT is zero.
 */
package unnamed;

public abstract class AbstractDefaultBase extends BaseObject implements BaseContract {

    public static final int DEFAULT = 0;

    protected AbstractDefaultBase() {
        super(null);
    }
}
