package unnamed;

public final class MessageWrapper4 extends RequestBase {
    public MessageWrapper4(LiteMessage liteMessage) {
        super(liteMessage);
    }
}
