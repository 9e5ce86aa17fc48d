package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.Image;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.ImmutableImageInfo;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.Node;

import com.google.android.gms.wearable.MessageEvent;
import com.selvitro.BVRUltimate.Receivers.DataLayerListenerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

import unnamed.PairingHelper;
import unnamed.WatchUpdateChecker;
import unnamed.WearUpdateCompleteListener;
import unnamed.PolicyLogger;
import unnamed.PreferencesHelper;
import unnamed.WearNodeState;
import unnamed.WearUpdatePolicy;
import unnamed.WearVersionGate;

/** The watch as a remote: its Data Layer messages and the trampoline that starts the camera for it. */
@RunWith(RobolectricTestRunner.class)
public class WearRemoteTest {
    private static final String ACTION = "com.selvitro.BVRUltimate.action.";
    private static final String WATCH = "watch-node-1";

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<CameraXService> cameraX;
    private ServiceController<MainService> mainService;

    @Before
    public void setUp() {
        WearPreviewEntryActivity.lastLaunchTime.set(0);
        WearVersionGate.nodeStates.clear();
        PolicyLogger.policy = WearUpdatePolicy.NONE;
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        if (CameraXService.instance != null) {
            cameraX.destroy();
        }
        if (MainService.instance != null) {
            mainService.destroy();
        }
        PolicyLogger.policy = WearUpdatePolicy.NONE;
        // Destroying does not unbind the trampoline, nor forget that the watch started the preview.
        CameraXService.IS_ACTIVITY_RUNNING = false;
        CameraXService.wearPreviewEnabled = false;
        // The watch that sent commands stays known to the process.
        MainService.wearNodeId = null;
        MainService.wearConnected.set(false);
        MainService.lastWearActivityAtMs.set(0);
        CameraXService.wearOsNodeId = null;
        CameraXService.connectedWatchNodeId = null;
        // The preview the watch started got CameraX's process-wide provider.
        ProcessCameraProvider.shutdown();
    }

    private CameraXService bindableCameraX() {
        cameraX = Robolectric.buildService(CameraXService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CameraXService.class), cameraX.get().onBind(null));
        return cameraX.get();
    }

    private static MessageEvent message(String path, byte[] data) {
        return new MessageEvent() {
            @Override
            public int getRequestId() {
                return 1;
            }

            @Override
            public String getPath() {
                return path;
            }

            @Override
            public byte[] getData() {
                return data;
            }

            @Override
            public String getSourceNodeId() {
                return WATCH;
            }
        };
    }

    private static MessageEvent text(String path, String text) {
        return message(path, text.getBytes(StandardCharsets.UTF_8));
    }

    private DataLayerListenerService dataLayer() {
        return Robolectric.setupService(DataLayerListenerService.class);
    }

    private Intent wearLaunch(String action) {
        return new Intent(app, WearPreviewEntryActivity.class).setAction(ACTION + action).putExtra("EXTRA_START_FROM_WEAROS", "TRUE");
    }

    // "Open on phone" on the watch: the message opens the trampoline, which starts the preview,
    // and the preview's analysis frames go to that watch.
    @Test
    public void startActivityMessageOpensThePreviewForTheWatch() throws InterruptedException {
        CameraXService service = bindableCameraX();
        dataLayer().onMessageReceived(message("/start-activity", new byte[0]));

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WearPreviewEntryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ACTION + "StartPreviewService", opened.getAction());
        assertEquals(WATCH, opened.getStringExtra("EXTRA_WEAR_NODE_ID"));

        Robolectric.buildActivity(WearPreviewEntryActivity.class, opened).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ACTION + "flipOneClickCameraX", service.lastAction);
        assertTrue(CameraXService.wearPreviewEnabled);
        assertTrue(CameraXService.isRunning);

        // Its JPEG copy went to the watch that sent the message; the frame then went on to the
        // motion analyzer, which closed it.
        FakeFrame frame = new FakeFrame();
        assertTrue(analyzeOneFrame(service, frame));
        assertEquals(WATCH, CameraXService.wearOsNodeId);
        assertFalse(service.wearOsFrameBusy.get());
        assertTrue(frame.closed);
    }

    // With "Preview on the watch" off, the preview the watch starts sends it no frames.
    @Test
    public void thePreviewOnTheWatchSettingKeepsTheFramesOnThePhone() throws InterruptedException {
        PreferencesHelper.getDefaultSharedPreferences(app).edit().putBoolean("chkpreviewenabledenabled", false).commit();
        CameraXService service = bindableCameraX();
        dataLayer().onMessageReceived(message("/start-activity", new byte[0]));
        Robolectric.buildActivity(WearPreviewEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();

        FakeFrame frame = new FakeFrame();
        assertFalse(analyzeOneFrame(service, frame));
        assertTrue(frame.closed);
    }

    /**
     * CameraX finds no camera here: the analysis use case is built with the service's analyzer,
     * and the frame CameraX would deliver is handed to that analyzer. Returns whether a copy was
     * sent to the watch.
     */
    private static boolean analyzeOneFrame(CameraXService service, FakeFrame frame) throws InterruptedException {
        for (int i = 0; i < 200 && service.startupActive.get(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        analyzerOf(service.imageAnalysis).analyze(frame);
        boolean sent = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(CameraXService.TAG)) {
            sent |= item.msg.startsWith("WearOS bitmap: source=shared ImageAnalysis bytes=");
        }
        return sent;
    }

    @Test
    public void watchCommandsGoToTheRunningEngine() {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", characteristics);
        mainService = Robolectric.buildService(MainService.class, new Intent(ACTION + "StartListening")).create().startCommand(0, 1);
        MainService service = mainService.get();
        shadowOf(service.backgroundThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();

        dataLayer().onMessageReceived(text("/PhoneSetString", "StartRecording"));
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(service.backgroundThread.getLooper()).idle();
        }
        assertEquals(30, service.recordingState);
        assertEquals(WATCH, MainService.wearNodeId);
        assertTrue(MainService.wearConnected.get());
    }

    @Test
    public void withoutMainServiceTheCameraXServiceTakesTheCommand() {
        CameraXService service = bindableCameraX();
        dataLayer().onMessageReceived(text("/message", "ZoomIn"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1.5f, service.currentZoom, 0.001f);
    }

    @Test
    public void trampolineAcceptsOnlyMarkedWearLaunchesOfItsThreeActions() {
        bindableCameraX();
        Intent unmarked = new Intent(app, WearPreviewEntryActivity.class).setAction(ACTION + "StartPreviewService");
        assertTrue(Robolectric.buildActivity(WearPreviewEntryActivity.class, unmarked).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(WearPreviewEntryActivity.class, wearLaunch("StartAndRecord")).setup().get().isFinishing());
        assertEquals(0, WearPreviewEntryActivity.lastLaunchTime.get());

        assertFalse(Robolectric.buildActivity(WearPreviewEntryActivity.class, wearLaunch("StartListening")).setup().get().isFinishing());
        // A second launch within 3 s is dropped, the next one after 3 s is accepted.
        CameraXService.isRunning = false;
        assertTrue(Robolectric.buildActivity(WearPreviewEntryActivity.class, wearLaunch("StartBabyMonitorWearOS")).setup().get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        CameraXService.isRunning = false;
        assertFalse(Robolectric.buildActivity(WearPreviewEntryActivity.class, wearLaunch("StartBabyMonitorWearOS")).setup().get().isFinishing());
    }

    // With a minimum watch version in force, a watch is held back until it reports a version
    // at or above it; stop commands always pass.
    @Test
    public void versionPolicyBlocksAnOldWatchUntilItReportsASupportedVersion() {
        PolicyLogger.policy = new WearUpdatePolicy(150, false, 0, false, false);
        DataLayerListenerService listener = dataLayer();

        listener.onMessageReceived(message("/start-activity", new byte[0]));
        assertNull(shadowOf(app).getNextStartedActivity());
        WearNodeState state = WearVersionGate.nodeStates.get(WATCH);
        assertTrue(state.requestPending);
        assertTrue(WearVersionGate.isMessageAllowed(app, WATCH, "/PhoneSetString", "StopAndKill"));

        // A report must carry the nonce of the pending request.
        listener.onMessageReceived(message("/bvr/version-report/v1", ByteBuffer.allocate(16).putLong(state.nonce + 1).putLong(200).array()));
        assertTrue(state.requestPending);
        listener.onMessageReceived(message("/bvr/version-report/v1", ByteBuffer.allocate(16).putLong(state.nonce).putLong(120).array()));
        assertEquals(120, WearVersionGate.getVerifiedVersion(WATCH));
        listener.onMessageReceived(message("/start-activity", new byte[0]));
        assertNull(shadowOf(app).getNextStartedActivity());

        // The next request goes out 10 s after a report below the target, with a new nonce.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        listener.onMessageReceived(message("/start-activity", new byte[0]));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(state.requestPending);
        listener.onMessageReceived(message("/bvr/version-report/v1", ByteBuffer.allocate(16).putLong(state.nonce).putLong(150).array()));
        listener.onMessageReceived(message("/start-activity", new byte[0]));
        assertEquals(WearPreviewEntryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The watch is remembered as known.
        assertTrue(app.getSharedPreferences("bvr_known_wear_nodes_v7", 0).getBoolean("known:" + WATCH, false));
    }

    // A watch that comes up is remembered and, on a camera phone, given this camera's pairing room.
    @Test
    public void anActiveWatchIsRememberedAndGivenThePairingRoomOnlyByACamera() {
        SharedPreferences prefs = PreferencesHelper.getDefaultSharedPreferences(app);
        dataLayer().onMessageReceived(text("/PhoneSetString", "WearWatchActive"));
        assertEquals(WATCH, prefs.getString("last_wear_node_id", ""));
        String room = prefs.getString("QRCode", "");
        assertTrue(room, room.matches("bvr-[0-9a-f]{8}-[0-9a-f]{4}-4[0-9a-f]{3}-[89ab][0-9a-f]{3}-[0-9a-f]{12}"));
        // The stored room is kept for the next watch.
        PairingHelper.pairWatch(Robolectric.setupService(DataLayerListenerService.class), "watch-node-2");
        assertEquals(room, prefs.getString("QRCode", ""));

        prefs.edit().remove("QRCode").putBoolean("IsFCMBabyParent", true).commit();
        PairingHelper.pairWatch(Robolectric.setupService(DataLayerListenerService.class), "watch-node-3");
        assertEquals("", prefs.getString("QRCode", ""));
    }

    private static ImageAnalysis.Analyzer analyzerOf(ImageAnalysis analysis) {
        try {
            Field field = ImageAnalysis.class.getDeclaredField("mSubscribedAnalyzer");
            field.setAccessible(true);
            return (ImageAnalysis.Analyzer) field.get(analysis);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** One JPEG camera frame, as the analysis use case hands it over. */
    private static final class FakeFrame implements ImageProxy {
        private final byte[] jpeg;
        private Rect crop = new Rect(0, 0, 640, 480);
        boolean closed;

        FakeFrame() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg = out.toByteArray();
        }

        @Override
        public void close() {
            closed = true;
        }

        @Override
        public Rect getCropRect() {
            return crop;
        }

        @Override
        public void setCropRect(Rect rect) {
            crop = rect;
        }

        @Override
        public int getFormat() {
            return ImageFormat.JPEG;
        }

        @Override
        public int getHeight() {
            return 480;
        }

        @Override
        public int getWidth() {
            return 640;
        }

        @Override
        public PlaneProxy[] getPlanes() {
            return new PlaneProxy[]{new PlaneProxy() {
                @Override
                public int getRowStride() {
                    return 0;
                }

                @Override
                public int getPixelStride() {
                    return 0;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return ByteBuffer.wrap(jpeg);
                }
            }};
        }

        @Override
        public ImageInfo getImageInfo() {
            return ImmutableImageInfo.create(TagBundle.emptyBundle(), 0, 90, new Matrix(), 0);
        }

        @Override
        public Image getImage() {
            return null;
        }
    }

    private static Node watch(String id, String name) {
        return new Node() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getDisplayName() {
                return name;
            }

            @Override
            public boolean isNearby() {
                return true;
            }
        };
    }

    // The main screen checks the watches while it is in front; a watch below the minimum version
    // gets the update prompt, one at or above it does not.
    @Test
    public void mainScreenPromptsForTheUpdateOfAWatchBelowTheMinimumVersion() {
        WearUpdatePolicy policy = new WearUpdatePolicy(150, false, 0, false, false);
        PolicyLogger.policy = policy;
        PreferencesHelper.getDefaultSharedPreferences(app).edit().putBoolean("IsWizardCalledEver", true).commit();
        ActivityController<GalleryActivity> screen = Robolectric.buildActivity(GalleryActivity.class).setup().windowFocusChanged(true);
        WatchUpdateChecker checker = screen.get().watchUpdateChecker;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The connected watches were asked for.
        assertEquals(1, checker.requestId);
        assertTrue(checker.cachedStatus == policy);

        // The node list as Play services hands it over.
        checker.checking = true;
        long now = SystemClock.elapsedRealtime();
        for (String id : new String[]{WATCH, "watch-node-2"}) {
            WearVersionGate.rememberKnownNode(app, id);
            WearNodeState state = WearVersionGate.getNodeState(id);
            state.reportedVersion = id.equals(WATCH) ? 120 : 160;
            state.reportedAt = now;
        }
        new WearUpdateCompleteListener(checker, checker.generation, checker.requestId, policy)
                .onComplete(Tasks.forResult(Arrays.asList(watch(WATCH, "Pixel Watch"), watch("watch-node-2", "Galaxy Watch"))));

        assertTrue(checker.dialog.isShowing());
        String text = checker.statusText.getText().toString();
        assertTrue(text, text.contains("\u2022 Pixel Watch \u2014 update required"));
        assertFalse(text, text.contains("Galaxy Watch"));
        // "Use phone only" closes it; the watch is left alone for 30 minutes.
        LinearLayout buttons = (LinearLayout) checker.statusText.getParent();
        assertEquals("Use phone only", ((Button) buttons.getChildAt(3)).getText().toString());
        buttons.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(checker.dialog);
        long leftAlone = checker.wearTimestamps.get(WATCH) - now;
        assertTrue(String.valueOf(leftAlone), leftAlone >= 1_800_000L && leftAlone < 1_810_000L);

        screen.pause();
        assertTrue(checker.paused);
        screen.stop().destroy();
        assertFalse(checker.active);
    }
}
