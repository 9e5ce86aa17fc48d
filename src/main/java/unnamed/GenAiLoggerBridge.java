/*
 * Load messages go to the session's log sink and error messages through reportError, both
 * prefixed. Rename events pass through unprefixed and are recorded only while the session is
 * enabled and not released, with both native and detailed logging on.
 */
package unnamed;

/**
 * Forwards GenAI log events to the owning session, prefixing messages with "GenAI: ".
 */
public final class GenAiLoggerBridge implements StringEventListener {
    public final GenAiSession host;

    public GenAiLoggerBridge(GenAiSession host) {
        this.host = host;
    }

    @Override
    public void onLoad(String filename) {
        host.logSink.append("GenAI: ".concat(filename));
    }

    @Override
    public void onError(String message) {
        host.reportError("GenAI: ".concat(message));
    }

    @Override
    public void onRename(String oldName, String newName) {
        if (host.enabled && !host.released && host.nativeLogging && host.detailedLogging) {
            host.logSink.record(oldName, newName);
        }
    }
}
