/*
 * Sends a connect request to a bound device service and parks the caller's TaskCompletionSource on
 * the DeviceConnection until something settles it. accept receives the client and the completion
 * source and checks that the connection is established. It then writes the token, the request and
 * fresh options into a parcel, transacts it, and registers the source under the client lock.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class DeviceConnectExecutor
  implements ObjectBiConsumer
{
  public final DeviceConnection client;
  public final DeviceRequest request;
  public final String token;
  
  public DeviceConnectExecutor(DeviceConnection client, String token, DeviceRequest request)
  {
    this.client = client;
    this.token = token;
    this.request = request;
  }
  
  @Override
  public final void accept(Object object, Object object2)
  {
    try
    {
      TaskCompletionSource taskCompletionSource = (TaskCompletionSource)object2;
      DeviceConnection client = this.client;
      String token = this.token;
      DeviceRequest request = this.request;
      
      ServiceProvider provider = (DeviceClient)object;
      
      // connectionState must be 3; otherwise the precondition fails with this message and nothing
      // is sent.
      Preconditions5.checkState("Not connected to device", client.connectionState == 3);
      ParcelTransport remoteDevice = (DeviceService)provider.getService();
      RequestOptions2 requestOptions = RequestOptionsFactory.create();
      Parcel parcel = remoteDevice.obtainParcel();
      
      parcel.writeString(token);
      ParcelUtils2.writeParcelable(parcel, request);
      ParcelUtils2.writeParcelable(parcel, requestOptions);
      remoteDevice.transact(parcel, 13);
      
      // An earlier pending source is failed first, so that only the newest one stays pending.
      synchronized (client.lock)
      {
        // A still pending request is failed before it is replaced.
        if (client.pendingConnect != null) {
          client.failPending(2477);
        }
        client.pendingConnect = taskCompletionSource;
      }
    }
    catch (Throwable thrown)
    {
      throw sneakyThrow(thrown);
    }
  }
  
  /**
   * Rethrows any Throwable unchanged, checked ones included, through an unchecked generic cast, so
   * accept need not declare them.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
