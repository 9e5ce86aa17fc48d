/*
 * Builder that hands the message unchanged to GeneratedMessageBuilder and adds nothing.
 */
package unnamed;

public final class ProtoMessageBuilder extends GeneratedMessageBuilder {

    public ProtoMessageBuilder(ProtoMessage message) {
        super(message);
    }
}
