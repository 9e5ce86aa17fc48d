package unnamed;

import android.content.Context;
import android.os.Looper;
import com.google.android.gms.common.internal.ClientSettings;

public final class ClientBuilder2 extends ClientFactoryBase {
   @Override
   public final ApiClient buildClient(
         Context context, Looper looper, ClientSettings settings, Object options, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener
   ) {
      ClientOptions clientOptions = (ClientOptions)options;
      // Both the connection callbacks and the failure listener must be ClientCallbacks, because
      // each is cast to that type.
      return new ClientImpl(settings, context, looper, (ClientCallbacks)callbacks, (ClientCallbacks)failedListener);
   }
}
