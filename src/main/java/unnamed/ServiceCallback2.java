package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Callback that sends a single request to a remote service as a oneway call
 * and then completes the task.
 */
public final class ServiceCallback2 implements ObjectBiConsumer {

  public final ServiceRequest request;

  public ServiceCallback2(ServiceRequest request) {
    this.request = request;
  }

  @Override
  public void accept(Object obj, Object completionSource) throws RemoteException {
    TaskCompletionSource source = (TaskCompletionSource) completionSource;
    BaseServiceProxy service = (ServiceProxy) ((ServiceClient) obj).getService();
    Parcel parcel = service.obtainData();
    ParcelHelper.writeParcelable(parcel, request);
    service.transactOneway(parcel);
    source.trySetResult(null);
  }
}
