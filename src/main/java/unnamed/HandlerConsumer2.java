package unnamed;

import android.os.Handler;

import com.selvitro.recorderengine.ScreenRecordService;

import java.util.function.Consumer;

/**
 * Stores a received Handler on the service. A non-Handler argument throws ClassCastException.
 */
public final class HandlerConsumer2 implements Consumer {
    public final ScreenRecordService service;

    public HandlerConsumer2(ScreenRecordService service) {
        this.service = service;
    }

    @Override
    public final void accept(Object obj) {
        ScreenRecordService service = this.service;
        Handler handler = (Handler) obj;
        service.handler = handler;
    }
}
