/*
 * Builds the finish record for a request and fans it out to the listeners. dispatchFinished wraps
 * the URL, annotations, fresh RequestMetrics, reason, response and exception in one record. It
 * takes a snapshot of the registry's listeners under the registry's lock and adds the optional
 * extra listener at the end. It then posts a ListenerNotifyTask for each listener on that
 * listener's own executor. getMetrics returns the extras field.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;

import org.chromium.net.CronetException;
import org.chromium.net.RequestFinishedInfo;

public final class HttpEngineRequestFinishedInfo extends FinishedInfo {
    public static final String TAG;
    public static boolean metricsLogged;

    public HttpEngineRequestFinishedInfo(String url, ArrayList annotations, RequestMetrics metrics, int finishedReason, ResponseInfo responseInfo, CronetException exception) {
        super(url, annotations, metrics, finishedReason, responseInfo, exception);
    }

    @Override
    public final RequestFinishedInfo.Metrics getMetrics() {
        // metricsLogged is static, so it is shared by every instance and set only the first time
        // any of them is asked for metrics.
        if (!metricsLogged) {
            "cn_".concat(TAG);
            metricsLogged = true;
        }

        return this.extras;
    }

    public static void dispatchFinished(ListenerRegistry registry, String url, ArrayList annotations, RequestFinishedListenerWrapper extraListener, int finishedReason, ResponseInfo responseInfo, CronetException exception) {
        HttpEngineRequestFinishedInfo requestInfo = new HttpEngineRequestFinishedInfo(url, annotations, new RequestMetrics(), finishedReason, responseInfo, exception);
        ArrayList listeners = new ArrayList();
        // The listeners are copied while the lock is held and posted after it is released.
        // Registering or removing a listener at the same time cannot change the list during the
        // loop.
        synchronized (registry.listeners) {
            listeners.addAll(registry.listeners.values());
        }

        // The extra listener comes after the registered ones, and only when it is non-null.
        if (extraListener != null) {
            listeners.add(extraListener);
        }

        int count = listeners.size();

        for (int i = 0; i < count; ++i) {
            RequestFinishedListenerWrapper wrapper = (RequestFinishedListenerWrapper) listeners.get(i);

            try {
                wrapper.listener.getExecutor().execute(new ListenerNotifyTask(wrapper, requestInfo));
            } catch (RejectedExecutionException e) {
                Log.e("cn_HttpEngineWrapper", "Exception posting task to executor", e);
            }
        }

    }

    static {
        TAG = FinishedInfo.class.getSimpleName();
    }
}
