/*
 * Background task that gets a session from the supplier on each call and logs the slot. It then
 * stores a null certificate under that slot's id and reports success.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class DeleteCertificateTask implements Callable {
    public final SessionSupplier3 supplier;
    public final SlotInfo slot;

    public DeleteCertificateTask(SessionSupplier3 sessionSupplier3, SlotInfo slotInfo) {
        this.supplier = sessionSupplier3;
        this.slot = slotInfo;
    }

    @Override
    public final Object call() throws Exception {
        SessionSupplier3 sessionSupplier3 = this.supplier;
        HsmSession hsmSession = (HsmSession) sessionSupplier3.get();
        Logger4 logger = HsmSession.logger;
        SlotInfo slotInfo = this.slot;
        Logging.log(4, logger, "Deleting certificate in slot {}", slotInfo);
        // Any exception from the session propagates out of call, so TRUE is returned only after
        // this write has finished.
        hsmSession.putCertificate(slotInfo.id, null);
        return Boolean.TRUE;
    }
}
