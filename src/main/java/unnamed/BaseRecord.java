/*
 * Gives subclasses a no-argument constructor that passes three nulls to RecordHolder.
 */
package unnamed;

public abstract class BaseRecord extends RecordHolder {

    protected BaseRecord() {
        super(null, null, null);
    }
}
