/*
 * Receives and shows up to four remote WebRTC video feeds, one per tile. Each tile keeps parallel
 * state: an object from qj3/jj3/mj3/pj3.e(), a PeerConnectionFactory, a PeerConnection, a data
 * channel, a remote track and a SurfaceViewRenderer. onResume runs SetFabs, then StartListen,
 * RestartAdapter, start, InitOneView and StartAndRestart, which prepare renderers, ICE servers and
 * factories. The overridden callbacks then drive the handshake: onTryToStart builds the peer and
 * may offer, onOfferReceived answers, candidates flow both ways, and gotRemoteStream attaches the
 * first video track. Buttons and keys send text commands over the first data channel, and onStop
 * tears everything down so the next onResume rebuilds it.
 */
package com.selvitro.BVRUltimate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import livekit.org.webrtc.AudioSource;
import livekit.org.webrtc.AudioTrack;
import livekit.org.webrtc.CameraEnumerator;
import livekit.org.webrtc.CameraVideoCapturer;
import livekit.org.webrtc.DataChannel;
import livekit.org.webrtc.DefaultVideoDecoderFactory;
import livekit.org.webrtc.EglBase;
import livekit.org.webrtc.IceCandidate;
import livekit.org.webrtc.Logging;
import livekit.org.webrtc.MediaConstraints;
import livekit.org.webrtc.MediaStream;
import livekit.org.webrtc.PeerConnection;
import livekit.org.webrtc.PeerConnectionFactory;
import livekit.org.webrtc.SessionDescription;
import livekit.org.webrtc.SoftwareVideoDecoderFactory;
import livekit.org.webrtc.SoftwareVideoEncoderFactory;
import livekit.org.webrtc.SurfaceTextureHelper;
import livekit.org.webrtc.SurfaceViewRenderer;
import livekit.org.webrtc.VideoCapturer;
import livekit.org.webrtc.VideoSource;
import livekit.org.webrtc.VideoTrack;

import org.json.JSONObject;

import unnamed.a34;
import unnamed.b34;
import unnamed.gj3;
import unnamed.gq2;
import unnamed.ij3;
import unnamed.jj3;
import unnamed.lj3;
import unnamed.mj3;
import unnamed.oj3;
import unnamed.pj3;
import unnamed.qj3;
import unnamed.rd0;
import unnamed.s24;
import unnamed.u24;
import unnamed.w24;
import unnamed.y24;
import unnamed.zi0;

public class TvWebOLDRTCActivity extends FragmentActivity implements gj3, ij3, lj3, oj3 {
    static final int Permission_Request_EasyPermission = 2015;
    public static int OpenSpaceImageActivity_RequestCode = 920;
    public static final  String TAG = "BVRUltimateTAG";
    /**
     * Minimum gap between two status texts shown by setStatus. A call that comes within 200 ms of
     * the last shown one is dropped, not queued.
     */
    private static final long STATUS_THROTTLE_MS = 200L;
    private final Interpolator clickAnim = new AccelerateDecelerateInterpolator();
    /**
     * Created in onCreate and set back to false in onResume and StartListen. onResume recreates it
     * if it is null, so those set(false) calls always have an object.
     */
    AtomicBoolean IsBusyAtomic;
    /**
     * Set true by StartAndRestart. onCreatedRoom and onJoinedRoom call qj3.e().c("got user media")
     * only once this is set, so room events that arrive earlier send nothing.
     */
    boolean gotUserMedia;
    boolean gotUserMedia2;
    boolean gotUserMedia3;
    boolean gotUserMedia4;

    // audio constraints
    MediaConstraints audioConstraints;
    MediaConstraints audioConstraints2;
    MediaConstraints audioConstraints3;
    MediaConstraints audioConstraints4;


    MediaConstraints sdpConstraints;
    MediaConstraints sdpConstraints2;
    MediaConstraints sdpConstraints3;
    MediaConstraints sdpConstraints4;


    // local video constraints
    MediaConstraints videoConstraints;
    MediaConstraints videoConstraints2;
    MediaConstraints videoConstraints3;
    MediaConstraints videoConstraints4;


    MediaStream localstream;
    MediaStream localstream2;
    MediaStream localstream3;
    MediaStream localstream4;

    /**
     * Shared EGL context for all renderers and the decoder factories. It comes from tryCreateEgl
     * and can be null if creation failed. RemoveSurfaces releases and nulls it, and initVideos
     * creates it again when needed.
     */
    EglBase rootEglBase;

    PeerConnectionFactory peerConnectionFactory;
    PeerConnectionFactory peerConnectionFactory2;
    PeerConnectionFactory peerConnectionFactory3;
    PeerConnectionFactory peerConnectionFactory4;

    VideoSource videoSource;

    VideoTrack localVideoTrack;

    AudioSource audioSource;
    AudioTrack localAudioTrack;

    /**
     * Tile-1 peer. It is non-null from createPeerConnection until hangup closes it, and the tile-1
     * offer, answer and candidate callbacks all act on it.
     */
    PeerConnection localPeer;
    PeerConnection localPeer2;
    PeerConnection localPeer3;
    PeerConnection localPeer4;

    ImageButton btnRecordingBaby=null;

    Runnable updateTask;

    int REQUEST_PERM_DELETE = 998;

    byte[] imageFileBytes;
    byte[] audioFileBytes;

    int incomingFileSize;

    /**
     * Set when the tile-1 peer is created and nulled by hangup. SendTextCommand, SendMessage and
     * SendBuffer check it for null before sending.
     */
    DataChannel localDataChannel;
    DataChannel localDataChannel2;
    DataChannel localDataChannel3;
    DataChannel localDataChannel4;

    /**
     * Built while the activity is constructed, so it posts to the main thread. onPause removes
     * pending updateTask posts from it.
     */
    final Handler handler = new Handler();

    /**
     * Raw resource name of the alert sound. "none" makes SoundAlarm return without playing.
     * onResume sets it to "sms" and loads that resource.
     */
    String motionalertsound="none";
    private long mLastClickTime = 0;
    private boolean IsDebug=false;
    int spanCount = 3;
    boolean IsMute = false;

    Context mContext = null;

    ImageButton fab = null;
    ImageButton fabCrop=null;
    EditText txtinput=null;
    ImageButton fabTvTileNumber = null;
    ImageButton fabTvTileMute = null;
    ImageButton fabTvRotate = null;
    ImageButton fabTvDisconnect=null;
    ImageButton fabCreateQR = null;

    TextView txtMain = null;

    ImageView imgQR = null;
    ImageView imgQR2 = null;
    ImageView imgQR3 = null;
    ImageView imgQR4 = null;

    ImageView imgdetection1 = null;
    ImageView imgdetection2 = null;
    ImageView imgdetection3 = null;
    ImageView imgdetection4 = null;
    ImageView imgdetection5 = null;
    ImageView imgdetection6 = null;
    ImageView imgdetection7 = null;
    ImageView imgdetection8 = null;
    ImageView imgdetection9 = null;
    ImageView imgdetection10 = null;



    TextView txtMain2Tiles = null;
    TextView txtMain3Tiles = null;
    TextView txtMain4Tiles = null;

    ImageView img = null;

    ImageView img2tiles = null;
    ImageView img3tiles = null;
    ImageView img4tiles = null;

    /**
     * Tile count. Checks use > 1 for tile 2 and > 2 for tiles 3 and 4 together, so a value of 3
     * behaves like 4.
     */
    int numberOfTiles = 1;

    private ImageButton btnZoomIn;
    private ImageButton btnZoomOut;
    ImageButton btnFlashLight;
    ImageButton btnCameraSnapshot;

    int scaleType = 0;

    /**
     * Level passed to the remote AudioTrack. The D-pad in onKeyDown steps it by 5 and keeps it
     * within 0..100.
     */
    int currentVolume = 50;

    private TextView txtStatus;
    private ImageButton btnSwitchCamera;
    /**
     * uptimeMillis of the last status text that setStatus let through, used to throttle the next
     * one.
     */
    private long lastStatusTs = 0L;

    boolean isRecording=false;
    boolean IsEnforceQRCode = false;

    SharedPreferences mSharedPreferences;

    /**
     * Identifier encoded in the tile-1 QR code, kept under the "QRCode" preference. It is also the
     * base of the values assigned to qj3.e().a and the other tiles' a fields (email + "kvr4",
     * email + "2kvr4", and so on).
     */
    String email = "";
    String email2 = "";
    int tileNumebr=1;
    String accountName = "";

    /**
     * Guard for RestartAdapter. It is set when a session starts and cleared only at the end of
     * hangup, so start runs once per session.
     */
    boolean IsSupposetoBeInit = false;
    boolean IsInitAlready = false;
    boolean IsInit2TilesAlready = false;

    boolean IsInit3TilesAlready = false;
    boolean IsInit4TilesAlready = false;

    int rotate=0;

    long mLastAlarmTime = 0;

    final int ALL_PERMISSIONS_CODE = 1;

    Menu mainMenu;
    private ActionMode actionMode;
    String room="";

    /**
     * Set by initVideos so the renderers are initialised once. RemoveSurfaces clears it after
     * releasing them, which lets the next session initialise them again.
     */
    boolean isEGLInitAlready=false;

    long mLastToastMeVeryFast = 0;

    /**
     * Rebuilt by getIceServers on every StartAndRestart and shared by all four RTCConfigurations.
     */
    List<PeerConnection.IceServer> peerIceServers;
    List<String> STUNList = Arrays.asList(
            "stun:stun.l.google.com:19302",
            "stun:stun1.l.google.com:19302",
            "stun:stun2.l.google.com:19302"
    );
    /**
     * First video track of the tile-1 remote stream. onKeyDown treats it, together with
     * audioTrack, as the sign that a connection exists.
     */
    VideoTrack remotevideoTrack = null;
    AudioTrack audioTrack = null;

    VideoTrack remotevideoTrack2 = null;
    VideoTrack remotevideoTrack3 = null;
    VideoTrack remotevideoTrack4 = null;


    /**
     * A new b34 is made on each attach, and its a field is given the renderer view for its tile.
     */
    private b34 localVideoSink;
    private b34 remoteVideoSink;

    private b34 remoteVideoSink2;
    private b34 remoteVideoSink3;
    private b34 remoteVideoSink4;

    /**
     * Device name that createCameraCapturer looks for before it falls back to any camera that does
     * not face front.
     */
    String cameraID="0";

    boolean IsFrontFacing = true;

    boolean receivingFile= false;

    SurfaceTextureHelper surfaceTextureHelper;
    SurfaceTextureHelper surfaceTextureHelper2;
    SurfaceTextureHelper surfaceTextureHelper3;
    SurfaceTextureHelper surfaceTextureHelper4;

    boolean incomingFileTypeImage = true;

    /**
     * Last state stored by CheckChangedState. It starts at 55, so the first call with any other
     * value triggers a post.
     */
    int BabyState = 55;
    int imageindex = 0;

    private MediaPlayer mediaPlayerAlert;

    /**
     * Stores the state and posts q1(this, 1) to the main looper only when the value changes.
     * Example: with 55 stored, a call with 55 posts nothing, while a call with 1 stores 1 and
     * posts once.
     */
    private void CheckChangedState(int state) {
        if (BabyState != state) {
            BabyState = state;
            new Handler(getMainLooper()).post(new q1(this, 1));
        }
    }

    /**
     * Looks up the control views, wires their click listeners, then loads or creates the QR
     * identifier and draws the QR images. It runs on every onResume, and setOnClickListener
     * replaces the old listener, so listeners do not pile up. Views behind a null check may be
     * missing from the layout. The zoom, camera, snapshot, flash and pause buttons are
     * dereferenced directly, so the layout must contain them.
     */
    final void SetFabs() {

        txtStatus = findViewById(R.id.txtStatus);


        fab = findViewById(R.id.fabTv);

        fabTvDisconnect = findViewById(R.id.fabTvDisconnect);

        if(fabTvDisconnect != null) {
            fabTvDisconnect.setOnClickListener(new s24(this, 3));
        }

        if (fab != null) {
            fab.setAlpha(0.7f);
            fab.setOnClickListener(new s24(this, 4));
        }

        fabCrop = findViewById(R.id.fabTvCrop);
        fabTvTileNumber = findViewById(R.id.fabTvTileNumber);
        if(fabCrop != null) {
            fabCrop.setOnClickListener(new h2(this));
        }

        fabTvRotate = findViewById(R.id.fabTvRotate);
        if(fabTvRotate != null) {
            fabTvRotate.setOnClickListener(new s1(this, 1));
        }


        fabTvTileNumber = findViewById(R.id.fabTvTileNumber);
        if(fabTvTileNumber != null) {
            fabTvTileNumber.setOnClickListener(new s1(this, 2));
        }

        fabTvTileMute = findViewById(R.id.fabMute);
        if(fabTvTileMute != null) {
            fabTvTileMute.setOnClickListener(new s1(this, 3));
        }

        fabCreateQR= findViewById(R.id.fabCreateQR);
        if(fabCreateQR != null) {
            fabCreateQR.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    RecreateQRCode();
                }
            });
        }


        // Each of these buttons sends one data-channel command to the remote side through
        // SendTextCommand.
        btnZoomIn= (ImageButton) findViewById(R.id.btnzoomin);
        btnZoomIn.setOnClickListener(view -> {
            SendZoomInRequest();
        });

        btnZoomOut= (ImageButton) findViewById(R.id.btnzoomout);
        btnZoomOut.setOnClickListener(view -> {
            SendZoomOutRequest();
        });

        btnSwitchCamera = (ImageButton) findViewById(R.id.btnswitchcamrea);
        btnSwitchCamera.setOnClickListener(v -> {
            SendSwitchCamera();
        });

        btnCameraSnapshot = (ImageButton) findViewById(R.id.btnCameraSnapshot);
        btnCameraSnapshot.setOnClickListener(v -> {
            SendSnapshotRequest();
        });

        btnFlashLight = (ImageButton) findViewById(R.id.btnFlashlight);
        btnFlashLight.setOnClickListener(v -> {
            SendFlashlightFlip();
        });

        btnRecordingBaby = (ImageButton) findViewById(R.id.btnpause);
        btnRecordingBaby.setOnClickListener(new s1(this, 0));


        imgQR = (ImageView) findViewById(R.id.idIVQrcode);
        imgQR2 = (ImageView) findViewById(R.id.idIVQrcode2);
        imgQR3 = (ImageView) findViewById(R.id.idIVQrcode3);
        imgQR4 = (ImageView) findViewById(R.id.idIVQrcode4);

        imgdetection1 = (ImageView) findViewById(R.id.imgdetection1);
        imgdetection2 = (ImageView) findViewById(R.id.imgdetection2);
        imgdetection3 = (ImageView) findViewById(R.id.imgdetection3);
        imgdetection4 = (ImageView) findViewById(R.id.imgdetection4);
        imgdetection5 = (ImageView) findViewById(R.id.imgdetection5);
        imgdetection6 = (ImageView) findViewById(R.id.imgdetection6);
        imgdetection7 = (ImageView) findViewById(R.id.imgdetection7);
        imgdetection8 = (ImageView) findViewById(R.id.imgdetection8);
        imgdetection9 = (ImageView) findViewById(R.id.imgdetection9);
        imgdetection10 = (ImageView) findViewById(R.id.imgdetection10);


        // The identifier is read from preferences first, and only an empty result creates a new
        // random one. The QR code therefore stays the same across launches until RecreateQRCode
        // replaces it.
        try {
            if(mSharedPreferences.contains("QRCode")){
                email = mSharedPreferences.getString("QRCode","");
            }

            if (email.equals("")) {
                // A random UUID with a fixed suffix, saved at once so later launches reuse it.
                email = UUID.randomUUID().toString() + "@gmail.test";
                mSharedPreferences.edit().putString("QRCode", email).apply();
            }
            // Tile 1 encodes the bare identifier, and tiles 2 to 4 append "2", "3" and "4" so each
            // tile gets its own code. generateQR returns null on failure, and setImageBitmap(null)
            // just shows no image.
            Bitmap bitmap = generateQR(email, 300);
            imgQR.setImageBitmap(bitmap);

            if (numberOfTiles > 1) {
                Bitmap bitmap2 = generateQR(email + "2", 300);
                imgQR2.setImageBitmap(bitmap2);
            }

            // Tiles 3 and 4 are drawn together under the same > 2 check.
            if (numberOfTiles > 2) {
                Bitmap bitmap3 = generateQR(email + "3", 300);
                imgQR3.setImageBitmap(bitmap3);


                Bitmap bitmap4 = generateQR(email + "4", 300);
                imgQR4.setImageBitmap(bitmap4);
            }


        } catch (Exception e) {
            Log.e("Tag", e.toString());
        }
    }

    /**
     * Plays the alert at most once every 10 s and never while muted. The timestamp is updated
     * before the "none" check, so a disabled sound still opens a new 10 s window. Example: calls
     * at 0 s, 4 s and 11 s play at 0 s and 11 s only.
     */
    private void SoundAlarm() {
        if (SystemClock.elapsedRealtime() - mLastAlarmTime >= 10000 && !IsMute) {
            mLastAlarmTime = SystemClock.elapsedRealtime();
            try {
                if (motionalertsound.equals("none")) {
                    return;
                }
                // mediaPlayerAlert is created in onResume. If that failed, the exception thrown
                // here is logged and nothing plays.
                mediaPlayerAlert.start();
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Converts dp to pixels using the horizontal physical dpi: px = round(dp * xdpi / 160).
     * Example: 10 dp on a screen reporting xdpi 320 gives round(10 * 2.0) = 20 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    // Initializing surface view and
    // renderer class of WebRTC.
    SurfaceViewRenderer remoteVideoView;
    /**
     * Renderers for tiles 2 to 4, looked up by initViews.
     */
    SurfaceViewRenderer remoteVideoView2;
    SurfaceViewRenderer remoteVideoView3;
    SurfaceViewRenderer remoteVideoView4;



    /**
     * Handles a remote offer for tile 1. If neither d nor e is set on qj3.e(), it first tries to
     * start the peer. It returns if localPeer is still null. Otherwise it applies the "sdp" string
     * as the remote description and answers.
     */
    @Override
    public void onOfferReceived(JSONObject data) {
        setStatus("Received Offer");
        if (!qj3.e().d && !qj3.e().e) {
            onTryToStart();
        }

        // onTryToStart only builds the peer while c is set on qj3.e(), so an offer that comes
        // earlier is logged and dropped here.
        if (localPeer == null) {
            Log.e(TAG, "localPeer is NULL::isStarted::" + qj3.e().e + " IsChannelReady" + qj3.e().c);

            return;
        }

        try {
            String sdpdata = "";
            try {
                sdpdata = data.getString("sdp");
                if (sdpdata == null || sdpdata.equals("")) {
                    Log.e(TAG, "SDP NULL");
                    return;
                }

                if (sdpdata.length() > 150) {
                    String str = sdpdata.substring(0, 150);
                }
            } catch (Exception exception) {
                Log.e(TAG, "onOfferReceived::" + exception.toString());
            }

            // The remote description is the offer's SDP typed as OFFER. doAnswer follows at once,
            // without waiting for gq2(22) to report the result.
            localPeer.setRemoteDescription(new gq2(22), new SessionDescription(SessionDescription.Type.OFFER, sdpdata));
            Objects.toString(localPeer.signalingState());

            doAnswer();


        } catch (Exception e) {
            Log.e(TAG, "localPeer is NULL" + e.toString());
        }
    }

    /**
     * Same flow as onOfferReceived for tile 2, using jj3.e(), onTryToStart2, localPeer2 and
     * doAnswer2.
     */
    @Override
    public void onOfferReceived2(JSONObject data) {
        setStatus("Received Offer");
        if (!jj3.e().d && !jj3.e().e) {
            onTryToStart2();
        }

        if (localPeer2 == null) {
            Log.e(TAG, "localPeer is NULL::isStarted::" + jj3.e().e + " IsChannelReady" + jj3.e().c);

            return;
        }

        try {
            String sdpdata = "";
            try {
                sdpdata = data.getString("sdp");
                if (sdpdata == null || sdpdata.equals("")) {
                    Log.e(TAG, "SDP NULL");
                    return;
                }

                if (sdpdata.length() > 150) {
                    String str = sdpdata.substring(0, 150);
                }
            } catch (Exception exception) {
                Log.e(TAG, "onOfferReceived::" + exception.toString());
            }

            localPeer2.setRemoteDescription(new gq2(22), new SessionDescription(SessionDescription.Type.OFFER, sdpdata));
            Objects.toString(localPeer2.signalingState());

            doAnswer2();


        } catch (Exception e) {
            Log.e(TAG, "localPeer is NULL" + e.toString());
        }
    }

    /**
     * Same flow as onOfferReceived for tile 3, using mj3.e(), onTryToStart3, localPeer3 and
     * doAnswer3.
     */
    @Override
    public void onOfferReceived3(JSONObject data) {
        setStatus("Received Offer 3");
        if (!mj3.e().d && !mj3.e().e) {
            onTryToStart3();
        }

        if (localPeer3 == null) {
            Log.e(TAG, "localPeer is NULL::isStarted::" + mj3.e().e + " IsChannelReady" + mj3.e().c);

            return;
        }

        try {
            String sdpdata = "";
            try {
                sdpdata = data.getString("sdp");
                if (sdpdata == null || sdpdata.equals("")) {
                    Log.e(TAG, "SDP NULL");
                    return;
                }

                if (sdpdata.length() > 150) {
                    String str = sdpdata.substring(0, 150);
                }
            } catch (Exception exception) {
                Log.e(TAG, "onOfferReceived::" + exception.toString());
            }

            localPeer3.setRemoteDescription(new gq2(22), new SessionDescription(SessionDescription.Type.OFFER, sdpdata));
            Objects.toString(localPeer3.signalingState());

            doAnswer3();


        } catch (Exception e) {
            Log.e(TAG, "localPeer is NULL" + e.toString());
        }
    }

    /**
     * Same flow as onOfferReceived for tile 4, using pj3.e(), onTryToStart4, localPeer4 and
     * doAnswer4.
     */
    @Override
    public void onOfferReceived4(JSONObject data) {
        setStatus("Received Offer 4");
        if (!pj3.e().d && !pj3.e().e) {
            onTryToStart4();
        }

        if (localPeer4 == null) {
            Log.e(TAG, "localPeer is NULL::isStarted::" + pj3.e().e + " IsChannelReady" + pj3.e().c);

            return;
        }

        try {
            String sdpdata = "";
            try {
                sdpdata = data.getString("sdp");
                if (sdpdata == null || sdpdata.equals("")) {
                    Log.e(TAG, "SDP NULL");
                    return;
                }

                if (sdpdata.length() > 150) {
                    String str = sdpdata.substring(0, 150);
                }
            } catch (Exception exception) {
                Log.e(TAG, "onOfferReceived::" + exception.toString());
            }

            localPeer4.setRemoteDescription(new gq2(22), new SessionDescription(SessionDescription.Type.OFFER, sdpdata));
            Objects.toString(localPeer4.signalingState());

            doAnswer4();


        } catch (Exception e) {
            Log.e(TAG, "localPeer is NULL" + e.toString());
        }
    }

    /**
     * Applies the remote reply to the offer this side made in doCall. The "type" field is
     * lowercased before fromCanonicalForm, so "ANSWER" and "answer" both map to ANSWER. A null
     * localPeer or a missing field lands in the catch and is only logged.
     */
    @Override
    public void onAnswerReceived(JSONObject data) {
        setStatus("Received Answer");

        try {
            localPeer.setRemoteDescription(new gq2(22),
                    new SessionDescription(SessionDescription.Type.fromCanonicalForm(data.getString("type").toLowerCase()), data.getString("sdp")));
        } catch (Exception e) {
            Log.e(TAG, "onAnswerReceived" + e.toString());
        }
    }

    /**
     * Tile-2 version of onAnswerReceived on localPeer2.
     */
    @Override
    public void onAnswerReceived2(JSONObject data) {
        setStatus("Received Answer");

        try {
            localPeer2.setRemoteDescription(new gq2(22),
                    new SessionDescription(SessionDescription.Type.fromCanonicalForm(data.getString("type").toLowerCase()), data.getString("sdp")));
        } catch (Exception e) {
            Log.e(TAG, "onAnswerReceived" + e.toString());
        }
    }

    /**
     * Tile-3 version of onAnswerReceived on localPeer3.
     */
    @Override
    public void onAnswerReceived3(JSONObject data) {
        setStatus("Received Answer3");

        try {
            localPeer3.setRemoteDescription(new gq2(22),
                    new SessionDescription(SessionDescription.Type.fromCanonicalForm(data.getString("type").toLowerCase()), data.getString("sdp")));
        } catch (Exception e) {
            Log.e(TAG,"onAnswerReceived:3:"+e.toString());
        }
    }

    /**
     * Tile-4 version of onAnswerReceived on localPeer4.
     */
    @Override
    public void onAnswerReceived4(JSONObject data) {
        setStatus("Received Answer4");

        try {
            localPeer4.setRemoteDescription(new gq2(22),
                    new SessionDescription(SessionDescription.Type.fromCanonicalForm(data.getString("type").toLowerCase()), data.getString("sdp")));
        } catch (Exception e) {
            Log.e(TAG,"onAnswerReceived:4:"+e.toString());
        }
    }

    /**
     * Adds a remote candidate to localPeer, with sdpMid from "id", the m-line index from "label"
     * and the candidate line from "candidate". A missing key throws, so that candidate is skipped
     * after logging.
     */
    @Override
    public void onIceCandidateReceived(JSONObject data) {
        try {
            Log.e(TAG,"onIceCandidateReceived::id:" + data.getString("id") + " label" + data.getInt("label") + " candidate:" + data.getString("candidate"));
            localPeer.addIceCandidate(new IceCandidate(data.getString("id"), data.getInt("label"), data.getString("candidate")));
        } catch (Exception e) {
            Log.e(TAG,"onIceCandidateReceived"+e.toString());
        }
    }

    /**
     * Tile-2 version of the remote-candidate handler on localPeer2.
     */
    @Override
    public void onIceCandidateReceived2(JSONObject data) {
        try {
            Log.e(TAG,"onIceCandidateReceived::id:"+data.getString("id")+" label"+data.getInt("label")+" candidate:"+data.getString("candidate"));
            localPeer2.addIceCandidate(new IceCandidate(data.getString("id"),data.getInt("label"),data.getString("candidate")));
        }catch (Exception e){
            Log.e(TAG,"onIceCandidateReceived"+e.toString());
        }
    }

    /**
     * Tile-3 version of the remote-candidate handler on localPeer3.
     */
    @Override
    public void onIceCandidateReceived3(JSONObject data) {
        try {
            Log.e(TAG,"onIceCandidateReceived:3:id:"+data.getString("id")+" label"+data.getInt("label")+" candidate:"+data.getString("candidate"));
            localPeer3.addIceCandidate(new IceCandidate(data.getString("id"),data.getInt("label"),data.getString("candidate")));
        }catch (Exception e){
            Log.e(TAG,"onIceCandidateReceived:3:"+e.toString());
        }
    }

    /**
     * Tile-4 version of the remote-candidate handler on localPeer4.
     */
    @Override
    public void onIceCandidateReceived4(JSONObject data) {
        try {
            Log.e(TAG,"onIceCandidateReceived::id:4:"+data.getString("id")+" label"+data.getInt("label")+" candidate:"+data.getString("candidate"));
            localPeer4.addIceCandidate(new IceCandidate(data.getString("id"),data.getInt("label"),data.getString("candidate")));
        }catch (Exception e){
            Log.e(TAG,"onIceCandidateReceived"+e.toString());
        }
    }

    /**
     * When gotUserMedia4 is set, reports "got user media" through pj3.e().c. Otherwise only the
     * status text changes.
     */
    @Override
    public void onCreatedRoom4() {
        setStatus("You created the room 4:"+gotUserMedia);
        if(gotUserMedia4){
            try {
                pj3.e().c("got user media");
            }
            catch(Exception ex){
                Log.e(TAG,ex.toString());
            }
        }
    }

    /**
     * Joining counterpart of onCreatedRoom4, with the same gotUserMedia4 condition.
     */
    @Override
    public void onJoinedRoom4() {
        setStatus("You joined the room 4 "+gotUserMedia);
        if(gotUserMedia4){
            try{
                pj3.e().c("got user media");
            }
            catch(Exception ex){
                Log.e(TAG,ex.toString());
            }
        }
    }

    @Override
    public void onNewPeerJoined4() {
        setStatus("Remote Peer 4 Joined");
    }

    /**
     * Reacts to the remote side leaving tile 1. The remote track is detached and disposed on the
     * UI thread, and qj3.e() is left with d true and c and e false. In that state onTryToStart
     * waits until c is set again, then creates a new peer and, because d is true, sends an offer
     * through doCall.
     */
    @Override
    public void onRemoteHangUp(String msg) {
        setStatus("Remote Peer hungup");
        try {
            if (!isFinishing() && remoteVideoView != null) {
                runOnUiThread(() -> detachRemoteVideoSink());
            }
        }
        catch(Exception e){
            Log.e(TAG,"onRemoteHangUp:"+e.toString());
            e.printStackTrace();
        }

        try {
            qj3.e().d = true;
            qj3.e().c = false;
            qj3.e().e = false;
        }
        catch(Exception e){
            Log.e(TAG,e.toString());
        }
    }

    /**
     * Tile-4 version of onRemoteHangUp, using remoteVideoView4, detachRemoteVideoSink4 and
     * pj3.e().
     */
    @Override
    public void onRemoteHangUp4(String msg) {
        setStatus("Remote Peer 4 hungup");
        try {
            if (!isFinishing() && remoteVideoView4 != null) {
                runOnUiThread(() -> detachRemoteVideoSink4());
            }
        }
        catch(Exception e){
            Log.e(TAG,"onRemoteHangUp:4:"+e.toString());
            e.printStackTrace();
        }

        try {
            pj3.e().d = true;
            pj3.e().c = false;
            pj3.e().e = false;
        }
        catch(Exception e){
            Log.e(TAG,e.toString());
        }
    }

    /**
     * When gotUserMedia3 is set, reports "got user media" through mj3.e().c.
     */
    @Override
    public void onCreatedRoom3() {
        setStatus("You created the room 3:"+gotUserMedia);
        if(gotUserMedia3){
            try {
                mj3.e().c("got user media");
            }
            catch(Exception ex){
                Log.e(TAG,ex.toString());
            }
        }
    }

    @Override
    public void onJoinedRoom3() {
        setStatus("You joined the room 3 "+gotUserMedia);
        if(gotUserMedia3){
            try{
                mj3.e().c("got user media");
            }
            catch(Exception ex){
                Log.e(TAG,ex.toString());
            }
        }
    }

    @Override
    public void onNewPeerJoined3() {
        setStatus("Remote Peer 3 Joined");
    }

    /**
     * Tile-3 version of onRemoteHangUp, using remoteVideoView3, detachRemoteVideoSink3 and
     * mj3.e().
     */
    @Override
    public void onRemoteHangUp3(String msg) {
        setStatus("Remote Peer 3 hungup");
        try {
            if (!isFinishing() && remoteVideoView3 != null) {
                runOnUiThread(() -> detachRemoteVideoSink3());
            }
        }
        catch(Exception e){
            Log.e(TAG,"onRemoteHangUp:3:"+e.toString());
            e.printStackTrace();
        }

        try {
            mj3.e().d = true;
            mj3.e().c = false;
            mj3.e().e = false;
        }
        catch(Exception e){
            Log.e(TAG,e.toString());
        }
    }

    /**
     * When gotUserMedia2 is set, reports "got user media" through jj3.e().c. StartAndRestart sets
     * that flag together with gotUserMedia.
     */
    @Override
    public void onCreatedRoom2() {
        setStatus("You created the room "+gotUserMedia);
        if(gotUserMedia2){
            try {
                jj3.e().c("got user media");
            }
            catch(Exception ex){
                Log.e(TAG,ex.toString());
            }
        }
    }

    @Override
    public void onJoinedRoom2() {
        setStatus("You joined the room "+gotUserMedia);
        if(gotUserMedia2){
            try{
                jj3.e().c("got user media");
            }
            catch(Exception ex){
                Log.e(TAG,ex.toString());
            }
        }
    }

    @Override
    public void onNewPeerJoined2() {
        setStatus("Remote Peer Joined");
    }

    /**
     * Tile-2 version of onRemoteHangUp, using remoteVideoView2, detachRemoteVideoSink2 and
     * jj3.e().
     */
    @Override
    public void onRemoteHangUp2(String msg) {
        setStatus("Remote Peer 2 hungup");
        try {
            if (!isFinishing() && remoteVideoView2 != null) {
                runOnUiThread(() -> detachRemoteVideoSink2());
            }
        }
        catch(Exception e){
            Log.e(TAG,"onRemoteHangUp:2:"+e.toString());
            e.printStackTrace();
        }

        try {
            jj3.e().d = true;
            jj3.e().c = false;
            jj3.e().e = false;
        }
        catch(Exception e){
            Log.e(TAG,e.toString());
        }
    }



    /**
     * Starts the tile-1 connection at most once per session. It needs e false and c true, builds
     * the peer, then sets e so later calls do nothing. It makes the offer only when d is set;
     * otherwise this side waits for the remote offer in onOfferReceived. Example: c true, e false
     * and d false create localPeer and send no offer.
     */
    @Override
    public void onTryToStart() {
        if (!qj3.e().e && qj3.e().c) {
            createPeerConnection();
            qj3.e().e = true;
            if (qj3.e().d) {
                doCall();
            }
        }
    }

    /**
     * Tile-2 version of onTryToStart, using jj3.e(), createPeerConnection2 and doCall2.
     */
    @Override
    public void onTryToStart2() {
        if (!jj3.e().e && jj3.e().c) {
            createPeerConnection2();
            jj3.e().e = true;
            if (jj3.e().d) {
                doCall2();
            }
        }
    }

    /**
     * Tile-3 version of onTryToStart, using mj3.e(), createPeerConnection3 and doCall3.
     */
    @Override
    public void onTryToStart3() {
        if (!mj3.e().e && mj3.e().c) {
            createPeerConnection3();
            mj3.e().e = true;
            if (mj3.e().d) {
                doCall3();
            }
        }
    }

    /**
     * Tile-4 version of onTryToStart, using pj3.e(), createPeerConnection4 and doCall4.
     */
    @Override
    public void onTryToStart4() {
        if (!pj3.e().e && pj3.e().c) {
            createPeerConnection4();
            pj3.e().e = true;
            if (pj3.e().d) {
                doCall4();
            }
        }
    }

    /**
     * Tile-1 room created. "got user media" is sent only after StartAndRestart has set
     * gotUserMedia.
     */
    @Override
    public void onCreatedRoom() {
        setStatus("Waiting for connections");
        if (gotUserMedia) {
            try {
                qj3.e().c("got user media");
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    @Override
    public void onNewPeerJoined() {

        setStatus("Remote Peer Joined");
    }


    /**
     * Same as onCreatedRoom but for joining an existing room; only the status text differs.
     */
    @Override
    public void onJoinedRoom() {
        setStatus("Waiting for connection");
        if (gotUserMedia) {
            try {
                qj3.e().c("got user media");
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    }


    /**
     * Leaving the screen ends the session: hangup sends "bye" and closes the peers, and the
     * renderers and EGL are released. onResume rebuilds all of it, so going through onStop and
     * then onResume means a full reconnect.
     */
    @Override
    public void onStop() {
        super.onStop();
        SayByeAndClose();
    }

    /**
     * Cancels any pending posts of updateTask on handler while the screen is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacks(updateTask);
        }
    }

    /**
     * onResume also releases the previous player before making a new one, so only the last player
     * is left to release here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayerAlert != null) {
            mediaPlayerAlert.release();
            mediaPlayerAlert = null;
        }
    }

    /**
     * Teardown shared by onStop and the Back key. hangup runs first so "bye" is sent before the
     * peers close, then RemoveSurfaces, then the keep-screen-on flag set in start is dropped. Each
     * step has its own try, so a failure in one does not skip the next.
     */
    private void SayByeAndClose() {
        try {
            hangup();
        }
        catch(Exception e){
            Log.e(TAG,"SayByeAndClose:"+e.toString());
        }

        try {
            RemoveSurfaces();
        }
        catch(Exception ex){
            Log.e(TAG,ex.toString());
        }

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    /**
     * Only prepares preferences, the EGL context and the layout. No connection starts here;
     * onResume, which follows, does that.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Uses the application context from BVRApplication; onResume repeats the same check.
        if (mContext == null) {
            mContext = BVRApplication.getAppContext();
        }



        if (mSharedPreferences == null) {
            mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        }

        rootEglBase = tryCreateEgl();

        // The stored tile count is read and then replaced by 1, so single-tile mode applies and
        // every numberOfTiles > 1 branch is skipped.
        numberOfTiles = mSharedPreferences.getInt("WebRTCViewerNumberOfTiles", 1);
        numberOfTiles = 1;


        LayoutInflater inflater = getLayoutInflater();

        View contentView = null;
        contentView = inflater.inflate(R.layout.google_tv_webrtc_gallery, null);



        // Keeps the screen on while this content view is shown, in addition to the window flag
        // that start sets.
        contentView.setKeepScreenOn(true);

        setContentView(contentView);

        IsBusyAtomic = new AtomicBoolean(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Builds a size-by-size QR bitmap of data through zi0.d. Failures are logged and give null,
     * which the callers pass straight to setImageBitmap.
     */
    public Bitmap generateQR(String data, int size) {
        try {
            return zi0.d(size, size, data);
        } catch (Exception e) {
            Log.e("generateQR()", e.getMessage());
            return null;
        }
    }

    /**
     * Releases the renderers of the active tiles first, then the EGL context they were initialised
     * from. isEGLInitAlready is cleared so that initVideos initialises the renderers again on the
     * next start.
     */
    private void RemoveSurfaces() {
        try {
            if (remoteVideoView != null) {
                remoteVideoView.clearImage();
                remoteVideoView.release();
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        try {
            if (numberOfTiles > 1) {
                if (remoteVideoView2 != null) {
                    remoteVideoView2.clearImage();
                    remoteVideoView2.release();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        try {
            if (numberOfTiles > 2) {
                if (remoteVideoView3 != null) {
                    remoteVideoView3.clearImage();
                    remoteVideoView3.release();
                }

                if (remoteVideoView4 != null) {
                    remoteVideoView4.clearImage();
                    remoteVideoView4.release();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        isEGLInitAlready=false;

        try{
            if(rootEglBase!= null){
                rootEglBase.release();
                rootEglBase = null;
            }
        } catch (Exception ex) {
            if (IsDebug) Log.e(TAG, ex.toString());
        }
    }

    /**
     * Starts a session only once. The first call sets the guard, sets qj3.e().a (and the other
     * tiles' a fields) from email, falling back to accountName for tile 1 when email is empty, and
     * calls start. Later calls do nothing until hangup clears the guard. Example: email "x" gives
     * "xkvr4", "x2kvr4", "x3kvr4" and "x4kvr4".
     */
    public void RestartAdapter(){
        if (!IsSupposetoBeInit) {
            IsSupposetoBeInit = true;

            if (!email.equals("")) {
                qj3.e().a = email + "kvr4";

                if (numberOfTiles > 1) {
                    jj3.e().a = email + "2kvr4";
                }

                if (numberOfTiles > 1) {
                    mj3.e().a = email + "3kvr4";
                    pj3.e().a = email + "4kvr4";
                }
            }
            else if(!accountName.equals("")){
                qj3.e().a = accountName + "kvr4";
            }

            // start keeps the screen awake and leads on to StartAndRestart.
            start();
        }
    }


    /**
     * Maps TV remote keys. Up and Down step the remote audio volume by 5, the play/pause keys only
     * report state, and Left and Right click and then fall through to normal focus handling. Back
     * tears down and finishes. A volume change needs both remotevideoTrack and audioTrack; without
     * them "No connection" is shown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    fxClick();

                    if (remotevideoTrack != null && audioTrack != null) {
                        // Capped at 100: for example 98 + 5 gives 100, and further presses stay at
                        // 100.
                        currentVolume = Math.min(currentVolume + 5, 100);
                        audioTrack.setVolume(currentVolume);
                        fxStatus("Volume: " + currentVolume);
                    } else {
                        fxStatus("No connection");
                    }
                    return true;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    fxClick();

                    if (remotevideoTrack != null && audioTrack != null) {
                        // Floored at 0: for example 3 - 5 gives 0.
                        currentVolume = Math.max(currentVolume - 5, 0);
                        audioTrack.setVolume(currentVolume);
                        fxStatus("Volume: " + currentVolume);
                    } else {
                        fxStatus("No connection");
                    }
                    return true;

                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    fxClick();

                    if (remotevideoTrack != null && audioTrack != null) {
                        fxStatus("Already running");
                    } else {
                        fxStatus("No connection");
                    }
                    return true;

                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    fxClick();
                    // super.onKeyDown keeps D-pad focus moving between controls after the click
                    // sound.
                    return super.onKeyDown(keyCode, event);

                case KeyEvent.KEYCODE_BACK:
                    fxClick();
                    fxStatus("Disconnecting…");
                    try {
                        // Teardown runs before finish. onStop later calls SayByeAndClose again,
                        // and hangup then finds the peers already null.
                        SayByeAndClose();
                    } catch (Exception e) { Log.e(TAG, e.toString()); }
                    try {
                        finish();
                    } catch (Exception e) { Log.e(TAG, e.toString()); }
                    return true;

                default:
                    // Returning false reports the key as not handled here, so the system default
                    // applies.
                    return false;
            }
        } catch (Exception e) {
            rd0.y(e, new StringBuilder("onKeyDown: "), TAG);
            return false;
        }
    }



    /**
     * Runs on every return to the screen. It rebinds the controls, clears the busy and tile-init
     * flags, reads the scale type and rotation, loads the alert sound and starts listening.
     * Because onStop closed everything, each session begins here.
     */
    @Override
    public void onResume() {
        super.onResume();


        if (mContext == null) {
            mContext = BVRApplication.getAppContext();
        }

        if (mSharedPreferences == null) {
            mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        }

        SetFabs();

        if (IsBusyAtomic == null) {
            IsBusyAtomic = new AtomicBoolean();
        }

        IsBusyAtomic.set(false);

        IsInitAlready=false;
        IsInit2TilesAlready = false;
        IsInit3TilesAlready = false;
        IsInit4TilesAlready = false;

        scaleType = mSharedPreferences.getInt("WebRTCTVScaleType", 0);

        // The alert is fixed to the raw resource named "sms", which getIdentifier looks up by name
        // in this package.
        motionalertsound = "sms";

        try {
            int resID;
            if (!motionalertsound.equals("none")) {
                resID = getResources().getIdentifier(motionalertsound, "raw", mContext.getPackageName());
                try {
                    if (mediaPlayerAlert != null) {
                        // The previous player is released before it is replaced, so repeated
                        // resumes do not keep old players around.
                        mediaPlayerAlert.release();
                    }
                    mediaPlayerAlert = MediaPlayer.create(mContext, resID);
                } catch (Exception ex) {
                    Log.e(TAG, ex.toString());
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }

        // The rotation read here decides the mirroring of the tile-1 renderer in StartAndRestart.
        rotate=mSharedPreferences.getInt("GoogleTVViewerScaleRotate", 0);



        StartListen();
    }

    /**
     * Builds what a session needs, in dependency order. First the renderers on the EGL context and
     * the ICE server list. Then each active tile's a field is set and this activity is passed to
     * its f. Then the global PeerConnectionFactory is initialised and one factory is built per
     * active tile. Finally it marks media as ready and, for each tile whose d is already set,
     * calls onTryToStart. Any exception stops the rest of the setup and is only logged.
     */
    private void StartAndRestart() {
        try {
            initVideos();
            getIceServers();

            qj3.e().a = email + "kvr4";

            qj3.e().f(this);

            if (numberOfTiles > 1) {
                jj3.e().a = email + "2kvr4";
                jj3.e().f(this);
            }

            if (numberOfTiles > 2) {
                mj3.e().a = email + "3kvr4";
                mj3.e().f(this);
                pj3.e().a = email + "4kvr4";
                pj3.e().f(this);
            }

            //initialize PeerConnectionFactory globals.
            PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(this).createInitializationOptions());
            if (numberOfTiles > 1) {
                PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(this).createInitializationOptions());
            }
            if (numberOfTiles > 2) {
                PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(this).createInitializationOptions());
                PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(this).createInitializationOptions());
            }

            // Factories may only be built after PeerConnectionFactory.initialize. Any tile-1
            // factory from an earlier start is disposed before it is replaced.
            PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();

            // Needs rootEglBase: if EGL creation failed, getEglBaseContext throws here and the
            // catch ends the setup.
            DefaultVideoDecoderFactory defaultVideoDecoderFactory = new DefaultVideoDecoderFactory(rootEglBase.getEglBaseContext());
            SoftwareVideoEncoderFactory renderEncoderFactory = new SoftwareVideoEncoderFactory();
            SoftwareVideoDecoderFactory renderDecoderFactory = new SoftwareVideoDecoderFactory();

            //Create a new PeerConnectionFactory instance using software video encoder and decoder
            if (peerConnectionFactory != null) {
                peerConnectionFactory.dispose();
            }
            // The tile-1 factory uses the software video encoder and decoder factories.
            peerConnectionFactory = PeerConnectionFactory.builder().setOptions(options).setVideoEncoderFactory(renderEncoderFactory).setVideoDecoderFactory(renderDecoderFactory).createPeerConnectionFactory();

            if (numberOfTiles > 1) {
                PeerConnectionFactory.Options options2 = new PeerConnectionFactory.Options();

                DefaultVideoDecoderFactory defaultVideoDecoderFactory2 = new DefaultVideoDecoderFactory(rootEglBase.getEglBaseContext());
                SoftwareVideoEncoderFactory renderEncoderFactory2 = new SoftwareVideoEncoderFactory();
                SoftwareVideoDecoderFactory renderDecoderFactory2 = new SoftwareVideoDecoderFactory();

                peerConnectionFactory2 = PeerConnectionFactory.builder().setOptions(options2).setVideoEncoderFactory(renderEncoderFactory2).setVideoDecoderFactory(renderDecoderFactory2).createPeerConnectionFactory();
            }

            // Tiles 3 and 4 each get their own factory, both under the > 2 check.
            if (numberOfTiles > 2) {
                PeerConnectionFactory.Options options2 = new PeerConnectionFactory.Options();

                DefaultVideoDecoderFactory defaultVideoDecoderFactory2 = new DefaultVideoDecoderFactory(rootEglBase.getEglBaseContext());
                SoftwareVideoEncoderFactory renderEncoderFactory2 = new SoftwareVideoEncoderFactory();
                SoftwareVideoDecoderFactory renderDecoderFactory2 = new SoftwareVideoDecoderFactory();

                peerConnectionFactory3 = PeerConnectionFactory.builder().setOptions(options2).setVideoEncoderFactory(renderEncoderFactory2).setVideoDecoderFactory(renderDecoderFactory2).createPeerConnectionFactory();

                PeerConnectionFactory.Options options3 = new PeerConnectionFactory.Options();

                DefaultVideoDecoderFactory defaultVideoDecoderFactory3 = new DefaultVideoDecoderFactory(rootEglBase.getEglBaseContext());
                SoftwareVideoEncoderFactory renderEncoderFactory3 = new SoftwareVideoEncoderFactory();
                SoftwareVideoDecoderFactory renderDecoderFactory3 = new SoftwareVideoDecoderFactory();

                peerConnectionFactory4 = PeerConnectionFactory.builder().setOptions(options3).setVideoEncoderFactory(renderEncoderFactory3).setVideoDecoderFactory(renderDecoderFactory3).createPeerConnectionFactory();
            }




            audioConstraints = new MediaConstraints();

            videoConstraints = new MediaConstraints();

            // Mirroring follows rotate from preferences: 90 and 270 show the image unmirrored, and
            // any other value mirrored.
            if(remoteVideoView != null) {
                if (rotate == 90 || rotate == 270) {
                    remoteVideoView.setMirror(false);
                } else {
                    remoteVideoView.setMirror(true);
                }
            }

            // From here on, onCreatedRoom/onJoinedRoom (and their tile-2 versions) send "got user
            // media".
            gotUserMedia=true;
            gotUserMedia2=true;

            // If d is already set on qj3.e(), the start is tried now instead of waiting for
            // another callback.
            if (qj3.e().d) {
                onTryToStart();
            }
            if (numberOfTiles > 1) {
                if (jj3.e().d) {
                    onTryToStart2();
                }
            }

            if (numberOfTiles > 2) {
                if (mj3.e().d) {
                    onTryToStart3();
                }

                if (pj3.e().d) {
                    onTryToStart4();
                }
            }

        } catch (Exception e) {
            Log.e(TAG,e.toString());
        }

    }

    /**
     * Resets the busy flag and the per-tile init flags, shows the waiting status and calls
     * RestartAdapter. RestartAdapter starts a session only if none is marked as running.
     */
    public final void StartListen() {
        try {
            setStatus("waiting for connection...");
            IsBusyAtomic.set(false);

            IsInitAlready=false;
            IsInit2TilesAlready = false;
            IsInit3TilesAlready = false;
            IsInit4TilesAlready = false;

            RestartAdapter();
        }
        catch(Exception e){
            Log.e(TAG,e.toString());
        }
    }

    /**
     * Posts i(this, 11, message) to the UI thread, skipping it while the activity is finishing.
     */
    private void ToastMe(String message) {
        try {
            if (!isFinishing()) {
                runOnUiThread(new i(this, 11, message));
            }
        }
        catch(Exception e)
        {
            if(IsDebug) Log.e(TAG,e.toString());
        }
    }

    private void updateVideoViews(final boolean remoteVisible) {



    }

    /**
     * Gives a view TV-style feedback: focus scales it to 1.2x and hover-enter to 1.18x, over 160
     * ms. Losing focus, or any other hover action, brings it back to 1x.
     */
    private void applyTvFocusBehavior(View root) {
        root.setOnFocusChangeListener((v, hasFocus) -> scaleOnFocusChange(v, hasFocus));
        root.setOnHoverListener((v, e) -> scaleOnHover(v, e));
    }

    /**
     * Goes out over the data channel as "-cBabyFlipFlash" through SendTextCommand.
     */
    public final void SendFlashlightFlip() {
        SendTextCommand("BabyFlipFlash");
    }

    /**
     * The status changes here only when a channel exists. Otherwise SendTextCommand shows "connect
     * first".
     */
    public final void SendSnapshotRequest() {

        if(localDataChannel != null){
            setStatus("request capture");
        }
        SendTextCommand("BabyCaptureImage");
    }

    public final void SendSwitchCamera() {

        SendTextCommand("BabySwitchCamera");
    }

    public final void SendZoomInRequest() {
        SendTextCommand("BabyZoomIn");
    }

    public final void SendZoomOutRequest() {
        SendTextCommand("BabyZoomOut");
    }

    /**
     * Initialises the renderers of the active tiles on the shared EGL context once per session.
     * The flag is set before the work, so a failure inside the try is logged and not retried until
     * RemoveSurfaces clears it. setZOrderMediaOverlay(true) puts each video surface above other
     * plain SurfaceViews while keeping it behind the window's own views.
     */
    private void initVideos() {
        if (!isEGLInitAlready) {
            isEGLInitAlready = true;
            if (rootEglBase == null) {
                rootEglBase = tryCreateEgl();
            }
            try {

                // InitOneView sets remoteVideoView before this runs. It is initialised with no
                // renderer-events callback.
                remoteVideoView.init(rootEglBase.getEglBaseContext(), null);
                remoteVideoView.setZOrderMediaOverlay(true);

                if (numberOfTiles > 1) {
                    remoteVideoView2.init(rootEglBase.getEglBaseContext(), null);
                    remoteVideoView2.setZOrderMediaOverlay(true);
                }

                if (numberOfTiles > 2) {
                    remoteVideoView3.init(rootEglBase.getEglBaseContext(), null);
                    remoteVideoView3.setZOrderMediaOverlay(true);

                    remoteVideoView4.init(rootEglBase.getEglBaseContext(), null);
                    remoteVideoView4.setZOrderMediaOverlay(true);
                }
            }
            catch(Exception e){
                Log.e(TAG,e.toString());
            }
        }
    }

    /**
     * Looks up the renderer views for the active tiles and keeps any view already found.
     */
    private void initViews() {
        if (remoteVideoView == null) {
            remoteVideoView = findViewById(R.id.remote_gl_surface_view);
        }

        if (numberOfTiles > 1 && remoteVideoView2 == null) {
            remoteVideoView2 = findViewById(R.id.remote_gl_surface_view2);
        }

        if (numberOfTiles > 2) {
            if (remoteVideoView3 == null) {
                remoteVideoView3 = findViewById(R.id.remote_gl_surface_view3);
            }

            if (remoteVideoView4 == null) {
                remoteVideoView4 = findViewById(R.id.remote_gl_surface_view4);
            }
        }
    }

    /**
     * Picks a camera. It first tries the device whose name equals cameraID and records whether it
     * faces front. Failing that, it takes the first device that does not face front. It returns
     * null when neither yields a capturer. Example: names ["0","1"] with cameraID "0" return a
     * capturer for "0" straight away.
     */
    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator) {
        final String[] deviceNames = enumerator.getDeviceNames();

        // First, try to find the camera with the configured id
        Logging.d(TAG, "Looking for front facing cameras.");
        for (String deviceName : deviceNames) {
            if(deviceName.equals(cameraID)){
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);
                IsFrontFacing = enumerator.isFrontFacing(deviceName);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        // Configured camera not found, try a camera that is not front facing
        Logging.d(TAG, "Looking for other cameras.");
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                Logging.d(TAG, "Creating other camera capturer.");
                CameraVideoCapturer videoCapturer = enumerator.createCapturer(deviceName, null);

                if (videoCapturer != null) {
                    return videoCapturer;
                }
            }
        }

        return null;
    }

    int currentIndexPointer=0;

    /**
     * Rebuilds the ICE server list from scratch on every call. It holds each STUN URL in STUNList
     * with a secure TLS policy, then one TURN relay with a username and password. All four tiles
     * share the result.
     */
    private void getIceServers() {
        peerIceServers = new ArrayList<>();

        for (String currentStun : STUNList) {
            PeerConnection.IceServer.Builder builder = PeerConnection.IceServer.builder(currentStun);
            builder.setTlsCertPolicy(PeerConnection.TlsCertPolicy.TLS_CERT_POLICY_SECURE);
            PeerConnection.IceServer peer = builder.createIceServer();
            peerIceServers.add(peer);
        }

        PeerConnection.IceServer peer = PeerConnection.IceServer.builder("turn:openrelay.metered.ca:80")
                .setUsername("<TURN_USERNAME>")
                .setPassword("<TURN_PASSWORD>")
                .createIceServer();
        peerIceServers.add(peer);
    }

    /**
     * Creates the tile-1 peer and its data channel. It needs peerConnectionFactory and
     * peerIceServers from StartAndRestart; if either is missing, the exception is logged and
     * localPeer keeps its previous value.
     */
    private void createPeerConnection() {
        try {
            // Settings: TCP candidates allowed, all transport types, one bundled transport with
            // RTCP multiplexed on it, continual candidate gathering, an ECDSA certificate and Plan
            // B SDP. The other tiles use the same settings.
            PeerConnection.RTCConfiguration rtcConfiguration = new PeerConnection.RTCConfiguration(peerIceServers);
            rtcConfiguration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.ENABLED;
            rtcConfiguration.iceTransportsType = PeerConnection.IceTransportsType.ALL;
            rtcConfiguration.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
            rtcConfiguration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
            rtcConfiguration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
            rtcConfiguration.keyType = PeerConnection.KeyType.ECDSA;
            rtcConfiguration.sdpSemantics = PeerConnection.SdpSemantics.PLAN_B;
            rtcConfiguration.candidateNetworkPolicy = PeerConnection.CandidateNetworkPolicy.ALL;

            // u24 receives this peer's events; the tile-2 to tile-4 peers use w24, y24 and a34.
            localPeer = peerConnectionFactory.createPeerConnection(rtcConfiguration, new u24(this));

            // The channel is created before any offer or answer, so it is negotiated with the
            // session. t1 is registered as its DataChannel.Observer.
            localDataChannel = localPeer.createDataChannel("sendDataChannel", new DataChannel.Init());
            localDataChannel.registerObserver(new t1(this));
        }
        catch(Exception e){
            Log.e(TAG,e.toString());
        }
    }

    /**
     * Tile-2 version of createPeerConnection on peerConnectionFactory2, with u1 observing the
     * channel.
     */
    private void createPeerConnection2() {
        try {
            PeerConnection.RTCConfiguration rtcConfiguration2 = new PeerConnection.RTCConfiguration(peerIceServers);
            rtcConfiguration2.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.ENABLED;
            rtcConfiguration2.iceTransportsType = PeerConnection.IceTransportsType.ALL;
            rtcConfiguration2.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
            rtcConfiguration2.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
            rtcConfiguration2.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
            rtcConfiguration2.keyType = PeerConnection.KeyType.ECDSA;
            rtcConfiguration2.sdpSemantics = PeerConnection.SdpSemantics.PLAN_B;
            rtcConfiguration2.candidateNetworkPolicy = PeerConnection.CandidateNetworkPolicy.ALL;

            localPeer2 = peerConnectionFactory2.createPeerConnection(rtcConfiguration2, new w24(this));

            localDataChannel2 = localPeer2.createDataChannel("sendDataChannel", new DataChannel.Init());
            localDataChannel2.registerObserver(new u1(this));
        }
        catch (Exception e){
            Log.e(TAG,e.toString());
        }
    }

    /**
     * Tile-3 version of createPeerConnection on peerConnectionFactory3, with v1 observing the
     * channel.
     */
    private void createPeerConnection3() {
        try {
            PeerConnection.RTCConfiguration rtcConfiguration3 = new PeerConnection.RTCConfiguration(peerIceServers);
            rtcConfiguration3.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.ENABLED;
            rtcConfiguration3.iceTransportsType = PeerConnection.IceTransportsType.ALL;
            rtcConfiguration3.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
            rtcConfiguration3.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
            rtcConfiguration3.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
            rtcConfiguration3.keyType = PeerConnection.KeyType.ECDSA;
            rtcConfiguration3.sdpSemantics = PeerConnection.SdpSemantics.PLAN_B;
            rtcConfiguration3.candidateNetworkPolicy = PeerConnection.CandidateNetworkPolicy.ALL;

            localPeer3 = peerConnectionFactory3.createPeerConnection(rtcConfiguration3, new y24(this));

            localDataChannel3 = localPeer3.createDataChannel("sendDataChannel", new DataChannel.Init());
            localDataChannel3.registerObserver(new v1(this));
        }
        catch (Exception e){
            Log.e(TAG,e.toString());
        }
    }

    /**
     * Tile-4 version of createPeerConnection on peerConnectionFactory4, with w1 observing the
     * channel.
     */
    private void createPeerConnection4() {
        try {
            PeerConnection.RTCConfiguration rtcConfiguration4 = new PeerConnection.RTCConfiguration(peerIceServers);
            rtcConfiguration4.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.ENABLED;
            rtcConfiguration4.iceTransportsType = PeerConnection.IceTransportsType.ALL;
            rtcConfiguration4.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
            rtcConfiguration4.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
            rtcConfiguration4.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
            rtcConfiguration4.keyType = PeerConnection.KeyType.ECDSA;
            rtcConfiguration4.sdpSemantics = PeerConnection.SdpSemantics.PLAN_B;
            rtcConfiguration4.candidateNetworkPolicy = PeerConnection.CandidateNetworkPolicy.ALL;

            localPeer4 = peerConnectionFactory4.createPeerConnection(rtcConfiguration4, new a34(this));

            localDataChannel4 = localPeer4.createDataChannel("sendDataChannel", new DataChannel.Init());
            localDataChannel4.registerObserver(new w1(this));
        }
        catch (Exception e){
            Log.e(TAG,e.toString());
        }
    }

    /**
     * Answers the offer applied in onOfferReceived and asks to receive both audio and video. A
     * null localPeer is caught and logged.
     */
    private void doAnswer() {
        try {
            MediaConstraints constraints = new MediaConstraints();
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
            constraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
            constraints.optional.add(new MediaConstraints.KeyValuePair("RtpDataChannels", "true"));
            constraints.optional.add(new MediaConstraints.KeyValuePair("internalSctpDataChannels", "true"));

            // c2 receives the created answer.
            localPeer.createAnswer(new c2(this), constraints);
        }
        catch (Exception e){
            Log.e(TAG,e.toString());
        }
    }

    /**
     * Tile-2 answer on localPeer2; d2 receives the result.
     */
    private void doAnswer2() {
        try {
            MediaConstraints constraints = new MediaConstraints();
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
            constraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
            constraints.optional.add(new MediaConstraints.KeyValuePair("RtpDataChannels", "true"));
            constraints.optional.add(new MediaConstraints.KeyValuePair("internalSctpDataChannels", "true"));

            localPeer2.createAnswer(new d2(this), constraints);
        }
        catch (Exception e){
            Log.e(TAG,e.toString());
        }
    }

    /**
     * Tile-3 answer on localPeer3; e2 receives the result.
     */
    private void doAnswer3() {
        try {
            MediaConstraints constraints = new MediaConstraints();
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
            constraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
            constraints.optional.add(new MediaConstraints.KeyValuePair("RtpDataChannels", "true"));
            constraints.optional.add(new MediaConstraints.KeyValuePair("internalSctpDataChannels", "true"));

            localPeer3.createAnswer(new e2(this), constraints);
        }
        catch (Exception e){
            Log.e(TAG,e.toString());
        }
    }

    /**
     * Tile-4 answer on localPeer4; f2 receives the result.
     */
    private void doAnswer4() {
        try {
            MediaConstraints constraints = new MediaConstraints();
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
            constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
            constraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
            constraints.optional.add(new MediaConstraints.KeyValuePair("RtpDataChannels", "true"));
            constraints.optional.add(new MediaConstraints.KeyValuePair("internalSctpDataChannels", "true"));

            localPeer4.createAnswer(new f2(this), constraints);
        }
        catch (Exception e){
            Log.e(TAG,e.toString());
        }
    }

    /**
     * Wraps doCall so that an exception while creating the offer is printed instead of thrown.
     */
    private void call() {
        try {
            doCall();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates the tile-1 offer asking to receive audio and video, with y1 receiving the result.
     * There is no try here, so a null localPeer throws to the caller.
     */
    private void doCall() {
        MediaConstraints constraints = new MediaConstraints();
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        constraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
        constraints.optional.add(new MediaConstraints.KeyValuePair("RtpDataChannels", "true"));
        constraints.optional.add(new MediaConstraints.KeyValuePair("internalSctpDataChannels", "true"));

        localPeer.createOffer(new y1(this), constraints);
    }

    /**
     * Tile-2 offer on localPeer2; z1 receives the result.
     */
    private void doCall2() {
        MediaConstraints constraints = new MediaConstraints();
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        constraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
        constraints.optional.add(new MediaConstraints.KeyValuePair("RtpDataChannels", "true"));
        constraints.optional.add(new MediaConstraints.KeyValuePair("internalSctpDataChannels", "true"));

        localPeer2.createOffer(new z1(this), constraints);
    }

    /**
     * Tile-3 offer on localPeer3; a2 receives the result.
     */
    private void doCall3() {
        MediaConstraints constraints = new MediaConstraints();
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        constraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
        constraints.optional.add(new MediaConstraints.KeyValuePair("RtpDataChannels", "true"));
        constraints.optional.add(new MediaConstraints.KeyValuePair("internalSctpDataChannels", "true"));

        localPeer3.createOffer(new a2(this), constraints);
    }

    /**
     * Tile-4 offer on localPeer4; b2 receives the result.
     */
    private void doCall4() {
        MediaConstraints constraints = new MediaConstraints();
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        constraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
        constraints.optional.add(new MediaConstraints.KeyValuePair("RtpDataChannels", "true"));
        constraints.optional.add(new MediaConstraints.KeyValuePair("internalSctpDataChannels", "true"));

        localPeer4.createOffer(new b2(this), constraints);
    }




    /**
     * Puts localAudioTrack and localVideoTrack into a local stream with id "102" and adds it to
     * localPeer. Both tracks must exist beforehand.
     */
    private void addStreamToLocalPeer() {
        try {
            long currentTimeStamp= System.currentTimeMillis();

            localstream = peerConnectionFactory.createLocalMediaStream("102");
            localstream.addTrack(localAudioTrack);
            localstream.addTrack(localVideoTrack);
            localPeer.addStream(localstream);

            currentTimeStamp= System.currentTimeMillis();
        }catch (Exception e){
            rd0.y(e,new StringBuilder("addStreamToLocalPeer::"),TAG);
        }
    }

    /**
     * Received remote peer's media stream. we will get the first video track and render it
     */

    public final void gotRemoteStream(MediaStream stream) {



        // Needs localPeer and at least one video track. Track 0 is used and any others are
        // ignored. The first audio track, if there is one, becomes audioTrack for the volume keys.
        // The attach itself runs on the UI thread.
        try {
            if (localPeer == null) {
                Log.e(TAG, "Localpeer is null");
                return;
            }

            //we have remote video stream. add to the renderer.
            if (stream.videoTracks == null) {
                Log.e(TAG, "Localpeer is null");
                return;
            }

            if (stream.videoTracks.size() < 1) {
                Log.e(TAG, "Localpeer is null");
                return;
            }


            final VideoTrack videoTrack = stream.videoTracks.get(0);
            remotevideoTrack = videoTrack;

            if (stream.audioTracks.size() > 0) {
                AudioTrack audioTrack1 = stream.audioTracks.get(0);
                audioTrack = audioTrack1;
            }


            // A finishing activity skips the attach, so no sink is added while the views are being
            // torn down.
            if (isFinishing()) {
                Log.e(TAG, "Gor RemoteStream::Activity is NULL");
            } else {
                runOnUiThread(() -> attachRemoteVideoSink());
            }
        }
        catch(Exception ex){
            Log.e(TAG, ex.toString());
        }
    }

    /**
     * Tile-2 version of gotRemoteStream. It keeps no audio track, so the volume keys act only on
     * tile 1.
     */
    public final void gotRemoteStream2(MediaStream stream) {

        try {
            if (localPeer2 == null) {
                Log.e(TAG, "Localpeer is null");
                return;
            }

            //we have remote video stream. add to the renderer.
            if (stream.videoTracks == null) {
                Log.e(TAG, "Localpeer is null");
                return;
            }

            if (stream.videoTracks.size() < 1) {
                Log.e(TAG, "Localpeer is null");
                return;
            }

            final VideoTrack videoTrack2 = stream.videoTracks.get(0);
            remotevideoTrack2 = videoTrack2;

            if (isFinishing()) {
                Log.e(TAG, "Gor RemoteStream::Activity is NULL");
            } else {
                runOnUiThread(() -> attachRemoteVideoSink2());
            }
        }
        catch(Exception ex){
            Log.e(TAG, ex.toString());
        }
    }

    /**
     * Tile-3 version of gotRemoteStream, storing remotevideoTrack3 and attaching through
     * attachRemoteVideoSink3.
     */
    public final void gotRemoteStream3(MediaStream stream) {

        try {
            if (localPeer3 == null) {
                Log.e(TAG, "Localpeer is null");
                return;
            }

            //we have remote video stream. add to the renderer.
            if (stream.videoTracks == null) {
                Log.e(TAG, "Localpeer is null");
                return;
            }

            if (stream.videoTracks.size() < 1) {
                Log.e(TAG, "Localpeer is null");
                return;
            }

            final VideoTrack videoTrack3 = stream.videoTracks.get(0);
            remotevideoTrack3 = videoTrack3;

            if (isFinishing()) {
                Log.e(TAG, "Gor RemoteStream::Activity is NULL");
            } else {
                runOnUiThread(() -> attachRemoteVideoSink3());
            }
        }
        catch(Exception ex){
            Log.e(TAG, ex.toString());
        }
    }

    /**
     * Tile-4 version of gotRemoteStream, storing remotevideoTrack4 and attaching through
     * attachRemoteVideoSink4.
     */
    public final void gotRemoteStream4(MediaStream stream) {

        try {
            if (localPeer4 == null) {
                Log.e(TAG, "Localpeer is null");
                return;
            }

            //we have remote video stream. add to the renderer.
            if (stream.videoTracks == null) {
                Log.e(TAG, "Localpeer is null");
                return;
            }

            if (stream.videoTracks.size() < 1) {
                Log.e(TAG, "Localpeer is null");
                return;
            }

            final VideoTrack videoTrack4 = stream.videoTracks.get(0);
            remotevideoTrack4 = videoTrack4;

            if (isFinishing()) {
                Log.e(TAG, "Gor RemoteStream::Activity is NULL");
            } else {
                runOnUiThread(() -> attachRemoteVideoSink4());
            }
        }
        catch(Exception ex){
            Log.e(TAG, ex.toString());
        }
    }

    /**
     * Connects the tile-1 remote track to its renderer through a new b34. The sink is added to the
     * track and the track enabled first; then the sink's a field is set to remoteVideoView while
     * holding the sink's monitor. The sink object is created before the view check, so a null view
     * leaves remoteVideoSink set but not added to the track.
     */
    private void attachRemoteVideoSink() {
        try {
            remoteVideoSink = new b34();

            if (remoteVideoView == null) {
                Log.e(TAG, "Remote Video View is null");
                return;
            }

            remotevideoTrack.addSink(remoteVideoSink);
            remotevideoTrack.setEnabled(true);

            synchronized (remoteVideoSink) {
                remoteVideoSink.a = remoteVideoView;
            }
        }
        catch(Exception e){
            Log.e(TAG,"gotRemoteStream::"+e.toString());
        }
    }

    /**
     * Tile-2 version of attachRemoteVideoSink with remotevideoTrack2 and remoteVideoView2.
     */
    private void attachRemoteVideoSink2() {
        try {
            remoteVideoSink2 = new b34();

            if (remoteVideoView2 == null) {
                Log.e(TAG, "Remote Video View is null");
                return;
            }

            remotevideoTrack2.addSink(remoteVideoSink2);
            remotevideoTrack2.setEnabled(true);

            synchronized (remoteVideoSink2) {
                remoteVideoSink2.a = remoteVideoView2;
            }
        }
        catch(Exception e){
            Log.e(TAG,"gotRemoteStream::"+e.toString());
        }

    }

    /**
     * Tile-3 version of attachRemoteVideoSink with remotevideoTrack3 and remoteVideoView3.
     */
    private void attachRemoteVideoSink3() {
        try {
            remoteVideoSink3 = new b34();

            if (remoteVideoView3 == null) {
                Log.e(TAG, "Remote Video View is null");
                return;
            }

            remotevideoTrack3.addSink(remoteVideoSink3);
            remotevideoTrack3.setEnabled(true);

            synchronized (remoteVideoSink3) {
                remoteVideoSink3.a = remoteVideoView3;
            }
        }
        catch(Exception e){
            Log.e(TAG,"gotRemoteStream::"+e.toString());
        }

    }

    /**
     * Tile-4 version of attachRemoteVideoSink with remotevideoTrack4 and remoteVideoView4.
     */
    private void attachRemoteVideoSink4() {
        try {
            remoteVideoSink4 = new b34();

            if (remoteVideoView4 == null) {
                Log.e(TAG, "Remote Video View is null");
                return;
            }

            remotevideoTrack4.addSink(remoteVideoSink4);
            remotevideoTrack4.setEnabled(true);

            synchronized (remoteVideoSink4) {
                remoteVideoSink4.a = remoteVideoView4;
            }
        }
        catch(Exception e){
            Log.e(TAG,"gotRemoteStream::"+e.toString());
        }

    }

    /**
     * Runs on the UI thread from onRemoteHangUp. It removes the renderer from the track's sinks
     * and disposes the track, which must not be used after that. A null track throws and is
     * logged.
     */
    private void detachRemoteVideoSink() {
        try {
            remotevideoTrack.removeSink(remoteVideoView);
            remotevideoTrack.dispose();
        }
        catch(Exception e){
            Log.e(TAG,"onRemoteHangUp::"+e.toString());
        }
    }

    /**
     * Tile-2 version of detachRemoteVideoSink.
     */
    private void detachRemoteVideoSink2() {
        try {
            remotevideoTrack2.removeSink(remoteVideoView2);
            remotevideoTrack2.dispose();
        }
        catch(Exception e){
            Log.e(TAG,"onRemoteHangUp:2:"+e.toString());
        }
    }

    /**
     * Tile-3 version of detachRemoteVideoSink.
     */
    private void detachRemoteVideoSink3() {
        try {
            remotevideoTrack3.removeSink(remoteVideoView3);
            remotevideoTrack3.dispose();
        }
        catch(Exception e){
            Log.e(TAG,"onRemoteHangUp:3:"+e.toString());
        }
    }

    /**
     * Tile-4 version of detachRemoteVideoSink.
     */
    private void detachRemoteVideoSink4() {
        try {
            remotevideoTrack4.removeSink(remoteVideoView4);
            remotevideoTrack4.dispose();
        }
        catch(Exception e){
            Log.e(TAG,"onRemoteHangUp:4:"+e.toString());
        }
    }

    /**
     * Sends locally gathered ice candidates to the remote peer through the signalling channel.
     */

    public void onIceCandidateReceived(IceCandidate event) {

        //we have gotten ice candidate. sent to remote peer using signalling channel
        try {
            // Tiles 2 to 4 go through jj3, mj3 and pj3 in the overloads below. Errors are only
            // logged, so a failed send loses that candidate.
            qj3.e().b(event);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    public void onIceCandidateReceived2(IceCandidate event) {

        //we have gotten ice candidate. sent to remote peer using signalling channel
        try {
            jj3.e().b(event);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    public void onIceCandidateReceived3(IceCandidate event) {

        //we have gotten ice candidate. sent to remote peer using signalling channel
        try {
            mj3.e().b(event);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    public void onIceCandidateReceived4(IceCandidate event) {

        //we have gotten ice candidate. sent to remote peer using signalling channel
        try {
            pj3.e().b(event);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }



    /**
     * Status texts closer than 200 ms to the last shown one are dropped, not delayed, so a burst
     * keeps only its first message. Example: calls at 1000 ms, 1150 ms and 1250 ms show the first
     * and the third. The text itself is set on the UI thread.
     */
    public final void setStatus(String result) {
        try {
            long now = SystemClock.uptimeMillis();
            if (now - lastStatusTs < STATUS_THROTTLE_MS) return;
            lastStatusTs = now;

            runOnUiThread(() -> showStatusText(result));
        } catch (Exception e) {
            Log.e(TAG,e.toString());
        }
    }

    /**
     * Shows the text at full opacity, then fades it to 0.4 over one second.
     */
    private void showStatusText(String result) {
        try {
            if (txtStatus != null) {
                txtStatus.setText(result);
                txtStatus.setAlpha(1f);
                txtStatus.animate().alpha(0.4f).setDuration(1000).start();
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Creates a new EGL context with no shared parent and the plain config. Catching Throwable
     * covers Errors as well as exceptions, so callers get null instead of a crash.
     */
    private EglBase tryCreateEgl() {
        try {
            return EglBase.create(null, EglBase.CONFIG_PLAIN);
        } catch (Throwable t) {
            Log.e(TAG, "EGL create failed", t);
            return null;
        }
    }


    /**
     * Keeps the window awake for the session (SayByeAndClose clears the flag) and goes on to
     * InitOneView.
     */
    private void start(){
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        InitOneView();
    }

    private void startAndRestartDeferred(){
        StartAndRestart();
    }



    /**
     * On the first run it finds the tile-1 renderer and defers StartAndRestart with View.post, so
     * setup runs from the message queue after onResume returns. Later runs call it directly.
     */
    private void InitOneView(){
        if (remoteVideoView == null) {

            remoteVideoView = findViewById(R.id.remote_gl_surface_view);
            remoteVideoView.post(() -> startAndRestartDeferred());


        } else {
            StartAndRestart();
        }
    }

    /**
     * Replaces the identifier with a new random one and stores it under "QRCode". It then sets the
     * a field of each active tile's object with the matching suffix and redraws the QR images. It
     * also sets IsEnforceQRCode and room. Existing peers are left as they are.
     */
    public final void RecreateQRCode(){
        String Uniqueid = UUID.randomUUID().toString();

        email = Uniqueid + "@gmail.test";
        room=email;
        qj3.e().a = email + "kvr4";

        mSharedPreferences.edit().putString("QRCode", email).apply();

        IsEnforceQRCode = true;


        Bitmap bitmap = generateQR(email, 300);

        imgQR.setImageBitmap(bitmap);

        try {
            if (numberOfTiles > 1) {
                String Uniqueid2 = email + "2";

                jj3.e().a = email + "2kvr4";

                Bitmap bitmap2 = generateQR(Uniqueid2, 300);

                imgQR2.setImageBitmap(bitmap2);
            }

            if (numberOfTiles > 2) {
                String Uniqueid3 = email + "3";

                mj3.e().a = email + "3kvr4";

                Bitmap bitmap3 = generateQR(Uniqueid3, 300);

                imgQR3.setImageBitmap(bitmap3);


                String Uniqueid4 = email + "4";

                pj3.e().a = email + "4kvr4";

                Bitmap bitmap4 = generateQR(Uniqueid4, 300);

                imgQR4.setImageBitmap(bitmap4);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        setStatus("QR Code recreated - scan again to connect");
    }

    /**
     * Encodes msg with the given charset and wraps the bytes with position 0 and limit equal to
     * the byte count.
     */
    private static ByteBuffer stringToByteBuffer(String msg, Charset charset){
        return ByteBuffer.wrap(msg.getBytes(charset));
    }

    /**
     * Creates a fresh tile-1 data channel observed by x1, replacing the one set in
     * createPeerConnection. Without localPeer it logs and returns.
     */
    private void CreateDataChannel(){
        //create sendChannel

        if(localPeer == null){
            Log.e(TAG,"localPeer is NULL");
            return;
        }

        localDataChannel = localPeer.createDataChannel("sendDataChannel", new DataChannel.Init());
        localDataChannel.registerObserver(new x1(this));
    }

    /**
     * Reads the remaining bytes, which moves the buffer's position to its limit, and decodes them
     * with the platform default charset (UTF-8 on Android).
     */
    final String GetStringFromByteBVuffer(DataChannel.Buffer buffer){
        ByteBuffer byteBuffer = buffer.data;
        byte[] bytes = new byte[byteBuffer.remaining()];
        byteBuffer.get(bytes);

        // Create a string based of the decoded buffer
        return new String(bytes);
    }

    /**
     * Flag 0 is Base64.DEFAULT. Malformed Base64 throws IllegalArgumentException, and bytes that
     * are not an image make decodeByteArray return null.
     */
    public static Bitmap decodeBase64(String input)
    {
        byte[] decodedBytes = Base64.decode(input, 0);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /**
     * Copies the bitmap, keeping its config (ARGB_8888 when the config is unknown) and its
     * mutability, so the posted bitmap is separate from the caller's. It then posts g2(this, b, 0)
     * to the main looper. A null input throws, and the error is logged only when IsDebug is set.
     */
    private void LoadBitmapToGlide(Bitmap bmp){
        try {
            Bitmap b = bmp.copy(bmp.getConfig() != null ? bmp.getConfig() : Bitmap.Config.ARGB_8888, bmp.isMutable());


            if(b == null || b.isRecycled()){
                Log.e(TAG,"bmp is NULL");
                return;
            }

            new Handler(getMainLooper()).post(new g2(this,b,0));
        }
        catch (Exception exception){
            if(IsDebug) Log.e(TAG,exception.toString());
        }
    }

    /**
     * Same copy-and-post as LoadBitmapToGlide, but posts g2 with 1 instead of 0.
     */
    private void LoadBitmapToDetection(Bitmap bmp){
        try {
            Bitmap b = bmp.copy(bmp.getConfig() != null ? bmp.getConfig() : Bitmap.Config.ARGB_8888, bmp.isMutable());

            if(b == null || b.isRecycled()){
                Log.e(TAG,"bmp is NULL");
                return;
            }

            new Handler(getMainLooper()).post(new g2(this,b,1));
        }
        catch(Exception e){
            if(IsDebug) Log.e(TAG,e.toString());
        }
    }


    /**
     * Treats a data-channel payload as Base64 text of an image. The bytes come from the backing
     * array when the buffer has one, otherwise from the remaining range. They are turned into a
     * string with the default charset, decoded to a Bitmap and passed to LoadBitmapToDetection.
     * Any error is swallowed.
     */
    public final void readIncomingMessage(ByteBuffer byteBuffer){

        try {
            byte[] bytes;
            if (byteBuffer.hasArray()) {
                bytes = byteBuffer.array();
            } else {
                bytes = new byte[byteBuffer.remaining()];
                byteBuffer.get(bytes);
            }

            String jpegimagebytearraystring = new String(bytes);

            Bitmap base64bmap = decodeBase64(jpegimagebytearraystring);
            LoadBitmapToDetection(base64bmap);
        }
        catch(Exception exception){
            exception.toString();
        }
    }

    /**
     * Commands go out as text with a "-c" prefix: for example "BabyZoomIn" is sent as the bytes of
     * "-cBabyZoomIn". Passing false marks the buffer as text, not binary. Without a channel the
     * user sees "connect first".
     */
    public void SendTextCommand(String data) {

        if(localDataChannel == null){
            setStatus("connect first");
            return;
        }

        try {
            data = "-c" +data;

            ByteBuffer buf = stringToByteBuffer(data, Charset.defaultCharset());
            DataChannel.Buffer buffer = new DataChannel.Buffer(buf, false);

            localDataChannel.send(buffer);


        } catch (Exception e) {
            rd0.y(e,new StringBuilder("sendMessage:"),TAG);
        }
    }

    /**
     * Tile-2 command send. Unlike tile 1, it returns silently when there is no channel.
     */
    public void SendTextCommand2(String data) {

        if(localDataChannel2 == null){
            return;
        }

        try {
            data = "-c" +data;

            ByteBuffer buf = stringToByteBuffer(data, Charset.defaultCharset());
            DataChannel.Buffer buffer = new DataChannel.Buffer(buf, false);

            localDataChannel2.send(buffer);


        } catch (Exception e) {
            rd0.y(e,new StringBuilder("sendMessage:"),TAG);
        }
    }

    /**
     * Tile-3 version of SendTextCommand2 on localDataChannel3.
     */
    public void SendTextCommand3(String data) {

        if(localDataChannel3 == null){
            return;
        }

        try {
            data = "-c" +data;

            ByteBuffer buf = stringToByteBuffer(data, Charset.defaultCharset());
            DataChannel.Buffer buffer = new DataChannel.Buffer(buf, false);

            localDataChannel3.send(buffer);


        } catch (Exception e) {
            rd0.y(e,new StringBuilder("sendMessage:3:"),TAG);
        }
    }

    /**
     * Tile-4 version of SendTextCommand2 on localDataChannel4.
     */
    public void SendTextCommand4(String data) {

        if(localDataChannel4 == null){
            return;
        }

        try {
            data = "-c" +data;

            ByteBuffer buf = stringToByteBuffer(data, Charset.defaultCharset());
            DataChannel.Buffer buffer = new DataChannel.Buffer(buf, false);

            localDataChannel4.send(buffer);


        } catch (Exception e) {
            rd0.y(e,new StringBuilder("sendMessage:4:"),TAG);
        }
    }

    /**
     * Like SendTextCommand but with a "-s" prefix (for example "hi" becomes "-shi") and no status
     * message when the channel is missing.
     */
    public void SendMessage(String data) {

        if(localDataChannel == null){
            return;
        }

        try {
            data = "-s" +data;

            ByteBuffer buf = stringToByteBuffer(data, Charset.defaultCharset());
            DataChannel.Buffer buffer = new DataChannel.Buffer(buf, false);

            localDataChannel.send(buffer);


        } catch (Exception e) {
            rd0.y(e,new StringBuilder("sendMessage:"),TAG);
        }
    }

    /**
     * Tile-2 version of SendMessage on localDataChannel2.
     */
    public void SendMessage2(String data) {

        if(localDataChannel2 == null){
            return;
        }

        try {
            data = "-s" +data;

            ByteBuffer buf = stringToByteBuffer(data, Charset.defaultCharset());
            DataChannel.Buffer buffer = new DataChannel.Buffer(buf, false);

            localDataChannel2.send(buffer);


        } catch (Exception e) {
            rd0.y(e,new StringBuilder("sendMessage:"),TAG);
        }
    }

    /**
     * Tile-3 version of SendMessage on localDataChannel3.
     */
    public void SendMessage3(String data) {

        if(localDataChannel3 == null){
            return;
        }

        try {
            data = "-s" +data;

            ByteBuffer buf = stringToByteBuffer(data, Charset.defaultCharset());
            DataChannel.Buffer buffer = new DataChannel.Buffer(buf, false);

            localDataChannel3.send(buffer);


        } catch (Exception e) {
            rd0.y(e,new StringBuilder("sendMessage:3:"),TAG);
        }
    }

    /**
     * Tile-4 version of SendMessage on localDataChannel4.
     */
    public void SendMessage4(String data) {

        if(localDataChannel4 == null){
            return;
        }

        try {
            data = "-s" +data;

            ByteBuffer buf = stringToByteBuffer(data, Charset.defaultCharset());
            DataChannel.Buffer buffer = new DataChannel.Buffer(buf, false);

            localDataChannel4.send(buffer);


        } catch (Exception e) {
            rd0.y(e,new StringBuilder("sendMessage:4:"),TAG);
        }
    }

    /**
     * Sends exactly what SendMessage sends, on the same channel.
     */
    public void sendMessage(String data) {

        if(localDataChannel == null){
            return;
        }

        try {
            data = "-s" +data;

            ByteBuffer buf = stringToByteBuffer(data, Charset.defaultCharset());
            DataChannel.Buffer buffer = new DataChannel.Buffer(buf, false);

            localDataChannel.send(buffer);


        } catch (Exception e) {
            rd0.y(e,new StringBuilder("sendMessage:"),TAG);
        }
    }

    /**
     * Same as SendMessage2.
     */
    public void sendMessage2(String data) {

        if(localDataChannel2 == null){
            return;
        }

        try {
            data = "-s" +data;

            ByteBuffer buf = stringToByteBuffer(data, Charset.defaultCharset());
            DataChannel.Buffer buffer = new DataChannel.Buffer(buf, false);

            localDataChannel2.send(buffer);


        } catch (Exception e) {
            rd0.y(e,new StringBuilder("sendMessage:"),TAG);
        }
    }

    /**
     * Same as SendMessage3.
     */
    public void sendMessage3(String data) {

        if(localDataChannel3 == null){
            return;
        }

        try {
            data = "-s" +data;

            ByteBuffer buf = stringToByteBuffer(data, Charset.defaultCharset());
            DataChannel.Buffer buffer = new DataChannel.Buffer(buf, false);

            localDataChannel3.send(buffer);


        } catch (Exception e) {
            rd0.y(e,new StringBuilder("sendMessage:3:"),TAG);
        }
    }

    /**
     * Same as SendMessage4.
     */
    public void sendMessage4(String data) {

        if(localDataChannel4 == null){
            return;
        }

        try {
            data = "-s" +data;

            ByteBuffer buf = stringToByteBuffer(data, Charset.defaultCharset());
            DataChannel.Buffer buffer = new DataChannel.Buffer(buf, false);

            localDataChannel4.send(buffer);


        } catch (Exception e) {
            rd0.y(e,new StringBuilder("sendMessage:4:"),TAG);
        }
    }

    /**
     * Sends the buffer unchanged, with no prefix and marked as text (binary false). Returns
     * silently without a channel.
     */
    public void SendBuffer(ByteBuffer buffer){
        if(localDataChannel == null){
            return;
        }

        try {
            DataChannel.Buffer dataChannelBuffer = new DataChannel.Buffer(buffer, false);
            localDataChannel.send(dataChannelBuffer);
        }
        catch(Exception e){
            rd0.y(e,new StringBuilder("sendMessage:"),TAG);
        }
    }

    /**
     * Tile-2 version of SendBuffer.
     */
    public void SendBuffer2(ByteBuffer buffer){
        if(localDataChannel2 == null){
            return;
        }

        try {
            DataChannel.Buffer dataChannelBuffer = new DataChannel.Buffer(buffer, false);
            localDataChannel2.send(dataChannelBuffer);
        }
        catch(Exception e){
            rd0.y(e,new StringBuilder("sendMessage:"),TAG);
        }
    }

    /**
     * Tile-3 version of SendBuffer.
     */
    public void SendBuffer3(ByteBuffer buffer){
        if(localDataChannel3 == null){
            return;
        }

        try {
            DataChannel.Buffer dataChannelBuffer = new DataChannel.Buffer(buffer, false);
            localDataChannel3.send(dataChannelBuffer);
        }
        catch(Exception e){
            rd0.y(e,new StringBuilder("sendMessage:3:"),TAG);
        }
    }

    /**
     * Tile-4 version of SendBuffer.
     */
    public void SendBuffer4(ByteBuffer buffer){
        if(localDataChannel4 == null){
            return;
        }

        try {
            DataChannel.Buffer dataChannelBuffer = new DataChannel.Buffer(buffer, false);
            localDataChannel4.send(dataChannelBuffer);
        }
        catch(Exception e){
            rd0.y(e,new StringBuilder("sendMessage:4:"),TAG);
        }
    }

    /**
     * Ends the session for every active tile in three passes. It sends "bye" and calls a() on each
     * tile's object, then closes and nulls the peers, then clears d, c and e so onTryToStart can
     * run again. At the end it clears IsSupposetoBeInit so the next RestartAdapter starts over.
     * Each pass has its own try, so one failure does not stop the rest.
     */
    public final void hangup() {
        try{
            qj3.e().c("bye");
            qj3.e().a();
        }
        catch(Exception e){
            Log.e(TAG,e.toString());
        }

        if (numberOfTiles > 1) {
            try{
                jj3.e().c("bye");
                jj3.e().a();
            }
            catch(Exception e){
                Log.e(TAG,e.toString());
            }
        }

        if (numberOfTiles > 2) {
            try {
                mj3.e().c("bye");
                mj3.e().a();
            }
            catch(Exception e){
                Log.e(TAG,e.toString());
            }

            try{
                pj3.e().c("bye");
                pj3.e().a();
            }
            catch(Exception e){
                Log.e(TAG,e.toString());
            }
        }

        try {
            if (localPeer != null) {
                localPeer.close();
                localPeer = null;
                // With the channel nulled, SendTextCommand shows "connect first" until a new peer
                // exists.
                localDataChannel = null;
            }
        }
        catch(Exception e){
            Log.e(TAG,e.toString());
        }

        if (numberOfTiles > 1) {
            try {
                if (localPeer2 != null) {
                    localPeer2.close();
                    localPeer2 = null;
                }
            }
            catch(Exception e){
                Log.e(TAG,e.toString());
            }
        }

        if (numberOfTiles > 2) {
            try {
                if (localPeer3 != null) {
                    localPeer3.close();
                    localPeer3 = null;
                }

                if (localPeer4 != null) {
                    localPeer4.close();
                    localPeer4 = null;
                }
            }
            catch(Exception e){
                Log.e(TAG,e.toString());
            }
        }

        try{
            qj3.e().d = false;
            qj3.e().c = false;
            qj3.e().e = false;


            if (numberOfTiles > 1) {
                jj3.e().d = false;
                jj3.e().c = false;
                jj3.e().e = false;
            }

            if (numberOfTiles > 2) {
                mj3.e().d = false;
                mj3.e().c = false;
                mj3.e().e = false;

                pj3.e().d = false;
                pj3.e().c = false;
                pj3.e().e = false;
            }
        }
        catch(Exception e){
            Log.e(TAG,e.toString());
        }
           // Clearing this last lets StartListen from the next onResume start a new session.
           IsSupposetoBeInit = false;
    }

    /**
     * Press feedback: the view shrinks to 92% over 80 ms, then resetButtonScale brings it back to
     * full size.
     */
    private void doButtonClickFeedback(View view) {
        view.animate().scaleX(0.92f).scaleY(0.92f).setDuration(80).withEndAction(() -> resetButtonScale(view)).start();
    }

    /**
     * Plays the click on the focused view. When nothing has focus it uses the fabTv button, so
     * that fallback needs fabTv in the layout.
     */
    private void fxClick() {
        View f = getCurrentFocus();
        if (f != null) f.playSoundEffect(SoundEffectConstants.CLICK);
        else findViewById(R.id.fabTv).playSoundEffect(SoundEffectConstants.CLICK);
    }

    private void fxPulse(View view) {
        view.animate().scaleX(0.92f).scaleY(0.92f).setDuration(80).withEndAction(() -> resetPulseScale(view)).start();
    }

    private void fxStatus(String s) {
        setStatus(s);
    }

    private static void scaleOnFocusChange(View v, boolean hasFocus) {
        v.animate().scaleX(hasFocus ? 1.2f : 1f).scaleY(hasFocus ? 1.2f : 1f).setDuration(160).start();
    }

    /**
     * Returning false leaves the hover event unconsumed, so the view's normal hover handling still
     * runs.
     */
    private static boolean scaleOnHover(View v, MotionEvent e) {
        boolean hovering = e.getAction() == MotionEvent.ACTION_HOVER_ENTER;
        v.animate().scaleX(hovering ? 1.18f : 1f).scaleY(hovering ? 1.18f : 1f).setDuration(160).start();
        return false;
    }

    /**
     * Sets up an 80 ms animation back to 1x. ViewPropertyAnimator starts it on its own without
     * start().
     */
    private static void resetButtonScale(View v) {
        v.animate().scaleX(1f).scaleY(1f).setDuration(80);
    }

    private static void resetPulseScale(View v) {
        v.animate().scaleX(1f).scaleY(1f).setDuration(80);
    }

}
