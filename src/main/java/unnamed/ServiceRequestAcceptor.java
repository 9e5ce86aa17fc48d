/*
 * Bi-consumer that takes a service client and a task completion source. It builds request options
 * from the factory, writes them into a parcel obtained from the client's service and sends that
 * parcel as transaction code 1. Only then does it complete the task with null.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ServiceRequestAcceptor implements ObjectBiConsumer {
    public static final ServiceRequestAcceptor INSTANCE = new ServiceRequestAcceptor();

    @Override
    public final void accept(Object obj, Object obj2) {
        try {
            TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
            BaseServiceClient serviceClient = (ServiceClient) obj;
            TagLogger tagLogger = DeviceConnection.LOGGER;
            DeviceService deviceService = (DeviceServiceProxy) serviceClient.getService();
            RequestOptions2 requestOptions2 = RequestFactory.create();
            Parcel parcel = deviceService.obtainParcel();
            ParcelUtils2.writeParcelable(parcel, requestOptions2);
            deviceService.transact(parcel, 1);
            taskCompletionSource.trySetResult(null);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, is rethrown unchanged rather than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The unchecked generic cast lets a checked exception escape without a throws clause; the
     * method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
