package unnamed;

import android.content.Context;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The location check passed: the pairing room goes to every connected watch.
 */
public final class PairingSuccessListener implements OnSuccessListener<LocationSettingsResponse> {
    public final PairingCallback callback;
    public final String room;
    public final Context context;

    public PairingSuccessListener(PairingCallback callback, String room, Context context) {
        this.callback = callback;
        this.room = room;
        this.context = context;
    }

    @Override
    public final void onSuccess(LocationSettingsResponse response) {
        Wearable.getNodeClient(context).getConnectedNodes()
                .addOnSuccessListener(nodes -> sendToWatches(nodes))
                .addOnFailureListener(new PairingFailureListener(callback));
    }

    public final void sendToWatches(List<Node> nodes) {
        if (nodes == null || nodes.isEmpty()) {
            callback.showError("No Wear OS watch connected");
            return;
        }
        for (Node node : nodes) {
            Wearable.getMessageClient(context).sendMessage(node.getId(), "/bvr/security/pair_v1", room.getBytes(StandardCharsets.UTF_8))
                    .addOnFailureListener(new PairingFailureListener(callback));
        }
        callback.showMessage("Pairing sent to the watch");
    }
}
