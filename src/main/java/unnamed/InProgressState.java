/*
 * Sync state whose string form is the constant IN_PROGRESS.
 */
package unnamed;

public final class InProgressState extends SyncState {
    @Override
    public final String toString() {
        return "IN_PROGRESS";
    }
}
