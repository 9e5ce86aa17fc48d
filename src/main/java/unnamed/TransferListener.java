/*
 * Callbacks for the stages of a data transfer, from initializing and start through byte counts to
 * end, each flagging whether the source is network-based.
 */
package unnamed;

public interface TransferListener {

    void onTransferInitializing(TypeMarker source, TransferSpec dataSpec, boolean isNetwork);

    void onTransferStart(TypeMarker source, TransferSpec dataSpec, boolean isNetwork);

    void onBytesTransferred(TypeMarker source, TransferSpec dataSpec, boolean isNetwork, int bytesTransferred);

    void onTransferEnd(TypeMarker source, TransferSpec dataSpec, boolean isNetwork);
}
