package unnamed;

/**
 * What the phone knows about one watch: the version it reported, the pending version request,
 * its last user action and the notices and prompts already sent. Read and written under its own
 * monitor (WearVersionGate).
 */
public final class WearNodeState {
    /** The watch app version from the last report, or -1. */
    public long reportedVersion;
    /** elapsedRealtime of that report. */
    public long reportedAt;
    /** Set once the node has been seen, from memory or from the stored known-node map. */
    public boolean known;
    /** Set once the stored known flag was read. */
    public boolean knownLoaded;

    public boolean requestPending;
    public long requestId;
    public long nonce;
    /** Earliest elapsedRealtime of the next version request. */
    public long nextRequestAt;
    /** Set once the watch answered a version request. */
    public boolean replyReceived;

    /** elapsedRealtime of the last user action on the watch, or -1. */
    public long lastUserActionAt;
    public boolean userActionPending;

    public String lastNotifyPayload;
    public long lastNotifyAt;
    public String lastActiveNotifyPayload;
    public long lastActiveNotifyAt;

    /** elapsedRealtime of the last update prompt, or -1, and the minimum version it was for. */
    public long lastPromptAt;
    public long lastPromptVersion;
}
