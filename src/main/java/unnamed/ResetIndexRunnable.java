/*
 * When run, sets the owner's index field to -1, whatever value it held.
 */
package unnamed;

public final class ResetIndexRunnable implements Runnable {
    public final IndexedOwner owner;

    public ResetIndexRunnable(IndexedOwner indexedOwner) {
        this.owner = indexedOwner;
    }

    @Override
    public final void run() {
        this.owner.index = -1;
    }
}
