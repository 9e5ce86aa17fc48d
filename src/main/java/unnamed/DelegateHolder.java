/*
 * Immutable holder for one RemoteCallSession reference, set once at construction.
 */
package unnamed;

public final class DelegateHolder {
    public final RemoteCallSession delegate;

    public DelegateHolder(RemoteCallSession remoteCallSession) {
        this.delegate = remoteCallSession;
    }
}
