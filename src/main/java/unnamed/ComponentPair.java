/*
 * Holds a RemoteIntentLauncher and a CompletionState together as one immutable pair of fields.
 */
package unnamed;

public final class ComponentPair {
    public final RemoteIntentLauncher first;
    public final CompletionState second;

    public ComponentPair(RemoteIntentLauncher remoteIntentLauncher, CompletionState completionState) {
        this.first = remoteIntentLauncher;
        this.second = completionState;
    }
}
