/*
 * Sends one revoke access request over the sign-in service binder. Given the connected client and
 * a task completion source, it wraps the source in a status callback. It writes that callback, the
 * request and the default request options into a parcel and sends the parcel as transaction code
 * 3.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.auth.api.identity.RevokeAccessRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RevokeAccessExecutor implements ObjectBiConsumer {
  public final IdentityClient client;
  public final RevokeAccessRequest request;

  public RevokeAccessExecutor(IdentityClient client, RevokeAccessRequest request) {
    this.client = client;
    this.request = request;
  }

  @Override // unnamed.ObjectBiConsumer
  public final void accept(Object obj, Object obj2) {
    try {
      TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
      ServiceClient serviceClient = (SignInClientImpl) obj;
      // The callback holds the completion source, so the result of the remote call can reach the
      // task.
      TaskStatusCallback2 callback = new TaskStatusCallback2(this.client, taskCompletionSource);
      BinderInterfaceProxy binderInterfaceProxy = (SignInImpl) serviceClient.getService();
      RequestOptions2 options = RequestOptionsFactory.create();
      Parcel parcel = binderInterfaceProxy.obtainParcel();
      int marker = ParcelUtils.initMarker;
      // The callback binder, the request and the options must be written in the order the
      // receiving side reads them.
      parcel.writeStrongBinder(callback);
      ParcelUtils.writeParcelable(parcel, this.request);
      ParcelUtils.writeParcelable(parcel, options);
      binderInterfaceProxy.transact(parcel, 3);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any exception from the binder call unchanged, checked ones included.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
