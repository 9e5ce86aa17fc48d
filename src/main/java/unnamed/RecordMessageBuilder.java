/*
 * Builds a RecordMessage by appending built entry and rule messages to the message being
 * assembled.
 */
package unnamed;

public final class RecordMessageBuilder extends MessageBuilder2 {
    public final void addEntry(EntryMessageBuilder entry) {
        // The mutability check runs first so that the append goes into a message this builder may
        // change. The sub-builder is built at the moment it is added.
        ensureMutable();
        RecordMessage.appendEntry((RecordMessage) this.message, (EntryMessage) entry.build());
    }

    public final void addRule(RuleMessageBuilder rule) {
        ensureMutable();
        RecordMessage.appendRule((RecordMessage) this.message, (RuleMessage) rule.build());
    }

    public RecordMessageBuilder(BuilderParent mBuilderParent) {
        super(mBuilderParent);
    }
}
