/*
 * Binder call step for a task-based service request. It wraps the shared call reference, the task
 * completion source and the result listener in a ResultCallback. It then writes that callback, the
 * request and the call options into a request parcel in that order, and sends the parcel as
 * transaction code 2. Any throwable, checked or not, is rethrown unchanged.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicReference;

public final class ServiceTaskConsumer2 implements ObjectBiConsumer {
    public final ServiceClient callClient;
    public final AtomicReference call;
    public final CallOptions callOptions;
    public final ResultListener callback;
    public final RequestParams request;

    public ServiceTaskConsumer2(ServiceClient serviceClient, AtomicReference atomicReference, ResultListener resultListener, RequestParams requestParams, CallOptions callOptions) {
        this.callClient = serviceClient;
        this.call = atomicReference;
        this.callback = resultListener;
        this.request = requestParams;
        this.callOptions = callOptions;
    }

    @Override
    public final void accept(Object client, Object completionSource) {
        try {
            ServiceClient serviceClient = this.callClient;
            AtomicReference atomicReference = this.call;
            ResultListener resultListener = this.callback;
            // The callback is built for each call because it holds the completion source of this
            // particular task.
            ResultCallback resultCallback = new ResultCallback(serviceClient, atomicReference, (TaskCompletionSource) completionSource, resultListener);
            RequestParams requestParams = this.request;
            CallOptions callOptions = this.callOptions;
            ServiceStub serviceStub = ((ServiceHolder) client).getService();
            ServiceProxy serviceStub2 = (ServiceProxy) serviceStub;
            Parcel obtainRequestParcel = serviceStub2.obtainRequestParcel();
            // Parcel data is positional, so this write order of callback, request and options must
            // match the order in which the receiving side reads it.
            ParcelHelper.writeInterface(obtainRequestParcel, resultCallback);
            ParcelHelper.writeRequest(obtainRequestParcel, requestParams);
            ParcelHelper.writeInterface(obtainRequestParcel, callOptions);
            serviceStub2.transactForReply(obtainRequestParcel, 2);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the binder call without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable propagates
        // as itself and is not wrapped.
        throw (T) thrown;
    }
}
