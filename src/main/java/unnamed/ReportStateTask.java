package unnamed;

/**
 * Sends a message of type 101 telling whether the owner's state status is 2.
 */
public final class ReportStateTask extends TaskBase {
    public final SessionOwner2 owner;

    public ReportStateTask(SessionOwner2 parent) {
        this.owner = parent;
    }

    @Override
    public final void execute() {
        StateMessage message = new StateMessage(11);
        message.type = 101;
        message.flag = this.owner.state.status == 2;
        MessageEnvelope envelope = new MessageEnvelope(message);
        this.owner.send(envelope);
    }
}
