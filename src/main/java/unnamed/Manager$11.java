/*
 * A TimerTask with two behaviors chosen by id: id 0 hands a Manager$11$1 task to the socket event
 * thread, and any other id logs a debug line on a CameraXService and posts a LiveData$1 task with
 * code 25 to the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;


import com.selvitro.BVRUltimate.CameraXService;

import io.socket.thread.EventThread;

import java.util.TimerTask;

public final class Manager$11 extends TimerTask {
    public final int $r8$classId;
    public final Object val$self;

    public Manager$11(Object self, int classId) {
        this.$r8$classId = classId;
        this.val$self = self;
    }

    @Override
    public final void run() {
        switch (this.$r8$classId) {
            case 0:
                // The timer thread only hands work off, so the task itself runs on the event
                // thread.
                EventThread.exec(new Manager$11$1(this, 0));
                break;
            default:
                final CameraXService self2 = (CameraXService) val$self;

                self2.AppendLogDebug("Snap called");

                new Handler(Looper.getMainLooper()).post(new LiveData$1(this, 25));
                break;
        }
    }
}
