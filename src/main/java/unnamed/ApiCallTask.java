/*
 * Bridges a ServiceRequest to a TaskCompletionSource. execute hands the client and the source to
 * the request's remote call, which completes the task itself, while failures complete the task
 * exceptionally. A RemoteException becomes a Status and then an exception, a RuntimeException is
 * set as is, and a DeadObjectException escapes unchecked to the caller. trackResult records the
 * source and its flag in the registry's pendingTasks and attaches a TaskListener. Feature queries
 * simply read the request's fields.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Map;

// A subclass of {@link ApiCall} that hides the specifics of working with the supplied task.
public final class ApiCallTask extends ApiCall {
    public final TaskCompletionSource completionSource;
    public final ServiceRequest operation;
    public final FeatureSet2 features;

    public ApiCallTask(
            int type, ServiceRequest operation, TaskCompletionSource completionSource, FeatureSet2 features) {
        super(type);
        this.completionSource = completionSource;
        this.operation = operation;
        this.features = features;
        // Type 2 combined with auto-resolving features is rejected, and throw null makes sure the
        // constructor cannot return even if fail does.
        if (type == 2 && operation.autoResolveMissingFeatures) {
            Asn1Errors.fail(
                    "Best-effort write calls cannot pass methods that should auto-resolve missing features.");
            throw null;
        }
    }

    @Override
    public final void failWithStatus(Status status) {
        // Dereferences features, so a null feature set throws NullPointerException before the task
        // is touched.
        features.getClass();
        wp exception = StatusExceptionConverter.fromStatus(status);
        // trySetException leaves an already completed task unchanged, so a late failure cannot
        // override an earlier result.
        completionSource.trySetException(exception);
    }

    @Override
    public final void failWithException(RuntimeException e) {
        completionSource.trySetException(e);
    }

    @Override
    public final void trackResult(ListenerRegistry registry, boolean result) {
        Boolean value = Boolean.valueOf(result);
        TaskCompletionSource completionSource = this.completionSource;

        Map map = registry.pendingTasks;
        // The map is keyed by the completion source, so tracking the same call again replaces its
        // flag.
        map.put(completionSource, value);

        completionSource.getTask().addOnCompleteListener(new TaskListener(registry, completionSource));
    }

    @Override
    public final void execute(CallRequest request) {
        try {
            operation.invoker.remoteCall.accept(request.client, completionSource);
        } catch (DeadObjectException e) {
            // Passed on unchecked, as this method declares no checked exceptions
            throw sneakyThrow(e);
        } catch (RemoteException e) {
            failWithStatus(ErrorMapper.toStatus(e));
        } catch (RuntimeException e) {
            completionSource.trySetException(e);
        }
    }

    @Override
    public final kk5[] getRequiredFeatures(CallRequest request) {
        return operation.requiredFeatures;
    }

    @Override
    public final boolean shouldAutoResolve(CallRequest request) {
        return operation.autoResolveMissingFeatures;
    }

    @Override
    public final int getFeatureType(CallRequest request) {
        return operation.featureType;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
