package com.selvitro.BVRUltimate.wifi;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;

/**
 * Sends mBytes with a fixed frame: int 4, UTF "#@@#", int payload length, UTF "-@@-", then the raw
 * bytes. writeUTF puts a two-byte length before the text, so the receiver must read in exactly
 * this order.
 */
public final class MessageRunnable implements Runnable
{
    public byte[] mBytes;
    public Socket mSocket;

    @Override
    public final void run()
    {

        final byte[] data = this.mBytes;
        // send the response out the socket
        final Socket socket = this.mSocket;

        // Audio priority lowers the chance of this send being delayed behind other threads.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
        if (socket == null) return;
        try
        {
            if (socket.isClosed()) return;
            final DataOutputStream out = new DataOutputStream(socket.getOutputStream());

            // We send some data first
            out.writeInt(4);
            out.writeUTF("#@@#");

            // write the payload size, number of bytes
            out.writeInt(data.length);
            out.writeUTF("-@@-");

            // flush our magic-words before writing the bulk data
            out.flush();

            // write the data
            out.write(data);

            out.flush();

        }
        catch (final SocketException e)
        {
            Log.e("BVRUltimateTAG", e.toString());

            try
            {
                // After a socket error the socket is closed, so later runs return early at
                // isClosed(). Other exceptions are only logged and leave it open.
                socket.close();
            }
            catch (final IOException ex)
            {
                Log.e("BVRUltimateTAG", ex.toString());
            }

        }
        catch (final Exception ex)
        {
            Log.e("BVRUltimateTAG", ex.toString());
        }
    }
}
