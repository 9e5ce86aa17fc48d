/*
 * Holds one CleanupHandler, which is created with the holder and never reassigned.
 */
package unnamed;

public final class ObservableHolder {

    public final CleanupHandler observable;

    public ObservableHolder() {
        observable = new CleanupHandler();
    }
}
