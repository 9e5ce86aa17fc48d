/*
 * Callback that tells the PlayerListener passed in about the player's current seek-back increment.
 */
package unnamed;

public final class SeekBackIncrementListener implements Consumer3 {
    public final CursorSource player;

    public SeekBackIncrementListener(CursorSource player) {
        this.player = player;
    }

    @Override
    public final void invoke(Object obj) {
        ((PlayerListener) obj).onSeekBackIncrementChanged(player.seekBackIncrement);
    }
}
