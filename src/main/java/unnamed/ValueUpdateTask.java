/*
 * Runnable that applies the owner's mapper to a fixed input under the owner's lock, then stores
 * and posts the result when it is non-null and differs from the current value.
 */
package unnamed;

public final class ValueUpdateTask implements Runnable {
    public final MappedValue owner;
    public final Object input;

    public ValueUpdateTask(MappedValue owner, Object input) {
        this.owner = owner;
        this.input = input;
    }

    // Recomputes the mapped value and publishes it only when it changed.
    @Override
    public final void run() {
        // Holding the owner's lock makes the read, compare and write of owner.value one step
        // relative to other code that synchronizes on the same lock.
        synchronized (this.owner.lock) {
            Object mapped = this.owner.mapper.apply(this.input);
            Object current = this.owner.value;
            // A null mapping result never replaces the value or gets posted. With a current value
            // "a", a result of "a" does nothing, while "b" is stored and posted.
            if (current == null) {
                if (mapped != null) {
                    this.owner.value = mapped;
                    this.owner.output.post(mapped);
                }
            } else if (mapped != null && !current.equals(mapped)) {
                this.owner.value = mapped;
                this.owner.output.post(mapped);
            }
        }
    }
}
