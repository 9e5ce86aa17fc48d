/*
 * Binder stub for the IWearableListener interface that decodes each incoming transaction by code
 * and calls the matching listener method. For each handled code, it reads the argument, calls
 * ParcelUtils.enforceNoDataAvail and then dispatches; codes 14, 15 and 17 are read and checked but
 * reach no callback. Codes 13 and 18 also read a response-callback binder, and only code 18 writes
 * a reply, which carries onServiceRequest's boolean result.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.data.DataHolder;

import java.util.ArrayList;

public abstract class WearableListenerStub extends BinderStub2 implements WearableEventListener {
    public WearableListenerStub() {
        // The descriptor string identifies the interface this stub answers for in binder
        // transactions.
        super("com.google.android.gms.wearable.internal.IWearableListener");
    }

    @Override
    public final boolean onTransactInternal(int i, Parcel parcel, Parcel parcel2) {
        // Declared once for the two binder-carrying codes, 13 and 18; each of those cases fills
        // only its own variable.
        ServiceBinderProxy serviceCallback = null;
        RemoteServiceProxy rpcCallback = null;
        switch (i) {
            case 1:
                DataHolder dataHolder = (DataHolder) ParcelUtils.readParcelable(parcel, DataHolder.CREATOR);
                // Comes after every read and before the callback, so the parcel check finishes
                // before any listener sees the argument.
                ParcelUtils.enforceNoDataAvail(parcel);
                onDataChanged(dataHolder);
                break;
            case 2:
                MessageEventParcel messageEvent = (MessageEventParcel) ParcelUtils.readParcelable(parcel, MessageEventParcel.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                onMessageReceived(messageEvent);
                break;
            case 3:
                NearbyNode nearbyNode = (NearbyNode) ParcelUtils.readParcelable(parcel, NearbyNode.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                onConnectedNodesChanged(nearbyNode);
                break;
            case 4:
                NearbyNode nearbyNode2 = (NearbyNode) ParcelUtils.readParcelable(parcel, NearbyNode.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                onPeerDisconnected(nearbyNode2);
                break;
            case 5:
                // Code 5 carries a typed list of nodes rather than a single parcelable.
                ArrayList<NearbyNode> createTypedArrayList = parcel.createTypedArrayList(NearbyNode.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                onConnectedNodes(createTypedArrayList);
                break;
            case 6:
                EventNotificationParcel notification = (EventNotificationParcel) ParcelUtils.readParcelable(parcel, EventNotificationParcel.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                onNotificationReceived(notification);
                break;
            case 7:
                ChannelEventParcel channelEvent = (ChannelEventParcel) ParcelUtils.readParcelable(parcel, ChannelEventParcel.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                onChannelEvent(channelEvent);
                break;
            case 8:
                CapabilityInfo capabilityInfo = (CapabilityInfo) ParcelUtils.readParcelable(parcel, CapabilityInfo.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                onCapabilityChanged(capabilityInfo);
                break;
            case 9:
                EntityUpdateParcel update = (EntityUpdateParcel) ParcelUtils.readParcelable(parcel, EntityUpdateParcel.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                onEntityUpdate(update);
                break;
            case 10:
            // Codes 10 to 12 share the default branch and report the transaction as not handled.
            case 11:
            case 12:
            default:
                return false;
            case 13:
                MessageEventParcel request = (MessageEventParcel) ParcelUtils.readParcelable(parcel, MessageEventParcel.CREATOR);
                // May be null; then no proxy is made, and the request is passed on with a null
                // callback.
                IBinder readStrongBinder = parcel.readStrongBinder();
                if (readStrongBinder != null) {
                    // queryLocalInterface returns the local object when caller and stub share a
                    // process; otherwise a RemoteServiceProxy wraps the binder for cross-process
                    // calls.
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.wearable.internal.IRpcResponseCallback");
                    if (queryLocalInterface instanceof RemoteServiceProxy) {
                        rpcCallback = (RemoteServiceProxy) queryLocalInterface;
                    } else {
                        rpcCallback = new RemoteServiceProxy(readStrongBinder, "com.google.android.gms.wearable.internal.IRpcResponseCallback");
                    }
                }
                ParcelUtils.enforceNoDataAvail(parcel);
                onRequestReceived(request, rpcCallback);
                break;
            case 14:
                RegistryInfo registryInfo = (RegistryInfo) ParcelUtils.readParcelable(parcel, RegistryInfo.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                // Code 14's argument is read and checked but passed to no callback; codes 15 and
                // 17 do the same.
                break;
            case 15:
                StatusUpdateParcel statusUpdate = (StatusUpdateParcel) ParcelUtils.readParcelable(parcel, StatusUpdateParcel.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 16:
                NodeUpdateParcel nodeUpdate = (NodeUpdateParcel) ParcelUtils.readParcelable(parcel, NodeUpdateParcel.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                onNodeUpdate(nodeUpdate);
                break;
            case 17:
                ConnectionEventParcel connectionEvent = (ConnectionEventParcel) ParcelUtils.readParcelable(parcel, ConnectionEventParcel.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                break;
            case 18:
                ServiceRequestParcel serviceRequest = (ServiceRequestParcel) ParcelUtils.readParcelable(parcel, ServiceRequestParcel.CREATOR);
                IBinder readStrongBinder2 = parcel.readStrongBinder();
                if (readStrongBinder2 != null) {
                    // Same local-or-proxy choice as code 13, here for the service response
                    // callback interface.
                    IInterface queryLocalInterface2 = readStrongBinder2.queryLocalInterface("com.google.android.gms.wearable.internal.IServiceResponseCallback");
                    if (queryLocalInterface2 instanceof ServiceBinderProxy) {
                        serviceCallback = (ServiceBinderProxy) queryLocalInterface2;
                    } else {
                        serviceCallback = new ServiceBinderProxy(readStrongBinder2, "com.google.android.gms.wearable.internal.IServiceResponseCallback");
                    }
                }
                ParcelUtils.enforceNoDataAvail(parcel);
                boolean handled = onServiceRequest(serviceCallback);
                // writeNoException comes first so the caller reads a success marker before the
                // int; true is written as 1 and false as 0.
                parcel2.writeNoException();
                parcel2.writeInt(handled ? 1 : 0);
                // Returns here directly after writing its reply, unlike the other handled codes.
                return true;
        }
        // Handled codes other than 18 end here and write nothing to the reply parcel.
        return true;
    }
}
