/*
 * Abstract g3 subclass whose two constructors both pass 0 to super.
 */
package unnamed;

public abstract class BaseHolder extends g3 {
    public BaseHolder() {
        super(0);
    }

    public BaseHolder(int i) {
        super(0);
    }
}
