/*
 * Runs a TCP server on port 9589 for MainService. It accepts connections in a loop and starts a
 * new ClientConnectionHandler thread for each one. Each accepted socket and thread is stored in
 * shared fields on the service, so every new client replaces the previous references. shutdown
 * clears the connected flag, stops the loop, closes the server socket and interrupts the current
 * client thread.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

public final class TcpServerThread extends Thread {
    public final MainService service;
    public ServerSocket serverSocket;
    public boolean running = true;

    public TcpServerThread(MainService service) {
        this.service = service;
    }

    public void shutdown() {
        MainService mainService = this.service;
        mainService.clientConnected = false;
        this.running = false;
        try {
            ServerSocket serverSocket = this.serverSocket;
            if (serverSocket != null && !serverSocket.isClosed()) {
                // Closing the socket makes a blocked accept throw, which ends run; setting running
                // to false alone does not wake accept.
                this.serverSocket.close();
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        try {
            // The client thread is interrupted and cleared even if closing the socket failed.
            Thread thread = mainService.clientThread;
            if (thread != null) {
                thread.interrupt();
                mainService.clientThread = null;
            }
        } catch (Exception e2) {
            Log.e("BVRUltimateTAG", e2.toString());
        }
    }

    @Override
    public void run() {
        MainService mainService = service;
        try {
            serverSocket = new ServerSocket();
            serverSocket.setReuseAddress(true);
            // Address reuse is enabled before bind, so the port can be bound again while earlier
            // connections are still closing.
            serverSocket.bind(new InetSocketAddress(9589));
            mainService.logMessage("TCp Listning on port:9589");
            while (running) {
                // Blocks until a client connects, then overwrites the service's clientSocket
                // reference.
                mainService.clientSocket = serverSocket.accept();
                mainService.clientConnected = true;
                mainService.logMessage("serverSocketAccepted:isClosed:" + mainService.clientSocket.isClosed());
                try {
                    // An exception while creating or starting the handler thread is logged, and
                    // the loop keeps accepting.
                    mainService.clientThread = new Thread(new ClientConnectionHandler(mainService));
                    mainService.clientThread.start();
                } catch (Exception e) {
                    try {
                        mainService.logMessage(e.toString());
                    } catch (Exception e1) {
                        // Logging failed: report it and keep accepting connections
                        mainService.logMessage("ServerClass:" + e1.toString());
                    }
                }
            }
        } catch (Exception e2) {
            // Any failure in bind or accept, including the one caused by shutdown closing the
            // socket, is logged and ends the thread.
            mainService.logMessage("ServerClass:" + e2.toString());
        }
    }
}
