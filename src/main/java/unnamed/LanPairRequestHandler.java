/*
 * Handles one LAN pairing connection. It reads a limited first line and proceeds only when that
 * line equals "BVR_PAIR_V1" and discovery is in mode 1 and not stopped. It then posts a
 * confirmation task to the discovery's handler and waits up to 60 seconds for its result. A
 * non-empty payload of at most 4096 characters is sent back as "OK" plus Base64; other outcomes
 * answer "DENIED", and try-with-resources closes the socket.
 */
package unnamed;

import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LanPairRequestHandler implements Runnable {
  public final LanDiscovery discovery;
  public final Socket socket;

  public LanPairRequestHandler(LanDiscovery discovery, Socket socket) {
    this.discovery = discovery;
    this.socket = socket;
  }

  @Override
  public final void run() {
    LanDiscovery discovery = this.discovery;
    Socket socket = this.socket;
    try (Socket client = socket) {
      // Any socket read blocks at most 65 seconds before throwing, which ends up in the catch
      // below.
      client.setSoTimeout(65000);
      Charset charset = StandardCharsets.UTF_8;
      BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), charset));
      PrintWriter writer = new PrintWriter(client.getOutputStream(), true);
      // The line is compared with equals on the constant, so a null line still leads to "DENIED".
      if ("BVR_PAIR_V1".equals(LanDiscovery.readLimitedLine(reader, 32))
          && discovery.mode == 1 && !discovery.stopped) {
        CountDownLatch latch = new CountDownLatch(1);
        String payload = null;
        // The one-element array and the flag are shared with the posted task so it can hand back a
        // payload, and the latch signals that it has finished.
        String[] result = {null};
        AtomicBoolean finished = new AtomicBoolean(false);
        // The pairing decision is made on the discovery's handler thread.
        discovery.handler.post(new PairConfirmationTask(discovery, latch, client, finished, result));
        // On timeout the payload stays null, which leads to "DENIED".
        if (latch.await(60L, TimeUnit.SECONDS)) {
          payload = result[0];
        }
        if (payload != null && !payload.isEmpty() && payload.length() <= 4096 && !discovery.stopped) {
          // NO_WRAP keeps the encoded payload free of line breaks, so println sends exactly one
          // reply line.
          writer.println("OK " + Base64.encodeToString(payload.getBytes(charset), Base64.NO_WRAP));
          client.getInetAddress().getHostAddress();
        } else {
          writer.println("DENIED");
        }
      } else {
        writer.println("DENIED");
      }
    } catch (Exception error) {
      // Failures are logged only while discovery is still running.
      if (!discovery.stopped) {
        Log.w("BvrLanDiscovery", "Pair handling failed", error);
      }
    }
  }
}
