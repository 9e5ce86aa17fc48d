package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;

import io.socket.client.Socket;

/**
 * A viewer registers for the room's push alerts with its token, on the socket that asked for it
 * if that is still the current one.
 */
public final class FcmTokenListener implements OnSuccessListener<String> {
    public final SignallingManager manager;
    public final Socket socket;
    public final String room;

    public FcmTokenListener(SignallingManager manager, Socket socket, String room) {
        this.manager = manager;
        this.socket = socket;
        this.room = room;
    }

    @Override
    public final void onSuccess(String token) {
        if (socket != manager.socket || token == null || token.isEmpty()) return;
        SignallingManager.registerFcm(socket, room, "parent", token);
    }
}
