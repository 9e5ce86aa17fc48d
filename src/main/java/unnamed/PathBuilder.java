package unnamed;

import android.content.Context;

/**
 * Announces this unit on the local network: the text goes out as a UDP broadcast on its own
 * thread.
 */
public final class PathBuilder {

    public static void register(Context context, String announcement) {
        new Thread(new UdpBroadcastSender(context, announcement), "BVR-announce").start();
    }
}
