/*
 * Sends a key and value to a connected device as remote transaction 14, then registers the
 * caller's TaskCompletionSource as the connection's pending task.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class WriteCommandTask implements ObjectBiConsumer {
    public final DeviceConnection client;
    public final String key;
    public final String value;

    public WriteCommandTask(DeviceConnection client, String key, String value) {
        this.client = client;
        this.key = key;
        this.value = value;
    }

    public final void accept(Object obj, Object obj2) {
        try {
            TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
            DeviceClient deviceClient = (DeviceClient) obj;
            DeviceConnection deviceConnection = this.client;
            String str = this.key;
            String str2 = this.value;
            // Preconditions5.checkState guards the call with the message "Not connected to device"
            // and requires connectionState to equal 3.
            Preconditions5.checkState("Not connected to device", deviceConnection.connectionState == 3);
            DeviceService deviceService = (DeviceService) deviceClient.getService();
            RequestOptions2 options = RequestFactory.create();
            Parcel data = deviceService.obtainParcel();
            // The parcel layout is the key string, the value string, an int 0, then the request
            // options.
            data.writeString(str);
            data.writeString(str2);
            int i = ParcelUtils2.tag;
            data.writeInt(0);
            ParcelUtils2.writeParcelable(data, options);
            deviceService.invoke(data, 14);
            // Under the connection lock, any earlier pending task is passed to cancelPending(2477)
            // before the new source replaces it, so one task is pending per connection.
            synchronized (deviceConnection.lock) {
                if (deviceConnection.pendingTask != null) {
                    deviceConnection.cancelPending(2477);
                }
                deviceConnection.pendingTask = taskCompletionSource;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions from the remote call without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
