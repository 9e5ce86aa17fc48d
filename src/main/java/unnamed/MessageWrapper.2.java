package unnamed;

public final class MessageWrapper extends RequestBase {
    public MessageWrapper(LiteMessage liteMessage) {
        super(liteMessage);
    }
}
