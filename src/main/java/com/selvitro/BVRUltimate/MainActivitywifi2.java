/*
 * Captures camera frames and handles related network and UDP work from one activity. openCamera
 * picks the YUV_420_888 size whose area is nearest to 640x480, creates an ImageReader whose frames
 * go to imageListener, and opens the first camera with its callbacks on backgroundHandler;
 * imageToNv21 converts such frames to NV21 bytes. A UDP listener thread runs while the screen is
 * visible: onCreate and onResume start it through startBroadcastListener, whose started flag
 * prevents a second thread, and onPause stops it. onPause also closes the camera and sockets,
 * stops the handler thread and closes the reader. showStatus posts status text to the UI thread.
 */
package com.selvitro.BVRUltimate;

import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.AudioRecord;
import android.media.Image;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;

import unnamed.BaseActivity;
import unnamed.Wifi2CameraStateCallback;
import unnamed.ExceptionLogger;
import unnamed.ImageReaderListener;
import unnamed.Wifi2MenuClickListener;
import unnamed.ParentUnitClickListener;
import unnamed.PreferencesHelper;
import unnamed.QrButtonClickListener;
import unnamed.StartStopClickListener;
import unnamed.StatusUpdateRunnable;
import unnamed.Wifi2SurfaceTextureHandler;
import unnamed.UdpBroadcastReceiver;
import unnamed.UdpBroadcastState;

public class MainActivitywifi2 extends BaseActivity {


    public static final int DEFAULT_FLAG = 0;
    /**
     * Loaded in onCreate from the IsParentUnitDirect preference, which defaults to true when the
     * key is absent.
     */
    public boolean isParentUnitDirect = false;
    public TextureView textureView;
    public final Object lock = new Object();


    public UdpBroadcastState broadcaster;
    public CameraDevice cameraDevice;
    public HandlerThread handlerThread;
    public boolean isSending = false;
    public Thread streamThread;


    /**
     * False from onPause until the next onResume.
     */
    public boolean isActive = true;

    /**
     * Being volatile, a write to this flag on one thread is seen by loops reading it on other
     * threads.
     */
    public volatile boolean stopRequested=false;
    public AudioRecord audioRecorder;


    public final ImageReaderListener imageListener = new ImageReaderListener(this);
    public Handler backgroundHandler;
    public final Wifi2SurfaceTextureHandler textureListener = new Wifi2SurfaceTextureHandler(this);



    public ImageReader imageReader;

    public final Wifi2CameraStateCallback cameraStateCallback = new Wifi2CameraStateCallback(this);
    public ImageView previewImage;


    public SharedPreferences prefs = null;
    public int defaultPort = 9988;
    public ServerSocket serverSocket;
    public Socket connectedSocket=null;
    /**
     * Starts at defaultPort, 9988.
     */
    public int port = defaultPort;
    public final short audioPort = 9089;
    public boolean isRecording = false;
    public Socket clientSocket;
    public DataOutputStream outputStream;






    /**
     * Output is width*height*3/2 bytes: the whole Y plane, then one V,U pair for each 2x2 pixel
     * block; for 640x480 that is 460800 bytes, 307200 of Y followed by 76800 pairs.
     */
    public static byte[] imageToNv21(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] ret = new byte[width * height * 3 / 2];
        ByteBuffer yBuffer = image.getPlanes()[0].getBuffer();
        ByteBuffer vBuffer = image.getPlanes()[2].getBuffer();
        ByteBuffer uBuffer = image.getPlanes()[1].getBuffer();
        int offset = 0;
        // Copy Y plane (luminance)
        int yRowStride = image.getPlanes()[0].getRowStride();
        // A row stride can be larger than the width because of padding, so each row is read from
        // row*yRowStride and only width bytes are copied.
        for (int row = 0; row < height; row++) {
            yBuffer.position(row * yRowStride);
            yBuffer.get(ret, offset, width);
            offset += width;
        }
        // Copy U/V planes (chrominance) interleaved (NV21 format)
        int uvRowStride = image.getPlanes()[1].getRowStride();
        int uvPixelStride = image.getPlanes()[1].getPixelStride();
        // Absolute get(index) ignores the buffer position, and each chroma plane uses its own row
        // and pixel stride, so both packed and interleaved chroma layouts are read correctly.
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                int vPos = row * image.getPlanes()[2].getRowStride()
                      + col * image.getPlanes()[2].getPixelStride();
                int uPos = row * uvRowStride + col * uvPixelStride;
                // NV21 stores V before U in each pair.
                ret[offset++] = vBuffer.get(vPos); // V
                ret[offset++] = uBuffer.get(uPos); // U
            }
        }
        return ret;
    }
    public final void showStatus(final String message){
        // Ensure this runs on the main thread
        try{
            // Does nothing once the activity is finishing; any exception is logged instead of
            // thrown.
            if(!isFinishing()) {runOnUiThread(new StatusUpdateRunnable(this, message));}
        }
        catch (Exception e) {ExceptionLogger.logException(e,new StringBuilder("MainActivity2::"), "BVRUltimateTAG");}
    }



    public final void openCamera() {
        CameraManager cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
        try {
            // Always uses the first camera ID; any failure here or below, including an empty ID
            // list, is only printed.
            String cameraId = cameraManager.getCameraIdList()[0];
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap configMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size[] sizes = configMap.getOutputSizes(android.graphics.ImageFormat.YUV_420_888);

            // Find the size closest to 640x480
            Size targetSize = new Size(640, 480);
            Size bestSize = targetSize;
            if (sizes != null && sizes.length > 0) {
                bestSize = sizes[0];
                int bestDiff = Integer.MAX_VALUE;
                for (Size size : sizes) {
                    // Compares pixel areas: against 307200 for 640x480, 1280x720 differs by 614400
                    // and 720x480 by 38400, so 720x480 wins.
                    int diff = Math.abs(size.getWidth() * size.getHeight() - targetSize.getWidth() * targetSize.getHeight());
                    // The strict comparison keeps the first of several sizes with equal
                    // difference.
                    if (diff < bestDiff) {
                        bestSize = size;
                        bestDiff = diff;
                    }
                }
            }
            // Closes the previous reader so that a second openCamera call does not leave it open.
            if (imageReader != null) {
                imageReader.close();
            }
            // The reader holds at most two images at a time.
            imageReader = ImageReader.newInstance(bestSize.getWidth(), bestSize.getHeight(), android.graphics.ImageFormat.YUV_420_888, 2);
            imageReader.setOnImageAvailableListener(imageListener, backgroundHandler);
            // Opening is asynchronous; cameraStateCallback receives the result on
            // backgroundHandler.
            cameraManager.openCamera(cameraId, cameraStateCallback, backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public final void startBroadcastListener() {
        // The started flag stops a second listener thread from being created; onPause clears it so
        // onResume can start a new one.
        if (!broadcaster.started) {
            broadcaster.started = true;
            broadcaster.running = true;
            broadcaster.listenerThread = new Thread(new UdpBroadcastReceiver(broadcaster, this));
            broadcaster.listenerThread.start();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        // Initialize SharedPreferences
        prefs = getSharedPreferences(PreferencesHelper.getPreferencesName(this), MODE_PRIVATE);


        // Load saved state
        isParentUnitDirect = prefs.getBoolean("IsParentUnitDirect", true);


        broadcaster = new UdpBroadcastState();
        // onResume calls this again right after onCreate, but started is already true then, so
        // only one listener thread runs.
        startBroadcastListener();


        // SETTINGS BUTTON
        findViewById(R.id.button_menu).setOnClickListener(new Wifi2MenuClickListener(this));


        // START/STOP BUTTON
        findViewById(R.id.button_startstop).setOnClickListener(new StartStopClickListener(this));


        
        // PARENT UNIT BUTTON
        findViewById(R.id.button_status).setOnClickListener(new ParentUnitClickListener(this));

        // QR BUTTON
        findViewById(R.id.button_qrcodeadd).setOnClickListener(new QrButtonClickListener(this));

        previewImage = findViewById(R.id.previewImage);
        textureView = findViewById(R.id.textureView);

    }


    @Override
    public final void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isActive = false;
        isRecording = false;

        // NETWORK BROADCAST
        if (broadcaster != null) {
            // The flags are cleared before the socket is closed and the thread interrupted, so the
            // listener loop ends even if it is blocked on the socket.
            broadcaster.running = false;
            broadcaster.started = false;
            try{
                if (broadcaster.socket != null && !broadcaster.socket.isClosed()) {
                    broadcaster.socket.close();
                }
                if (broadcaster.listenerThread != null) {
                    broadcaster.listenerThread.interrupt();
                    broadcaster.listenerThread = null;
                }

            }
            catch (Exception e){Log.e("BVRUltimateTAG",e.toString());}

        }

        // CAMERA
        try{if(cameraDevice != null) {cameraDevice.close();}}catch (Exception e){ExceptionLogger.logException(e,new StringBuilder("onPause:"), "BVRUltimateTAG");}

        // SOCKETS
        try{if(clientSocket != null && !clientSocket.isClosed()) {try{clientSocket.shutdownInput();clientSocket.shutdownOutput();}finally{clientSocket.close();}}}catch (Exception e){ExceptionLogger.logException(e,new StringBuilder("onPause:"), "BVRUltimateTAG");}
        try {
            // The stream thread is interrupted before the server socket is closed.
            if (streamThread != null && streamThread.isAlive()) {
                streamThread.interrupt();
            }
            if (serverSocket != null && !serverSocket.isClosed()) {
                serverSocket.close();
            }
        }
        catch (Exception e){ExceptionLogger.logException(e,new StringBuilder("onPause:"), "BVRUltimateTAG");}
        try {
            // Both directions are shut down before the socket is closed.
            if (connectedSocket != null && !connectedSocket.isClosed()) {
                connectedSocket.shutdownInput();
                connectedSocket.shutdownOutput();
                connectedSocket.close();
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "Error closing socket: " + e.getMessage());
        }


        // BACKGROUND THREAD
        if (handlerThread != null) {
            // quitSafely lets already queued messages run, and join waits for the thread to end;
            // only then are the thread and handler cleared, and if join is interrupted both fields
            // stay set.
            handlerThread.quitSafely();
            try {
                handlerThread.join();
                handlerThread = null;
                backgroundHandler = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // IMAGE READER
        if (imageReader != null) {
            // Nulled after closing, so openCamera's close-before-replace check skips it next time.
            imageReader.close();
            imageReader = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Keeps the screen on while the activity is in the foreground; onPause clears this flag
        // again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isActive = true;
        // onPause stops the listener, so returning to the screen starts it again.
        startBroadcastListener();
    }
}
