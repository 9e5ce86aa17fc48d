/*
 * Self-rescheduling heartbeat that sends the camera status, tagged with the room, to the
 * signalling socket it was created for every 15 seconds. It stops once that socket or the
 * manager's state no longer allows it, and cancels the pending localTimeout callback when it does.
 */
package unnamed;

import android.util.Log;

import io.socket.client.Socket;

import org.json.JSONObject;

public final class HeartbeatRunnable implements Runnable {
	public final SignallingManager manager;
	public final Socket expectedSession;

	public HeartbeatRunnable(SignallingManager manager, Socket expectedSession) {
		this.manager = manager;
        this.expectedSession = expectedSession;
	}

	@Override
	public final void run() {
		// Comparing identity with the manager's current socket ends heartbeats left over from a
		// replaced connection.
		if (this.expectedSession != this.manager.socket
				|| !this.expectedSession.connected()
				|| this.manager.localMode
				|| this.manager.googleHome
				|| !SignallingManager.isValidRoom(this.manager.room)) {
			if (this.manager.localTimeout != null)
                this.manager.localTimeoutHandler.removeCallbacks(this.manager.localTimeout);
			this.manager.localTimeout = null;
		} else {
			CameraStatusProvider monitor = this.manager.monitor;
			if (monitor != null) {
				try {
					JSONObject status = monitor.buildStatusJson();
					if (status != null) {
                        status.put("room", this.manager.room);
                        this.expectedSession.emit("bvr security heartbeat", status);
                    }
				} catch (Exception e) {
					Log.w("BVR-WEAR", "Security heartbeat skipped", e);
				}
			}

			// Rescheduled even when building or sending the status failed, so one bad status does
			// not stop the loop.
			this.manager.localTimeoutHandler.postDelayed(this, 15000L);
		}
	}
}
