/*
 * Builder for RecordMessage whose setters each call ensureMutable before writing into the wrapped
 * message through RecordMessage's static helpers. The constructor only hands the default instance
 * to MessageBuilder2.
 */
package unnamed;

public final class RecordBuilder extends MessageBuilder2 {
    public final void setMode(int mode) {
        ensureMutable();
        RecordMessage.setMode((RecordMessage) this.message, mode);
    }

    public final void setIndex(int index) {
        ensureMutable();
        RecordMessage.setIndex((RecordMessage) this.message, index);
    }

    public final void setDuration(long duration) {
        ensureMutable();
        RecordMessage.setDuration((RecordMessage) this.message, duration);
    }

    /**
     * Takes no value; what it sets is decided entirely by RecordMessage.setName.
     */
    public final void setName() {
        ensureMutable();
        RecordMessage.setName((RecordMessage) this.message);
    }

    public final void setLabel(String value) {
        ensureMutable();
        RecordMessage.setLabel((RecordMessage) this.message, value);
    }

    public final void clearTags() {
        ensureMutable();
        RecordMessage.clearTags((RecordMessage) this.message);
    }

    public RecordBuilder(BaseMessage defaultInstance) {
        super(defaultInstance);
    }
}
