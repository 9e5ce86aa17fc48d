/*
 * Runnable that updates the tile and posts itself again one second later on the service handler.
 * It stops once refreshing is off or cancelled. Both flags are read on each tick, so changing
 * either one ends the loop within one delay.
 */
package unnamed;

import com.selvitro.BVRUltimate.BVRUltimateTileService;

public final class RepeatingTileRefresh implements Runnable {
    public final BVRUltimateTileService tileService;

    public RepeatingTileRefresh(BVRUltimateTileService tileService) {
        this.tileService = tileService;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BVRUltimateTileService tileService = this.tileService;
        // Re-post itself every second while refreshing is active.
        if (tileService.refreshing && !tileService.refreshCancelled) {
            tileService.updateTile(false);
            tileService.handler.postDelayed(this, 1000L);
        }
    }
}
