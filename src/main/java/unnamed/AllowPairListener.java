package unnamed;

import android.content.DialogInterface;

import java.util.UUID;

/**
 * The camera owner allowed the nearby viewer: it gets this camera's room, which is made now when
 * none is saved, and the camera switches to local Wi-Fi mode.
 */
public final class AllowPairListener implements DialogInterface.OnClickListener {
    public final LanPeerListener listener;
    public final PairCallback callback;

    public AllowPairListener(LanPeerListener listener, PairCallback callback) {
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BabyMonitorFragment fragment = listener.fragment;
        String room = fragment.prefs.getString("QRCode", "");
        if (room == null || room.trim().isEmpty()) {
            room = "bvr-" + UUID.randomUUID();
            fragment.prefs.edit().putString("QRCode", room).apply();
        }
        fragment.prefs.edit().putBoolean("bvr_local_offline_mode", true).apply();
        callback.respond(room);
    }
}
