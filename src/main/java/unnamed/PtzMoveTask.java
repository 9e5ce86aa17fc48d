/*
 * Runnable that performs one camera pan-tilt-zoom move tagged with a move id, and reports status
 * only while that id is still the camera's current one. A StaleCommandException is swallowed.
 * Other failures are logged and, if the move is still current, shown as status. After any outcome,
 * a move that is no longer current is followed by a stop request.
 */
package unnamed;

import android.util.Log;

public final class PtzMoveTask implements Runnable {
    public final CameraPtzController camera;
    public final long      moveId;
    public final String    command;
    public final int       moveType;

    public PtzMoveTask(final CameraPtzController camera, final long moveId, final String command, final int moveType) {
        this.camera      = camera;
        this.moveId      = moveId;
        this.command     = command;
        this.moveType    = moveType;
    }

    @Override
    public void run() {
        try {
            camera.checkGeneration(moveId);
            camera.move(moveType, command, moveId);
            // The current-move check runs after the move, so status is skipped if a newer move
            // replaced this one during the call.
            if (camera.isCurrent(moveId)) {
                camera.showStatus("PTZ ".concat(command));
            }
        } catch (final StaleCommandException stale) {
            // Stale command: ignored.
        } catch (final Exception e) {
            Log.w("BVR-NetworkPTZ", "PTZ move " + command + " failed ("
                    + (camera.protocol != null ? camera.protocol : camera.configuredProtocol)
                    + "): " + CameraPtzController.describeError(e));
            if (camera.isCurrent(moveId)) {
                final String reason = CameraPtzController.describeError(e);
                // Reasons longer than 90 characters are cut to their first 90.
                camera.showStatus("PTZ failed: ".concat(reason.length() > 90 ? reason.substring(0, 90) : reason));
            }
        } finally {
            if (!camera.isCurrent(moveId)) {
                // Send a late stop once this move is no longer the current one.
                try {
                    // A failed stop is only logged, so run does not throw from the finally block.
                    camera.stopMovement();
                } catch (final Exception e) {
                    Log.w("BVR-NetworkPTZ", "PTZ late Stop failed: " + CameraPtzController.describeError(e));
                }
            }
        }
    }
}
