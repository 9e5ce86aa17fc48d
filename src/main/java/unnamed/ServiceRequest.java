/*
 * Remote call that sends a session id to a bound service together with a callback binder and
 * completes through that callback; on failure it produces a SessionResult carrying only the
 * status.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

public final class ServiceRequest extends RemoteApiCall {
   public final String sessionId;

   public ServiceRequest(SessionApi api, TaskSource taskSource, String sessionId) {
      super(taskSource);
      this.sessionId = sessionId;
      // The api is only null-checked, not stored.
      Objects.requireNonNull(api);
   }

   @Override
   public final EventResult createResult(Status status) {
      return new SessionResult(status, null);
   }

   @Override
   public final void doExecute(ScopedGmsClient client) throws RemoteException {
      BaseServiceProxy service = (SessionServiceProxy)((ServiceClient)client).getService();
      SessionCallback callback = new SessionCallback(this);
      Parcel parcel = service.createRequestParcel();
      // The parcel holds the callback binder, the session id, then the int 1, and goes out as
      // transaction 42; the service side must read them in this order.
      ParcelUtils.writeBinder(parcel, callback);
      parcel.writeString(this.sessionId);
      parcel.writeInt(1);
      service.transactChecked(parcel, 42);
   }
}
