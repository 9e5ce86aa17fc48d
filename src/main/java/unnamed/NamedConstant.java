/*
 * A constant whose string form is exactly the label given to the constructor.
 */
package unnamed;

public abstract class NamedConstant extends CopyableBase {
    public final String label;

    public NamedConstant(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
