package unnamed;

/**
 * Passes the source's seek-forward increment to the listener it is invoked with. The argument must
 * be a PlayerListener.
 */
public final class SeekForwardIncrementListener implements Consumer3 {
    public final CursorSource source;

    public SeekForwardIncrementListener(CursorSource cursorSource) {
        this.source = cursorSource;
    }

    @Override // unnamed.Consumer3
    public final void invoke(Object obj) {
        ((PlayerListener) obj).onSeekForwardIncrementChanged(this.source.seekForwardIncrement);
    }
}
