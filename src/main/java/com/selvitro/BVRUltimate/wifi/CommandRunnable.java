/*
 * Sends one command packet from a background thread over the socket that TuplesKt holds, writing a
 * framed header and then the raw payload bytes.
 */
package com.selvitro.BVRUltimate.wifi;

import android.os.Process;
import android.util.Log;

import java.io.DataOutputStream;

import unnamed.TuplesKt;

public final class CommandRunnable implements Runnable {
    public final byte[] mBytes;

    public CommandRunnable(byte[] bytes) {
        this.mBytes = bytes;
    }

    public final void run() {
        byte[] bytes = this.mBytes;
        // -16 is Android's audio thread priority level, so the send is scheduled ahead of normal
        // work.
        Process.setThreadPriority(-16);
        try {
            if (TuplesKt.getSocket() != null) {
                TuplesKt.getSocket().getOutputStream();
                DataOutputStream dataOutputStream = new DataOutputStream(TuplesKt.getSocket().getOutputStream());
                // Command header: type 5, start marker, payload length, end marker; then the payload
                dataOutputStream.writeInt(5);
                // writeUTF puts a two-byte length before each marker string.
                dataOutputStream.writeUTF("#CC#");
                dataOutputStream.writeInt(bytes.length);
                dataOutputStream.writeUTF("-CC-");
                dataOutputStream.flush();
                dataOutputStream.write(bytes);
                dataOutputStream.flush();
            } else {
                // With no socket, the thread ends without writing or logging.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after a completed send or a caught exception.
        Log.e("AUDIO", "Streaming stopped");
    }
}
