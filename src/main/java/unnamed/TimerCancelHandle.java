/*
 * Handle whose destroy() cancels the wrapped Timer and drops its scheduled tasks; both id values
 * do the same thing.
 */
package unnamed;

import io.socket.client.On;
import java.util.Timer;

public final class TimerCancelHandle implements On.Handle {
    public final int classId;
    public final Timer timer;

    public TimerCancelHandle(Timer timer, int classId) {
        this.classId = classId;
        this.timer = timer;
    }

    @Override
    public final void destroy() {
        switch (this.classId) {
            case 0:
                timer.cancel();
                break;
            default:
                timer.cancel();
                break;
        }
    }
}
