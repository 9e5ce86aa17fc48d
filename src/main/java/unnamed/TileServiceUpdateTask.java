/*
 * Runnable that refreshes a tile only if it is still the latest scheduled update. Each task holds
 * the token value it was created for, and running it bumps the service's token, so any other
 * queued task with the same value does nothing.
 */
package unnamed;

import com.selvitro.BVRUltimate.BVRUltimateTileService;

public final class TileServiceUpdateTask implements Runnable {
    public final BVRUltimateTileService service;
    public final int expectedVersion;

    public TileServiceUpdateTask(BVRUltimateTileService service, int expectedVersion) {
        this.service = service;
        this.expectedVersion = expectedVersion;
    }

    @Override
    public final void run() {
        BVRUltimateTileService service = this.service;

        if(expectedVersion == service.updateToken) {
            service.updatePending = false;
            // For example, with token 5 and two tasks for 5 queued, the first runs and sets the
            // token to 6, and the second finds no match.
            int nextToken = service.updateToken + 1;
            service.updateToken = nextToken;
            if(!service.listening) {
                // The tile is refreshed only when the service is not listening.
                service.updateTile();
            }
        }
    }
}
