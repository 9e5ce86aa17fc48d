/*
 * Receives wearable service events and forwards only two kinds of them. Messages go to listenerB
 * wrapped in a MessageForwarder, and data holders go to listenerA wrapped in a DataHolderListener;
 * every other callback is empty. The intent filters are stored at construction. clearListeners
 * detaches both holders.
 */
package unnamed;

import android.content.IntentFilter;

import com.google.android.gms.common.data.DataHolder;

import java.util.ArrayList;

public final class ServiceListenerStub extends WearableListenerStub {
    public final IntentFilter[] intentFilters;
    /**
     * Receives data holders; while this is null, an incoming holder is closed immediately.
     */
    public ResultHolder2 listenerA;
    /**
     * Receives messages; while this is null, messages are dropped.
     */
    public ResultHolder2 listenerB;

    public ServiceListenerStub(IntentFilter[] intentFilterArr) {
        this.intentFilters = intentFilterArr;
    }

    @Override // unnamed.WearableListenerStub
    public final void onCapability(CapabilityInfo2 capabilityInfo2) {
    }

    @Override // unnamed.WearableListenerStub
    public final boolean onBinder(ServiceBinderProxy serviceBinderProxy) {
        // Always reports false for binder events.
        return false;
    }

    @Override // unnamed.WearableListenerStub
    public final void onMessage(MessageParcel messageParcel) {
        ResultHolder2 resultHolder2 = this.listenerB;
        if (resultHolder2 != null) {
            // The message is wrapped in a MessageForwarder and handed to the holder's deliver; no
            // copy is kept here.
            resultHolder2.deliver(new MessageForwarder(messageParcel));
        }
    }

    @Override // unnamed.WearableListenerStub
    public final void onStatus(StatusParcel statusParcel) {
    }

    @Override // unnamed.WearableListenerStub
    public final void onConfig(ConfigData configData) {
    }

    @Override // unnamed.WearableListenerStub
    public final void onDataEvent(DataEventParcel dataEventParcel) {
        // The data event is not forwarded; only R is called on its holder.
        dataEventParcel.dataHolder.R();
    }

    @Override // unnamed.WearableListenerStub
    public final void onDataHolder(DataHolder dataHolder) {
        ResultHolder2 resultHolder2 = this.listenerA;
        if (resultHolder2 != null) {
            resultHolder2.deliver(new DataHolderListener(dataHolder));
        } else {
            // With no listener to take ownership, the holder is closed here so it is not left
            // open.
            dataHolder.close();
        }
    }

    @Override // unnamed.WearableListenerStub
    public final void onMessageWithProxy(MessageParcel messageParcel, RemoteServiceProxy remoteServiceProxy) {
    }

    @Override // unnamed.WearableListenerStub
    public final void onNodes(ArrayList arrayList) {
    }

    @Override // unnamed.WearableListenerStub
    public final void onNodeAdded(NearbyNode nearbyNode) {
    }

    @Override // unnamed.WearableListenerStub
    public final void onNodeRemoved(NearbyNode nearbyNode) {
    }

    @Override // unnamed.WearableListenerStub
    public final void onChannel(ChannelParcel channelParcel) {
    }

    /**
     * Clears each holder's callback and then the field itself, so a holder still referenced
     * elsewhere no longer points at a callback.
     */
    public final void clearListeners() {
        ResultHolder2 resultHolder2 = this.listenerA;
        if (resultHolder2 != null) {
            resultHolder2.callback = null;
        }
        this.listenerA = null;
        ResultHolder2 resultHolder22 = this.listenerB;
        if (resultHolder22 != null) {
            resultHolder22.callback = null;
        }
        this.listenerB = null;
    }
}
