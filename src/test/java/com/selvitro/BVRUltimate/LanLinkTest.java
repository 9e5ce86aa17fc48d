package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * The local-network link between the baby and parent units (job 27): the service listens on UDP
 * port 2417, answers a discovery request by taking the sender as its peer, and follows the
 * peer's connect and close messages.
 */
@RunWith(RobolectricTestRunner.class)
public class LanLinkTest {

    private static void send(String message) throws Exception {
        try (DatagramSocket socket = new DatagramSocket()) {
            byte[] data = message.getBytes(StandardCharsets.UTF_8);
            socket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), 2417));
        }
    }

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void discoveryRequestMakesTheSenderThePeerAndCloseDisconnectsIt() throws Exception {
        ServiceController<MainService> controller =
                Robolectric.buildService(MainService.class, new Intent()).create();
        MainService service = controller.get();
        // Already previewing, so a connect request does not start the camera.
        service.serviceState = 150;
        service.prepareConnection();
        try {
            send("BVRUltimate Address?");
            assertTrue(await(() -> "127.0.0.1".equals(service.wifiOtherUnit)));
            assertEquals(1, service.custom_peers.size());
            assertEquals(2417, service.custom_peers.get(0).mPort);
            // The answer goes back to the peer, here the service itself: it connects.
            assertTrue(await(() -> service.clientConnected));
            assertTrue(service.isBabyViewerConnected);

            send("Stop Sending Data");
            assertTrue(await(() -> !service.clientConnected));
            assertFalse(service.isBabyViewerConnected);
            // A second request from the same unit adds no second peer.
            send("BVRUltimate Address?");
            assertTrue(await(() -> service.clientConnected));
            assertEquals(1, service.custom_peers.size());
        } finally {
            service.udpSocket.stopUDPSocket();
            controller.destroy();
        }
    }
}
