package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A call whose outcome is reported through a {@link TaskCompletionSource}.
 */
public abstract class r9h extends ApiCall {
    public final TaskCompletionSource completionSource;

    public r9h(int featureId, TaskCompletionSource completionSource) {
        super(featureId);
        this.completionSource = completionSource;
    }

    /** Performs the child-specific work to fulfil this call. */
    public abstract void doExecute(CallRequest callRequest) throws RemoteException;

    /** Fails the task with the given status. */
    @Override
    public final void failWithStatus(Status status) {
        // trySetException leaves a task that already has an outcome unchanged, so only the first
        // failure counts.
        completionSource.trySetException(new wp(status));
    }

    /** Fails the task with the given exception. */
    @Override
    public final void failWithException(RuntimeException runtimeException) {
        completionSource.trySetException(runtimeException);
    }

    /**
     * Every failure from doExecute ends the task. A DeadObjectException is also rethrown so the
     * caller sees the lost connection. Other RemoteExceptions are mapped to a status and not
     * rethrown.
     */
    @Override
    public final void execute(CallRequest callRequest) throws DeadObjectException {
        try {
            doExecute(callRequest);
        } catch (DeadObjectException e) {
            failWithStatus(ErrorMapper.toStatus(e));
            throw e;
        } catch (RemoteException e) {
            failWithStatus(ErrorMapper.toStatus(e));
        } catch (RuntimeException e) {
            completionSource.trySetException(e);
        }
    }
}
