/*
 * Binder stub for the IWearableCallbacks descriptor that turns incoming transactions into callback
 * calls. onTransactInternal switches on the transaction code and first decodes that code's
 * Parcelable argument. Seven codes (3, 7, 9, 10, 11, 22 and 37) then run
 * ParcelUtils.enforceNoDataAvail, call an overridable callback, write a no-exception reply and
 * return true. Every other listed code decodes its argument and throws the exception built by
 * UnsupportedTransaction.of, and codes with no case return false. Each callback's default body
 * throws UnsupportedOperationException, so a subclass must override every callback whose code it
 * expects.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

public abstract class WearableCallbacksStub extends BinderStub2 implements IInterface {
    public WearableCallbacksStub() {
        super("com.google.android.gms.wearable.internal.IWearableCallbacks");
    }

    /**
     * Receives the Status decoded for code 11. The default throws, so code 11 fails unless a
     * subclass overrides this method.
     */
    public void onStatus(Status status) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean onTransactInternal(int code, Parcel parcel, Parcel parcel2) {
        // Each case reads one Parcelable through its type's CREATOR. The read happens before any
        // check or callback, even for codes that then throw.
        switch (code) {
            // Code 2 and the other throwing cases decode their argument but never write to the
            // reply parcel; control leaves through the exception from UnsupportedTransaction.of.
            case 2:
                ChannelInfo channelInfo = (ChannelInfo) ParcelUtils.createParcelable(parcel, ChannelInfo.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 3:
                NodeList2 nodeList2 = (NodeList2) ParcelUtils.createParcelable(parcel, NodeList2.CREATOR);
                // ParcelUtils.enforceNoDataAvail runs after the read and before the callback. This
                // order is the same in all seven handled codes.
                ParcelUtils.enforceNoDataAvail(parcel);
                onDataChanged(nodeList2);
                break;
            case 4:
                ChannelEvent channelEvent = (ChannelEvent) ParcelUtils.createParcelable(parcel, ChannelEvent.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 5:
                DataHolder dataHolder = (DataHolder) ParcelUtils.createParcelable(parcel, DataHolder.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 6:
                ParcelableIntPair parcelableIntPair = (ParcelableIntPair) ParcelUtils.createParcelable(parcel, ParcelableIntPair.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 7:
                MessageEvent messageEvent = (MessageEvent) ParcelUtils.createParcelable(parcel, MessageEvent.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                onMessageReceived(messageEvent);
                break;
            case 8:
                ConnectionInfo connectionInfo = (ConnectionInfo) ParcelUtils.createParcelable(parcel, ConnectionInfo.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 9:
                NodeEvent nodeEvent = (NodeEvent) ParcelUtils.createParcelable(parcel, NodeEvent.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                onNodeChanged(nodeEvent);
                break;
            case 10:
                PeerEvent peerEvent = (PeerEvent) ParcelUtils.createParcelable(parcel, PeerEvent.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                onPeerConnected(peerEvent);
                break;
            case 11:
                // Status is read with Play services' own Status.CREATOR and goes to onStatus, the
                // one callback declared above this method.
                Status status = (Status) ParcelUtils.createParcelable(parcel, Status.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                onStatus(status);
                break;
            case 12:
                AssetInfo assetInfo = (AssetInfo) ParcelUtils.createParcelable(parcel, AssetInfo.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 13:
                ConnectionConfigParcel connectionConfigParcel = (ConnectionConfigParcel) ParcelUtils.createParcelable(parcel, ConnectionConfigParcel.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 14:
                ParcelableVersionedData parcelableVersionedData = (ParcelableVersionedData) ParcelUtils.createParcelable(parcel, ParcelableVersionedData.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 15:
                SubscriptionInfo subscriptionInfo = (SubscriptionInfo) ParcelUtils.createParcelable(parcel, SubscriptionInfo.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            // Codes 15 and 16 both decode a SubscriptionInfo and both throw, so they behave the
            // same.
            case 16:
                SubscriptionInfo subscriptionInfo2 = (SubscriptionInfo) ParcelUtils.createParcelable(parcel, SubscriptionInfo.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 17:
                ParcelableFileDescriptorHolder parcelableFileDescriptorHolder = (ParcelableFileDescriptorHolder) ParcelUtils.createParcelable(parcel, ParcelableFileDescriptorHolder.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 18:
                ServiceInfo2 serviceInfo = (ServiceInfo2) ParcelUtils.createParcelable(parcel, ServiceInfo2.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 19:
                ReceiverInfo receiverInfo = (ReceiverInfo) ParcelUtils.createParcelable(parcel, ReceiverInfo.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 20:
                PermissionInfo permissionInfo = (PermissionInfo) ParcelUtils.createParcelable(parcel, PermissionInfo.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            // Code 21 has no case and falls to default. Code 22 is the next handled code and goes
            // to onChannelOpened.
            case 22:
                DataUpdate dataUpdate = (DataUpdate) ParcelUtils.createParcelable(parcel, DataUpdate.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                onChannelOpened(dataUpdate);
                break;
            case 23:
                ListParcelable listParcelable = (ListParcelable) ParcelUtils.createParcelable(parcel, ListParcelable.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 26:
                CloseInfo closeInfo = (CloseInfo) ParcelUtils.createParcelable(parcel, CloseInfo.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 27:
                RemoteInfo remoteInfo = (RemoteInfo) ParcelUtils.createParcelable(parcel, RemoteInfo.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 28:
                IntFlagParcelable intFlagParcelable = (IntFlagParcelable) ParcelUtils.createParcelable(parcel, IntFlagParcelable.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 29:
                ParcelableCodeFlag parcelableCodeFlag = (ParcelableCodeFlag) ParcelUtils.createParcelable(parcel, ParcelableCodeFlag.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 30:
                FeatureInfo featureInfo = (FeatureInfo) ParcelUtils.createParcelable(parcel, FeatureInfo.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 34:
                ConfigInfo configInfo = (ConfigInfo) ParcelUtils.createParcelable(parcel, ConfigInfo.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 35:
                RequestInfo requestInfo = (RequestInfo) ParcelUtils.createParcelable(parcel, RequestInfo.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 36:
                CallInfo callInfo = (CallInfo) ParcelUtils.createParcelable(parcel, CallInfo.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 37:
                ChangeEvent changeEvent = (ChangeEvent) ParcelUtils.createParcelable(parcel, ChangeEvent.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                onCapabilityChanged(changeEvent);
                break;
            case 38:
                RegistryInfo registryInfo = (RegistryInfo) ParcelUtils.createParcelable(parcel, RegistryInfo.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 39:
                ListenerInfo listenerInfo = (ListenerInfo) ParcelUtils.createParcelable(parcel, ListenerInfo.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 40:
                TokenInfo tokenInfo = (TokenInfo) ParcelUtils.createParcelable(parcel, TokenInfo.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 41:
                StatusInfo statusInfo = (StatusInfo) ParcelUtils.createParcelable(parcel, StatusInfo.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 42:
                DeviceInfo deviceInfo = (DeviceInfo) ParcelUtils.createParcelable(parcel, DeviceInfo.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 43:
                AccountInfo accountInfo = (AccountInfo) ParcelUtils.createParcelable(parcel, AccountInfo.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 46:
                GrantInfo grantInfo = (GrantInfo) ParcelUtils.createParcelable(parcel, GrantInfo.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 47:
                BindInfo bindInfo = (BindInfo) ParcelUtils.createParcelable(parcel, BindInfo.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 48:
                TaskInfo taskInfo = (TaskInfo) ParcelUtils.createParcelable(parcel, TaskInfo.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 49:
                HandleInfo handleInfo = (HandleInfo) ParcelUtils.createParcelable(parcel, HandleInfo.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 50:
                StreamInfo streamInfo = (StreamInfo) ParcelUtils.createParcelable(parcel, StreamInfo.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 51:
                ParcelableRecord2 parcelableRecord2 = (ParcelableRecord2) ParcelUtils.createParcelable(parcel, ParcelableRecord2.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            case 52:
                LocaleInfo localeInfo = (LocaleInfo) ParcelUtils.createParcelable(parcel, LocaleInfo.CREATOR);
                throw UnsupportedTransaction.of(parcel);
            // Codes without a case, for example 1, 21, 24, 25, 31 to 33, 44, 45 and anything above
            // 52, return false without reading the parcel or writing a reply.
            default:
                return false;
        }
        // This line is reached only through a break, so the reply is written only after a handled
        // callback returns normally. A callback that throws leaves the reply untouched here.
        parcel2.writeNoException();
        return true;
    }

    /**
     * Handler for code 22 with its decoded DataUpdate; it throws UnsupportedOperationException
     * unless overridden.
     */
    public void onChannelOpened(DataUpdate channelEventParcelable) {
        throw new UnsupportedOperationException();
    }

    /**
     * Handler for code 3 with its decoded NodeList2; the default throws.
     */
    public void onDataChanged(NodeList2 dataHolder) {
        throw new UnsupportedOperationException();
    }

    /**
     * Handler for code 7 with its decoded MessageEvent; the default throws.
     */
    public void onMessageReceived(MessageEvent messageEventParcelable) {
        throw new UnsupportedOperationException();
    }

    /**
     * Handler for code 9 with its decoded NodeEvent; the default throws.
     */
    public void onNodeChanged(NodeEvent depthPropertiesParcelable) {
        throw new UnsupportedOperationException();
    }

    /**
     * Handler for code 10 with its decoded PeerEvent; the default throws.
     */
    public void onPeerConnected(PeerEvent capabilityInfoParcelable) {
        throw new UnsupportedOperationException();
    }

    /**
     * Handler for code 37 with its decoded ChangeEvent; the default throws.
     */
    public void onCapabilityChanged(ChangeEvent capabilityInfoParcelable) {
        throw new UnsupportedOperationException();
    }
}
