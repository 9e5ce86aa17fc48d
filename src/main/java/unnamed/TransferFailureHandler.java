/*
 * Handles a failed transfer: logs fixed type and reason values, resets the TransferManager, then
 * builds and sends a failure message. The session begins a request for the manager's target, and a
 * TransferMessage builder seeded from that request gets its failure type and reason set. The
 * resulting packet goes to the sender with a fixed code.
 */
package unnamed;

public final class TransferFailureHandler extends TransferCallback {
    public final TransferManager transfer;

    public TransferFailureHandler(TransferManager transfer) {
        this.transfer = transfer;
    }

    @Override
    public final void onTransferFailed() {
        TransferManager.TRANSFER_MANAGER_LOG.log("onTransferFailed with type = %d and reason = %d", new Object[]{0, 101});
        TransferManager transferManager = this.transfer;
        transferManager.resetState();

        TransferSession session = transferManager.session;
        TransferTarget target = transferManager.target;
        TransferSender sender = transferManager.sender;

        TransferRequest request = session.begin(target);
        MessageBuilder builder = TransferMessage.newBuilder(request.getBuilder());

        // beginEdit is called before each setter on builder.instance, and both setters must run
        // before build so the built message carries the type and the reason.
        builder.beginEdit();
        ((TransferMessage) builder.instance).setFailureType();

        builder.beginEdit();
        ((TransferMessage) builder.instance).setFailureReason();

        TransferMessage message = (TransferMessage) builder.build();
        request.setMessage(message);

        TransferPacket packet = (TransferPacket) request.build();
        sender.send(packet, 232);
    }
}
