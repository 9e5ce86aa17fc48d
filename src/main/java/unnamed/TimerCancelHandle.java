package unnamed;

import io.socket.client.On;
import java.util.Timer;

public final class TimerCancelHandle implements On.Handle {
    public final int $r8$classId;
    public final Timer val$timer;

    public TimerCancelHandle(Timer timer, int classId) {
        this.$r8$classId = classId;
        this.val$timer = timer;
    }

    @Override
    public final void destroy() {
        // Both ids cancel the timer. Calling cancel again on a Timer that is already cancelled has
        // no effect.
        switch (this.$r8$classId) {
            case 0:
                val$timer.cancel();
                break;
            default:
                val$timer.cancel();
                break;
        }
    }
}
