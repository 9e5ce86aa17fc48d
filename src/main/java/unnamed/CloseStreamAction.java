/*
 * When invoked, closes whatever Closeable the shared MutableRef holds at that moment and returns
 * the unit object.
 */
package unnamed;

import java.io.Closeable;

public final class CloseStreamAction implements Supplier {
    public final MutableRef holder;

    public CloseStreamAction(MutableRef mutableRef) {
        this.holder = mutableRef;
    }

    @Override // unnamed.Supplier
    public final Object invoke() {
        IoUtils.closeQuietly((Closeable) this.holder.value);
        return UnitObject.INSTANCE;
    }
}
