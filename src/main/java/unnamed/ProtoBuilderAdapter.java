/*
 * Builder subclass that only passes the target message to MessageBuilderBase's constructor.
 */
package unnamed;

public final class ProtoBuilderAdapter extends MessageBuilderBase {
    public ProtoBuilderAdapter(TargetMessage message) {
        super(message);
    }
}
