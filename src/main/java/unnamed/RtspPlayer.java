/*
 * Plays an RTSP stream through ExoPlayer onto a preview surface, can record it, and switches
 * between the local URL and a configured remote URL. The endpoint list is built once in the
 * constructor. startPlayback plays urls[currentIndex] and posts a 15-second StartupTimeoutTask
 * carrying a fresh generation token. retryWithFallback advances currentIndex and restarts
 * playback. Most methods check that they run on the Looper the player was created on. release
 * bumps the generation and frees the recorder, the player and the surface.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import java.net.URI;
import java.util.Locale;

public final class RtspPlayer {
    public final Context appContext;
    public final RtspPlayerListener listener = new RtspPlayerListener(this);
    public final ExoPlayer player;
    public final String sourceUrl;
    /**
     * Holds one or two endpoints in the order they are tried, and sourceUrl is always among them.
     */
    public final String[] urls;
    public final Handler handler;

    /**
     * Index into urls of the endpoint in use. It only increases, and only in retryWithFallback.
     */
    public int currentIndex;
    public boolean released;
    /**
     * Incremented by each startPlayback and by release. Its value right after a start is the token
     * handed to that start's timeout task.
     */
    public int generation;
    public Surface previewSurface;
    public RtspRecorder recorder;
    public boolean recordRequested;
    /**
     * Cleared at each startPlayback. While it is set, startRecording starts the recorder at once
     * instead of only storing the request.
     */
    public boolean recordPending;

    public RtspPlayer(Context context, String url) {
        appContext = context.getApplicationContext();
        // The handler is bound to the constructing thread's Looper, which becomes the owner that
        // later calls are checked against.
        handler = new Handler(requirePreparedLooper());
        sourceUrl = url;
        urls = resolveUrls(appContext, url);
        player = new ExoPlayer.Builder(appContext).build();
        player.addListener(listener);
    }

    private static Looper requirePreparedLooper() {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            Logger6.report("RTSP player requires a prepared Looper");
            throw null;
        }
        return looper;
    }

    public final void assertOwnerLooper() {
        if (Looper.myLooper() == handler.getLooper()) {
            return;
        }
        // A call from the wrong thread is only reported, and the caller's method still continues.
        Logger6.report("RTSP player accessed from non-owner Looper");
    }

    private static String[] resolveUrls(Context context, String url) {
        // A source URL that fails validation is used alone, with no remote fallback.
        if (!RtspUrlChecker.isValidRtspUrl(url)) {
            return new String[]{url};
        }
        SharedPreferences prefs = PreferencesHelper.forContext(context);
        if (!prefs.getBoolean("pref_rtsp_remote_enabled", false)) {
            return new String[]{url};
        }
        String remote = prefs.getString("pref_rtsp_remote_url", "");
        if (remote != null) {
            remote = remote.trim();
        }
        // A remote URL that is invalid or equal to the source leaves only the local URL.
        if (!RtspUrlChecker.isValidRtspUrl(remote) || url.equals(remote)) {
            Log.w("BVR-RTSP-Remote", "Remote fallback enabled but no distinct valid remote RTSP URL configured");
            return new String[]{url};
        }
        if (isRemoteFirst(context, url)) {
            return new String[]{remote, url};
        }
        return new String[]{url, remote};
    }

    // Remote goes first when on a cellular (non-VPN) network and the local URL points at a local/private host.
    private static boolean isRemoteFirst(Context context, String url) {
        try {
            String host;
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            Network network = cm.getActiveNetwork();
            if (network == null) {
                return false;
            }
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            if (capabilities == null || !capabilities.hasTransport(0) || capabilities.hasTransport(4) || (host = URI.create(url).getHost()) == null) {
                return false;
            }
            // Brackets are stripped so that an IPv6 literal such as [fe80::1] compares as fe80::1.
            String lowerHost = host.replace("[", "").replace("]", "").toLowerCase(Locale.ROOT);
            if (!lowerHost.equals("localhost") && !lowerHost.endsWith(".local") && !lowerHost.endsWith(".lan") && !lowerHost.startsWith("192.168.") && !lowerHost.startsWith("10.")) {
                String[] octets = lowerHost.split("\\.");
                if (octets.length == 4 && octets[0].equals("172")) {
                    int second = Integer.parseInt(octets[1]);
                    if (second < 16 || second > 31) {
                        return false;
                    }
                } else if (!lowerHost.equals("127.0.0.1") && !lowerHost.startsWith("169.254.") && !lowerHost.equals("::1") && !lowerHost.startsWith("fe80:") && !lowerHost.startsWith("fc") && !lowerHost.startsWith("fd")) {
                    return false;
                }
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public final void setPreviewTexture(SurfaceTexture texture) {
        assertOwnerLooper();
        if (released) {
            Logger6.report("RTSP player released");
            return;
        }
        if (texture != null) {
            Surface old = previewSurface;
            // The new surface is attached before the old one is released, so the player never
            // holds a released surface.
            previewSurface = new Surface(texture);
            player.setVideoSurface(previewSurface);
            if (old != null) {
                old.release();
            }
            // Each new texture restarts playback on the current endpoint.
            startPlayback();
            return;
        }
        Preconditions2.fail("Missing preview surface");
    }

    public final String currentEndpointType() {
        // resolveUrls keeps the remote distinct from sourceUrl, so this tells which of the two is
        // playing.
        return sourceUrl.equals(urls[currentIndex]) ? "local" : "remote";
    }

    public final void release() {
        assertOwnerLooper();
        if (released) {
            return;
        }
        released = true;
        // Changing generation makes every token handed out before release differ from it.
        generation++;
        // The recorder is stopped before the player is released, and stopRecorder also clears
        // recordRequested.
        stopRecorder();
        player.removeListener(listener);
        player.clearVideoSurface();
        player.release();
        Surface old = previewSurface;
        previewSurface = null;
        if (old != null) {
            old.release();
        }
    }

    public final void startPlayback() {
        assertOwnerLooper();
        if (released) {
            return;
        }
        // The pre-increment makes this start's token equal to the new generation; a later start or
        // release moves generation past it.
        int token = ++generation;
        int endpointIndex = currentIndex;
        recordPending = false;
        currentEndpointType();
        MediaItem.Builder builder = new MediaItem.Builder();
        builder.setUri(urls[endpointIndex]);
        builder.setMimeType("application/x-rtsp");
        MediaItem item = builder.build();

        // Stopping first discards the previous item before the new endpoint is prepared.
        player.stop();
        player.setMediaItem(item);
        player.prepare();
        player.play();
        StartupTimeoutTask timeout = new StartupTimeoutTask(this, token);
        // Posted on the owner handler to run after 15000 ms, carrying this start's token.
        handler.postDelayed(timeout, 15000L);
    }

    public final void startRecording() {
        assertOwnerLooper();
        if (released) {
            Logger6.report("RTSP player released");
        } else if (recordRequested || recorder != null) {
            Log.w("BVR-RTSP-Player", "RTSP recording already requested or active");
        } else {
            recordRequested = true;
            // If recordPending is not yet set, only the request is stored, and a later
            // startRecorder call starts the recording.
            if (recordPending) {
                startRecorder();
            }
        }
    }

    public final void startRecorder() {
        assertOwnerLooper();
        // Runs only with a pending request, no active recorder and an unreleased player, so
        // repeated calls create at most one recorder.
        if (!recordRequested || recorder != null || released) {
            return;
        }
        int endpointIndex = currentIndex;
        // The recorder uses the same endpoint that the preview is playing.
        String recorderUrl = urls[endpointIndex];
        RtspRecorder created = new RtspRecorder(appContext, recorderUrl);
        // The recorder is stored before it starts so that the catch block can undo it.
        recorder = created;
        try {
            created.startRecording();
            currentEndpointType();
        } catch (RuntimeException e) {
            // On failure the request is dropped as well, so startRecording can be tried again.
            // Shutdown errors are swallowed so that the original failure is the one logged.
            recorder = null;
            recordRequested = false;
            try {
                created.shutdown();
            } catch (Throwable th) {
                // best-effort cleanup of the failed recorder
            }
            Log.e("BVR-RTSP-Player", "RTSP recorder failed", e);
        }
    }

    public final void stopRecorder() {
        assertOwnerLooper();
        recordRequested = false;
        RtspRecorder old = recorder;
        // The field is cleared before shutdown, so the player holds no recorder even if shutdown
        // throws.
        recorder = null;
        if (old == null) {
            return;
        }
        old.shutdown();
    }

    public final void retryWithFallback(String error) {
        assertOwnerLooper();
        // With two urls, a fallback is possible only from index 0; at index 1 the error is only
        // logged.
        if (released || currentIndex + 1 >= urls.length) {
            Log.e("BVR-RTSP-Player", "RTSP failed; no further endpoints configured (" + error + ")");
            return;
        }
        if (recorder != null) {
            // Switching endpoints would leave the recorder on the old URL, so no switch is made
            // while a recording is active.
            Log.w("BVR-RTSP-Player", "Preview fallback skipped while a recording is active");
            return;
        }
        currentIndex++;
        Log.w("BVR-RTSP-Player", "Retrying RTSP with " + currentEndpointType() + " endpoint: " + error);
        startPlayback();
    }
}
