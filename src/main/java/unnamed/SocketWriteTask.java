/*
 * Sends one framed message over a socket: int 4, marker "#@@#", payload length, marker "-@@-",
 * then the raw bytes. payload and socket are public fields to set before run; a null or closed
 * socket sends nothing.
 */
package unnamed;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;

public final class SocketWriteTask implements Runnable {
    public byte[] payload;
    public Socket socket;

    public SocketWriteTask() {
    }

    @Override
    public void run() {
        byte[] data = payload;
        Socket target = socket;

        // Raises the running thread's priority, and it stays raised after run returns.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);

        if (target != null) {
            try {
                if (!target.isClosed()) {

                    // Create new OutputStream
                    DataOutputStream stream = new DataOutputStream(target.getOutputStream());

                    DataOutputStream out = stream;

                    // Write out integer
                    int imageType = 4;
                    out.writeInt(imageType);
                    // writeUTF adds a two-byte length before each marker, so the receiver must
                    // read the markers with readUTF.
                    out.writeUTF("#@@#");

                    int dataLenght = data.length;
                    out.writeInt(dataLenght);

                    // write out separator
                    out.writeUTF("-@@-");

                    // write stuff to stream
                    out.flush();
                    out.write(data);

                    // final flush
                    out.flush();
                }
            } catch (SocketException e) {

                Log.e("BVRUltimateTAG", e.toString());

                try {
                    // A SocketException closes the socket so later tasks skip it; other exceptions
                    // are only logged.
                    target.close();
                    return;
                } catch (IOException closeError) {
                    Log.e("BVRUltimateTAG", closeError.toString());
                }
            } catch (Exception e) {

                Log.e("BVRUltimateTAG", e.toString());
            }

        }
    }
}
