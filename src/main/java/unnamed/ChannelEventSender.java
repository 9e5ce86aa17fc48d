/*
 * Wraps the CameraSession3 argument in a DataEvent, offers it to the owner dispatcher's channel
 * through trySend, and returns UnitObject.INSTANCE; getClass throws on a null session.
 */
package unnamed;

public final class ChannelEventSender implements TextSource {
    public final EventHandler2 owner;

    public ChannelEventSender(EventHandler2 owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object arg) {
        CameraSession3 session = (CameraSession3) arg;
        session.getClass();
        EventDispatcher dispatcher = this.owner.dispatcher;
        DataEvent value = new DataEvent(session);
        dispatcher.channel.trySend_JP2dKIU(value);
        return UnitObject.INSTANCE;
    }
}
