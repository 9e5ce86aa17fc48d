/*
 * Abstract base that passes null to the InterfaceBinder constructor and exposes a zero constant.
 */
package unnamed;

public abstract class AbstractFieldHolder extends InterfaceBinder implements RemoteInterface {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    protected AbstractFieldHolder() {
        super(null);
    }
}
