/*
 * Consumer that stores the Handler it receives as the screen record service's workerHandler,
 * replacing any earlier value. A non-Handler argument throws ClassCastException, and null is
 * stored as is.
 */
package unnamed;

import android.os.Handler;

import com.selvitro.recorderengine.ScreenRecordService;

import java.util.function.Consumer;

public final class HandlerConsumer implements Consumer {
    public final ScreenRecordService service;

    public HandlerConsumer(ScreenRecordService screenRecordService) {
        this.service = screenRecordService;
    }

    @Override
    public final void accept(Object obj) {
        ScreenRecordService screenRecordService = this.service;
        Handler handler = (Handler) obj;
        screenRecordService.workerHandler = handler;
    }
}
