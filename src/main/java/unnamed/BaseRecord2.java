/*
 * Abstract base class that holds no state and has only a public no-argument constructor.
 */
package unnamed;

public abstract class BaseRecord2 {
    public BaseRecord2() {
    }
}
