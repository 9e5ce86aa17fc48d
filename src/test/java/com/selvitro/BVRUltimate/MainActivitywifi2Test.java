package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.ConnectException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import unnamed.AudioServerRunnable;
import unnamed.PreferencesHelper;

/**
 * The LAN baby/parent unit screen (job 27): the baby unit hears the parent unit's UDP broadcast,
 * and Start then connects its frame stream to the parent's port and its microphone stream to the
 * port after it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivitywifi2Test {

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    private static ActivityController<MainActivitywifi2> babyUnit() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(PreferencesHelper.getPreferencesName(context), Context.MODE_PRIVATE)
                .edit().putBoolean("IsParentUnitDirect", false).commit();
        return Robolectric.buildActivity(MainActivitywifi2.class).setup();
    }

    private static void broadcastParentUnit(int framePort) throws Exception {
        byte[] data = ("ParentsUnit:" + framePort).getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), 8888));
        }
    }

    @Test
    public void babyUnitHearsTheParentUnitAndStreamsToIt() throws Exception {
        ActivityController<MainActivitywifi2> controller = babyUnit();
        MainActivitywifi2 activity = controller.get();
        try (ServerSocket frames = new ServerSocket(0);
             ServerSocket audio = new ServerSocket(frames.getLocalPort() + 1)) {
            assertTrue(await(() -> activity.broadcaster.socket != null));
            broadcastParentUnit(frames.getLocalPort());
            assertTrue(await(() -> "127.0.0.1".equals(activity.broadcaster.parentAddress)));
            assertEquals(frames.getLocalPort(), activity.port);

            activity.findViewById(R.id.button_startstop).performClick();
            frames.setSoTimeout(5000);
            audio.setSoTimeout(5000);
            try (Socket frameClient = frames.accept(); Socket audioClient = audio.accept()) {
                assertTrue(await(() -> activity.outputStream != null));
                // The microphone's samples arrive on the audio port.
                audioClient.setSoTimeout(5000);
                assertTrue(audioClient.getInputStream().read() >= 0);
            }
            assertNotNull(activity.clientSocket);
        } finally {
            controller.pause();
        }
    }

    @Test
    public void afterLeavingAndReturningTheBabyUnitStillHearsTheParentUnitAndStreams() throws Exception {
        ActivityController<MainActivitywifi2> controller = babyUnit();
        MainActivitywifi2 activity = controller.get();
        try (ServerSocket frames = new ServerSocket(0)) {
            assertTrue(await(() -> activity.broadcaster.socket != null));
            DatagramSocket before = activity.broadcaster.socket;
            controller.pause().resume();
            assertTrue(await(() -> activity.broadcaster.socket != before));
            broadcastParentUnit(frames.getLocalPort());
            assertTrue(await(() -> "127.0.0.1".equals(activity.broadcaster.parentAddress)));

            activity.findViewById(R.id.button_startstop).performClick();
            frames.setSoTimeout(5000);
            try (Socket frameClient = frames.accept()) {
                assertTrue(await(() -> activity.outputStream != null));
            }
        } finally {
            controller.pause();
        }
    }

    @Test
    public void parentUnitStillTakesTheBabyUnitAudioAfterAConnectionReset() throws Exception {
        ActivityController<MainActivitywifi2> controller =
                Robolectric.buildActivity(MainActivitywifi2.class).setup();
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        new Thread(new AudioServerRunnable(controller.get(), port)).start();
        try {
            Socket lost = null;
            for (int i = 0; i < 250 && lost == null; i++) {
                try {
                    lost = new Socket(InetAddress.getLoopbackAddress(), port);
                } catch (ConnectException notYet) {
                    Thread.sleep(20);
                }
            }
            assertNotNull(lost);
            // Closing with a zero linger resets the connection, as a unit that drops off does.
            lost.setSoLinger(true, 0);
            lost.close();

            // The next connection is still taken: it stays open, so the read waits for data.
            try (Socket again = new Socket(InetAddress.getLoopbackAddress(), port)) {
                again.setSoTimeout(1500);
                boolean served;
                try {
                    again.getInputStream().read();
                    served = false;
                } catch (SocketTimeoutException waiting) {
                    served = true;
                }
                assertTrue(served);
            }
        } finally {
            controller.pause();
        }
    }
}
