/*
 * Runnable that hides and releases the screen-record bubble. It skips both steps when the bubble
 * view is null or the session is already closed, so a late or repeated run does nothing on a
 * closed or empty session.
 */
package unnamed;

public final class SessionCloseTask implements Runnable {
    public final ScreenRecordBubble session;

    public SessionCloseTask(ScreenRecordBubble screenRecordBubble) {
        this.session = screenRecordBubble;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ScreenRecordBubble screenRecordBubble = this.session;
        if (screenRecordBubble.bubbleView != null && !screenRecordBubble.closed) {
            screenRecordBubble.hideBubble();
            screenRecordBubble.release();
        }
    }
}
