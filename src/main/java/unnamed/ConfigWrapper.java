package unnamed;

public final class ConfigWrapper extends GeneratedMessageBuilder {

    public final Config getConfig() {
        return ((EventBuilder) this.message).getConfig();
    }

    public final void setConfig(Config config) {
        // Must run before the write. The getter does not call it.
        ensureMutable();
        ((EventBuilder) this.message).setConfig(config);
    }

    public ConfigWrapper(ProtoMessage message) {
        super(message);
    }
}
