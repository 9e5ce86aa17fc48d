/*
 * Forwards command messages of the form CMD:name to the service of every registered ServiceHandle,
 * logging errors instead of throwing them.
 */
package unnamed;

import android.util.Log;

import java.net.DatagramSocket;
import java.util.ArrayList;

public final class CommandDispatcher {
    public Thread thread;
    public DatagramSocket socket;
    public boolean running = false;
    public final ArrayList handlers = new ArrayList();

    // Passes the part after "CMD:" of a command message to every registered handler.
    public final void dispatchCommand(String message) {
        try {
            if (message.startsWith("CMD:")) {
                // For "CMD:zoom:2" the parts are CMD, zoom and 2, and only zoom is passed on.
                // "CMD:" yields one part, so cmds[1] throws and the exception is logged, but only
                // when a handler exists.
                String[] cmds = message.split(":");
                ArrayList handlers = this.handlers;
                int size = handlers.size();
                for (int i = 0; i < size; i++) {
                    ServiceHandle handler = (ServiceHandle) handlers.get(i);
                    String command = cmds[1];
                    handler.service.handleCommand(command);
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
