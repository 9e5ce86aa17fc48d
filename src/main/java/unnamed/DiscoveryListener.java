package unnamed;

/**
 * What a screen hears from Nearby discovery: devices found, changed or gone, pairing requests
 * from viewers (camera side), and errors.
 */
public interface DiscoveryListener {
    void onPeerUpdated(NearbyDevice device);

    void onPeerRemoved(String peerName);

    void onPairRequest(String requester, PairCallback callback);

    void onError(String error);
}
