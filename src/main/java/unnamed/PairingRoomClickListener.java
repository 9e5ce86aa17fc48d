/*
 * Dialog click handler that checks a pairing room code for BabyMonitorFragment before pairing
 * starts. The code must be bvr- followed by a UUID with a version digit from 1 to 8 and an RFC
 * 4122 variant digit, in any letter case. Otherwise an error is shown and nothing else happens. A
 * valid code leads to a location settings check whose success and failure listeners carry on
 * through the same PairingCallback.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

public final class PairingRoomClickListener
implements DialogInterface.OnClickListener {
    public final String roomCode;
    public final BabyMonitorFragment fragment;

    public PairingRoomClickListener(BabyMonitorFragment fragment, String roomCode) {
        this.fragment = fragment;
        this.roomCode = roomCode;
    }

    public void onClick(DialogInterface dialogInterface, int n) {
        BabyMonitorFragment fragment = this.fragment;
        Context context = fragment.requireContext();
        PairingCallback callback = new PairingCallback(fragment);
        String room = this.roomCode;
        if (!room.matches("(?i)bvr-[0-9a-f]{8}-[0-9a-f]{4}-[1-8][0-9a-f]{3}-[89ab][0-9a-f]{3}-[0-9a-f]{12}")) {
            callback.showError("Use a secure bvr-UUID QR pairing room first");
            return;
        }
        // requireContext throws if the fragment is not attached, so this runs only while the
        // dialog's fragment is live.
        LocationSettings.getClient(context).checkSettings().addOnSuccessListener(new PairingSuccessListener(callback, room, context)).addOnFailureListener(new PairingFailureListener(callback));
    }
}
