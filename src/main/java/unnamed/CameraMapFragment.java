/*
 * Shows public camera listings on an osmdroid map around a chosen point, previews the selected
 * camera and passes preview frames to an object detector whose results are drawn on an overlay. A
 * search can start from the place dialogs, the map centre, a long press, the phone's location or
 * the last area restored from preferences. The work runs on several executors, and each task is
 * given the current value of a generation counter (search, marker, preview, place, scan or
 * refresh). Cancelling bumps that counter, which is how earlier work is marked stale, as
 * isStaleFrame does for marker rendering. The preview path depends on the stream type: JPEG and
 * MJPEG go through hand-checked HTTP into an ImageView, HLS and MP4 go to ExoPlayer, RTSP goes to
 * a TextureView surface, and embedded pages load in a WebView that PixelCopy samples. The
 * lifecycle methods configure osmdroid, wire the views, register callbacks and then tear all of it
 * down again in reverse.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.osiris.OsirisDetectionOverlay;
import com.selvitro.BVRUltimate.osiris.OsirisWorldCamMonitorService;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.api.IMapController;
import org.osmdroid.config.Configuration;
import org.osmdroid.config.IConfigurationProvider;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.tileprovider.util.StorageUtils;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.DefaultOverlayManager;
import org.osmdroid.views.overlay.MapEventsOverlay;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polygon;
import org.osmdroid.views.overlay.infowindow.MarkerInfoWindow;

public final class CameraMapFragment extends Fragment {
    /**
     * The seven search radii. selectedRadiusKm clamps the spinner position to 0..6 and indexes
     * this array. The spinner labels in onViewCreated and in the Find cameras dialog list the same
     * seven values in the same order, so a change here must be made in all three places.
     */
    public static final int[] RADIUS_OPTIONS_KM = {2, 5, 10, 20, 30, 50, 100};
    /**
     * City labels that pair by index with CITY_COORDINATES, 17 entries each. Most follow the
     * "City, Country" form that searchCamerasNear needs before it treats an area as a named city.
     * An entry with no comma, such as "Singapore", does not pass that test and gets no video
     * search.
     */
    public static final String[] CITY_NAMES = {"Munich, Germany", "New York, USA", "London, UK", "Berlin, Germany",
            "Paris, France", "Amsterdam, Netherlands", "Los Angeles, USA", "San Francisco, USA", "Chicago, USA",
            "Tokyo, Japan", "Singapore", "Sydney, Australia", "Jerusalem, Israel", "Tel Aviv, Israel", "Ashdod, Israel",
            "Toronto, Canada", "Rome, Italy"};
    /**
     * Latitude and longitude in decimal degrees, in the same order as CITY_NAMES. Southern and
     * western positions are negative.
     */
    public static final double[][] CITY_COORDINATES = {{48.137, 11.576}, {40.713, -74.006}, {51.507, -0.128},
            {52.52, 13.405}, {48.857, 2.352}, {52.367, 4.904}, {34.053, -118.244}, {37.775, -122.419},
            {41.878, -87.63}, {35.677, 139.65}, {1.29, 103.852}, {-33.869, 151.209}, {31.768, 35.214},
            {32.086, 34.782}, {31.7958, 34.6489}, {43.653, -79.383}, {41.903, 12.496}};
    public Button recordingsButton;
    public Button backgroundMonitorButton;
    public int previewState;
    public View previewContainer;
    public View mapContainer;
    public FrameLayout previewFrame;
    /**
     * Height of the preview frame's layout params as found in onViewCreated. stopPreview writes it
     * back after a resize, together with frameOriginalWeight.
     */
    public int frameOriginalHeight;
    public Button fillModeButton;
    /**
     * Set once the preview has been enlarged. schedulePreviewResize checks it so it only schedules
     * a resize once, and stopPreview clears it when it restores the saved layout.
     */
    public boolean previewResized;
    /**
     * Future of the running LAN scan. cancelScan cancels it with interruption and clears it.
     */
    public Future scanFuture;
    public int mapOriginalHeight;
    /**
     * Bumped by cancelScan. startLanScan hands the value read after that bump to the new scan
     * task, so any older scan holds an outdated number.
     */
    public int scanGeneration;
    public int containerOriginalHeight;
    public Future markerFuture;
    /**
     * Volatile because worker threads read it through isStaleFrame while the main thread bumps it
     * in cancelMarkerRender.
     */
    public volatile int markerGeneration;
    /**
     * True only after onViewCreated has recorded the original sizes of the map and preview
     * containers. Without that snapshot, neither a resize nor a restore is attempted.
     */
    public boolean previewLayoutSaved;
    public ExoPlayer exoPlayer;
    public RtspPlayerManager rtspPlayer;
    public boolean rtspStarted;
    public BvrObjectDetector detector;
    public Future refreshFuture;
    public LocationManager locationManager;
    /**
     * Bumped by cancelRefresh. The field is volatile, so a refresh worker sees the new value as
     * soon as it is written.
     */
    public volatile int refreshGeneration;
    public PhoneLocationListener locationListener;
    public int refreshRetries;
    /**
     * A copy of a fix that arrived while the map was not attached to its window.
     * updatePhoneLocation keeps it here instead of placing the marker.
     */
    public Location pendingLocation;
    public Polygon coverageOverlay;
    public Marker phoneMarker;
    public WebcamEntry activeListing;
    /**
     * The HTTP connection that openCameraConnection has open at the moment. stopPreview
     * disconnects it from the main thread so that a blocking read on the preview executor ends.
     * The owning method clears the field only if it still points at its own connection.
     */
    public volatile HttpURLConnection activeConnection;
    /**
     * Loop condition for readMjpegStream and a precondition checked on every hop of
     * openCameraConnection. startPreview sets it before submitting an image task, and stopPreview
     * clears it.
     */
    public volatile boolean previewRunning;
    public long lastFrameRefresh;
    public Future previewFuture;
    public long lastLocationUpdate;
    /**
     * Bumped by each new search, onPause and onDestroyView. The search, video and recordings tasks
     * are given its value when they are submitted.
     */
    public volatile int searchGeneration;
    public Future placeFuture;
    /**
     * Bumped by stopPreview. Every preview callback, timeout and frame task gets the value that
     * was current when its preview started, and methods such as requestFrameCapture and
     * canCaptureFrame refuse to act once the two differ.
     */
    public volatile int previewGeneration;
    public int placeGeneration;
    public boolean locationPromptShown;
    public Future searchFuture;
    /**
     * Set when the user or a restored area has picked the map position. A later phone fix then
     * re-centres the map but does not start its own search.
     */
    public boolean userMovedMap;
    public Future videoFuture;
    /**
     * The playable-only flag that came with the last applyListings call. When it is set, the
     * marker refresh is posted with no delay.
     */
    public boolean pendingPlayableOnly;
    /**
     * Mirrors the fragment's resumed state: set at the start of onResume and cleared in onPause.
     * It is volatile so background tasks can read it.
     */
    public volatile boolean resumed;
    /**
     * False until applyListings delivers results. renderMarkers does nothing before then, and a
     * search for a new area resets it.
     */
    public boolean listingsReady;
    /**
     * Set when onViewCreated restores a saved area, because a search needs resumed and an attached
     * map. retryPendingCenterSearch clears it and runs that search exactly once.
     */
    public boolean pendingCenterSearch;
    /**
     * Paging token for live results. A non-empty value shows the Load more button in live mode.
     */
    public String pendingNextPageToken;
    public MapView mapView;
    /**
     * Centre of the last saved or restored area. saveLastArea and the restore in onViewCreated
     * update it together with centerLon.
     */
    public double centerLat;
    public boolean loadingMore;
    public TextView statusText;
    public double centerLon;
    public TextView sourceText;
    public TextView detailText;
    public String previewUrl;
    public TextView placeholderText;
    /**
     * The persisted "playable pins only" choice. applyFindOptions sets it to the inverse of the
     * "include public pages" checkbox.
     */
    public boolean playableOnly;
    public String recordingsNextPageToken;
    public Spinner radiusSpinner;
    public ConnectivityManager connectivityManager;
    public PlayerView playerView;
    public NetworkChangeCallback networkCallback;
    public boolean recordingsBusy;
    public TextureView textureView;
    /**
     * Set when a search ran without a usable network, or when the fragment paused while the
     * network was up. checkNetworkAndRetry repeats the last search once and then clears it.
     */
    public boolean retryNetworkSearch;
    /**
     * Set as soon as a recordings search is submitted so that it runs at most once per city. A new
     * city clears it, and so do onPause (if the search was still busy) and onDestroyView.
     */
    public boolean recordingsExhausted;
    public ImageView snapshotView;
    /**
     * Whether the last network check passed. checkNetworkAndRetry shows its error text only while
     * this is false.
     */
    public boolean networkAvailable;
    public WebView webView;
    /**
     * Coordinates of the most recent search. checkNetworkAndRetry reuses them when it repeats a
     * search after the network comes back.
     */
    public double lastSearchLat;
    public Button videosButton;
    /**
     * Pending delayed task for an embedded preview. startPreview and stopPreview remove it from
     * mainHandler before they replace it or drop it.
     */
    public WebPreviewTimeout webPreviewTimeout;
    public double lastSearchLon;
    public AlertDialog listingDialog;
    public long lastCaptureTime;
    public TextView listingCountView;
    /**
     * Reset to zero whenever an embedded preview starts or stops.
     */
    public int webPreviewRetries;
    public ListView listingListView;
    public FrameLayout overlayHostLayout;
    public ArrayAdapter listingAdapter;
    /**
     * True only when onViewCreated created the overlay host itself. onDestroyView removes a host
     * only in that case and leaves a host that comes from the layout in place.
     */
    public boolean overlayHostAdded;
    public Button loadMoreButton;
    public OsirisDetectionOverlay detectionOverlay;
    public Button liveModeButton;
    public Button sourceButton;
    /**
     * Handler on the main looper. Background tasks post their UI updates through it, and the
     * delayed refresh, timeout and retry tasks are scheduled on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Two threads for CameraSearchTask, so a new search can start while a cancelled one is still
     * unwinding.
     */
    public final ExecutorService workerPool = Executors.newFixedThreadPool(2);
    public final ExecutorService placeExecutor = Executors.newSingleThreadExecutor();
    /**
     * A single thread for the live video and recordings searches, so the two never overlap. Both
     * store their future in videoFuture.
     */
    public final ExecutorService listingExecutor = Executors.newSingleThreadExecutor();
    /**
     * Live video results for currentCityName. searchCamerasNear clears them only when the city
     * label changes.
     */
    public final ArrayList liveListings = new ArrayList<>();
    public String placeStatusText = "Choose a city in Places to search live videos";
    /**
     * A "City, Country" label for the city whose videos are listed, or an empty string when no
     * named city has been searched yet.
     */
    public String currentCityName = "";
    public final ArrayList recordingListings = new ArrayList<>();
    public String recordingsStatusText = "Tap Recordings to search this city's past livestreams";
    /**
     * Either "live" or "recordings". selectSource maps any other value to "live".
     */
    public String listingMode = "live";
    /**
     * Entries in the same order as the rows of listingAdapter, so a row position maps straight to
     * its entry.
     */
    public final ArrayList listingsBacking = new ArrayList<>();
    /**
     * Starts as NaN, which makes the first sameArea test in searchCamerasNear false: Math.abs(NaN
     * - lat) < 0.0005 is false for any lat.
     */
    public double searchLat = Double.NaN;
    public double searchLon = Double.NaN;
    /**
     * Despite its name, searchCamerasNear stores the radius in km here and compares it with the
     * new radius.
     */
    public int searchRadiusIndex = -1;
    /**
     * A separate single-thread executor for each job, so a long task in one does not hold back the
     * others. onDestroy shuts each of them down.
     */
    public final ExecutorService snapshotExecutor = Executors.newSingleThreadExecutor();
    public final ExecutorService analysisExecutor = Executors.newSingleThreadExecutor();
    public final ExecutorService previewExecutor = Executors.newSingleThreadExecutor();
    public final ExecutorService lanScanExecutor = Executors.newSingleThreadExecutor(new LanScanThreadFactory());
    /**
     * Starts as true. startLanScan replaces it with a fresh false flag for each scan, and
     * cancelScan sets the current flag to true. The flag a scan was given stays true even after a
     * newer scan starts.
     */
    public AtomicBoolean lanScanCancelled = new AtomicBoolean(true);
    public final ExecutorService detectionExecutor = Executors.newSingleThreadExecutor(new DetectionThreadFactory());
    /**
     * A single shared instance, so mainHandler.removeCallbacks can withdraw a refresh that
     * applyListings posted earlier.
     */
    public final ListingRefreshTask listingRefreshRunnable = new ListingRefreshTask(this);
    /**
     * Pin bitmaps for the three states, indexed 0 plain, 1 playable and 2 selected.
     * createMarkerDrawable fills them on demand.
     */
    public final Bitmap[] pinBitmaps = new Bitmap[3];
    public final HashMap markerCache = new HashMap<>();
    public final HashSet markerKeys = new HashSet<>();
    public String lastImageKey = "";
    public String lastFrameKey = "";
    public final HashMap markerByListing = new HashMap<>();
    /**
     * Claimed by compareAndSet in analyzeFrame while a frame is in inference, so only one frame is
     * analysed at a time. Frames that arrive meanwhile are dropped.
     */
    public final AtomicBoolean frameBusy = new AtomicBoolean(false);
    /**
     * Claimed while an embedded WebView frame capture is pending, so at most one PixelCopy request
     * is outstanding. stopPreview releases it.
     */
    public final AtomicBoolean embeddedFrameBusy = new AtomicBoolean(false);
    /**
     * Marker overlays on the map, kept so a search for a new area can remove exactly these from
     * the overlay list.
     */
    public final ArrayList overlayMarkers = new ArrayList<>();
    public final HashMap pinCache = new HashMap<>();
    public ArrayList listings = new ArrayList<>();
    public String lastSearchLabel = "";
    /**
     * A value of -1 means the view's layout params had no LinearLayout weight. stopPreview
     * restores a weight only when it is 0 or more.
     */
    public float frameOriginalWeight = -1.0F;
    public boolean centerCropPreview = true;
    public float mapOriginalWeight = -1.0F;
    public float containerOriginalWeight = -1.0F;
    /**
     * True until the first phone fix has centred the map, or until any manual or restored area
     * takes over.
     */
    public boolean autoCenterPending = true;
    public String lastAreaName = "";
    /**
     * Launched by requestLocation with the fine and coarse location permissions.
     * registerForActivityResult has to be called before the fragment is created, which is why both
     * launchers are field initialisers.
     */
    public final ActivityResultLauncher cameraPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), new MapLocationPermissionCallback(this));
    public final ActivityResultLauncher localNetworkLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), new LocalNetworkPermissionCallback(this));

    /**
     * Decodes in two passes. The first reads only the image size, and the second decodes with a
     * power-of-two sample size chosen so that both sides come to 1024 px or less. For a 3000×2000
     * JPEG the size goes 1 → 2 → 4, because 3000/2 = 1500 is still over 1024 while 3000/4 = 750 is
     * not, giving about 750×500 px. The method returns null when the bytes have no readable size.
     */
    public static Bitmap decodeSampled(byte[] data) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        int sampleSize = 1;
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Halve the resolution until both sides fit within 1024 px
            while (bounds.outWidth / sampleSize > 1024 || bounds.outHeight / sampleSize > 1024) {
                // Doubling keeps inSampleSize a power of two, which BitmapFactory applies exactly.
                sampleSize <<= 1;
            }
            options.inSampleSize = sampleSize;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }
        return null;
    }

    /**
     * Fetches one snapshot on the calling thread. The URL must pass isPermittedPublicUrl,
     * redirects are followed by hand, the body is capped at 4,000,000 bytes and the result is
     * downsampled by decodeSampled. The loop allows six requests, which is at most five redirects.
     * A seventh response would be a further redirect, so the loop ends and the too-many-redirects
     * error is raised.
     */
    public static Bitmap fetchSnapshot(String address) throws IOException {
        if (!isPermittedPublicUrl(address)) {
            IoErrors.raise("Non-public snapshot URL");
            return null;
        }
        URL url = new URL(address);
        for (int redirects = 0; redirects <= 5; redirects++) {
            // Checked before each hop, so Future.cancel(true) on the caller's task stops the chain
            // between requests.
            if (Thread.currentThread().isInterrupted()) {
                throw new InterruptedIOException("Snapshot scan cancelled");
            }
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(6000);
            // Automatic following is turned off so that resolveRedirect can check the scheme and
            // host of every hop before connecting.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("Accept", "image/jpeg,image/png,image/webp,*/*;q=0.1");
            try {
                int responseCode = connection.getResponseCode();
                if (responseCode == 301 || responseCode == 302 || responseCode == 303 || responseCode == 307
                        || responseCode == 308) {
                    // Redirects are followed manually so every hop is checked
                    url = resolveRedirect(url, connection.getHeaderField("Location"));
                    continue;
                }
                // Any status other than a redirect or 200 fails, including 204 and 304.
                if (responseCode != 200) {
                    throw new IOException("Snapshot HTTP " + responseCode);
                }
                checkImageContentType(connection);
                try (InputStream stream = new BufferedInputStream(connection.getInputStream());
                     ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
                    byte[] chunk = new byte[8192];
                    while (true) {
                        int read = stream.read(chunk);
                        if (read == -1) {
                            break;
                        }
                        // The check sits between chunks, so an interrupt ends a slow download
                        // within one 8 KB read.
                        if (Thread.currentThread().isInterrupted()) {
                            throw new InterruptedIOException("Snapshot scan cancelled");
                        }
                        // The limit is checked before writing, so the buffer never grows past
                        // 4,000,000 bytes even when a single read would cross the limit.
                        if (buffer.size() + read > 4000000) {
                            throw new IOException("Snapshot exceeds 4 MB");
                        }
                        buffer.write(chunk, 0, read);
                    }
                    // A body that BitmapFactory cannot decode ends up here whether or not a
                    // redirect came before it.
                    Bitmap bitmap = decodeSampled(buffer.toByteArray());
                    if (bitmap == null) {
                        throw new IOException("Redirect target is not a valid image");
                    }
                    return bitmap;
                }
            } finally {
                // The finally block also runs on a redirect's continue, so every hop's connection
                // is closed before the next one opens.
                connection.disconnect();
            }
        }
        IoErrors.raise("Too many camera redirects (maximum 5)");
        return null;
    }

    /**
     * Walks up the parent chain from view and returns whether root is met. A null view counts as
     * contained, so findOverlayHost does not reject a host just because one of the preview views
     * is missing from the layout.
     */
    public static boolean isViewWithin(View root, View view) {
        if (view != null) {
            while (view != null) {
                if (view == root) {
                    return true;
                }
                ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }
            return false;
        }
        return true;
    }

    /**
     * Returns the nearest FrameLayout ancestor of view, starting at its parent. The walk stops
     * before root, so root itself is never returned, and it returns null when view is null or no
     * FrameLayout lies in between.
     */
    public static FrameLayout findFrameLayoutParent(View root, View view) {
        if (view == null) {
            return null;
        }
        for (ViewParent parent = view.getParent(); parent instanceof View && parent != root;
                parent = ((View) parent).getParent()) {
            if (parent instanceof FrameLayout) {
                return (FrameLayout) parent;
            }
        }
        return null;
    }

    /**
     * True when the worker was interrupted or when cancelMarkerRender has moved markerGeneration
     * past the generation the worker started with.
     */
    public static boolean isStaleFrame(int generation, CameraMapFragment fragment) {
        return Thread.currentThread().isInterrupted() || generation != fragment.markerGeneration;
    }

    public static void checkImageContentType(HttpURLConnection connection) {
        String contentType = connection.getContentType();
        if (contentType != null && !contentType.trim().isEmpty()) {
            String mimeType = contentType.toLowerCase(Locale.US).split(";", 2)[0].trim();
            if (!mimeType.startsWith("image/") && !"application/octet-stream".equals(mimeType)) {
                IoErrors.raise(TextConcat.of("Camera URL returned ", mimeType, " rather than an image"));
            }
        }
    }

    public static URL resolveRedirect(URL base, String location) throws MalformedURLException {
        if (location != null && !location.trim().isEmpty()) {
            // A relative Location is resolved against the current URL, so "/next.jpg" keeps the
            // current scheme and host.
            URL target = new URL(base, location.trim());
            // A redirect from https to any other scheme is refused, and a redirect from http may
            // go to https. The target then has to pass the same public-URL test as the first
            // request.
            if ("https".equalsIgnoreCase(base.getProtocol()) && !"https".equalsIgnoreCase(target.getProtocol())) {
                IoErrors.raise("Blocked HTTPS-to-HTTP camera redirect");
                return null;
            }
            if (isPermittedPublicUrl(target.toExternalForm())) {
                return target;
            }
            IoErrors.raise("Camera redirect target is not a permitted public image host");
            return null;
        }
        // A redirect status with a missing or blank Location header also goes to IoErrors.raise.
        IoErrors.raise("HTTP redirect without a Location header");
        return null;
    }

    /**
     * Returns the input string unchanged when it parses with an http or https scheme (any case)
     * and has a host, and returns null otherwise. startPreview uses it to decide whether an Open
     * source button is offered.
     */
    public static String validateHttpUrl(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme) || uri.getHost() == null) {
            return null;
        }
        return url;
    }

    /**
     * Walks the cause chain to its deepest exception. If that root is a DNS failure or a socket
     * timeout, the method returns a fixed hint. Otherwise it describes the outer exception, not
     * the root: new IOException("reset", cause) becomes "IOException: reset", and an exception
     * with a null or empty message gives only its simple class name.
     */
    public static String describeError(Exception e) {
        Throwable root;
        // The loop stops at a cause that returns itself, which would otherwise loop forever.
        for (root = e; root.getCause() != null && root.getCause() != root; root = root.getCause()) {
        }
        if (root instanceof UnknownHostException) {
            return "DNS lookup failed. Check Wi-Fi/mobile data, Private DNS or VPN.";
        }
        if (root instanceof SocketTimeoutException) {
            return "OSIRIS timed out. Check connection and tap Search map to retry.";
        }
        String message = e.getMessage();
        return new StringBuilder(e.getClass().getSimpleName())
                .append(message != null && !message.isEmpty() ? ": ".concat(message) : "").toString();
    }

    /**
     * Accepts whatever PublicHttpsUrls.isPublicHttpsUrl accepts. Beyond that, only one named host
     * is allowed over plain HTTP, and only with no user info and with no port or port 80. A null
     * URL or one that java.net.URI cannot parse gives false.
     */
    public static boolean isPermittedPublicUrl(String url) {
        if (url == null) {
            return false;
        }
        if (PublicHttpsUrls.isPublicHttpsUrl(url)) {
            return true;
        }
        try {
            URI uri = new URI(url);
            // One plain-HTTP camera host is allowed on its default port, without credentials
            if ("http".equalsIgnoreCase(uri.getScheme()) && uri.getRawUserInfo() == null
                    && (uri.getPort() == -1 || uri.getPort() == 80) && "cam.mucapp.de".equalsIgnoreCase(uri.getHost())) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Climbs from anchor to the first FrameLayout below root that also contains first and second,
     * so that one host covers all three preview views. A null anchor or no such ancestor gives
     * null, and onViewCreated then falls back to findFrameLayoutParent.
     */
    public static FrameLayout findOverlayHost(View root, View anchor, View first, View second) {
        if (anchor == null) {
            return null;
        }
        for (ViewParent parent = anchor.getParent(); parent instanceof View && parent != root;
                parent = ((View) parent).getParent()) {
            if (parent instanceof FrameLayout) {
                View candidate = (View) parent;
                if (isViewWithin(candidate, first) && isViewWithin(candidate, second)) {
                    return (FrameLayout) parent;
                }
            }
        }
        return null;
    }

    /**
     * Turns a saved local camera into a one-off rtsp WebcamEntry and previews it through
     * setPreviewListing. The entry is never added to listings or to the map. The id gets a
     * "wifi-rtsp-" prefix, and lat/lng 0 keeps the position out of the way.
     */
    public final void addLocalRtspCamera(SavedCamera camera) {
        if (isAdded() && getView() != null) {
            String id = camera.id;
            String name = camera.name;
            String streamUrl = camera.url;
            Uri uri = Uri.parse(streamUrl);
            String username = camera.username;
            // Credentials go into the URL only when a username is set, so a password with no
            // username is not used.
            if (!username.isEmpty()) {
                String encodedAuthority = uri.getEncodedAuthority();
                // Uri.encode percent-encodes ':' and '@' as well as spaces, so a username "a b"
                // becomes "a%20b" and the authority becomes "user:pass@host:554" without
                // ambiguity.
                String credentials = Uri.encode(username) + ":" + Uri.encode(camera.password);
                streamUrl = uri.buildUpon()
                        .encodedAuthority(new StringBuilder(credentials).append("@").append(encodedAuthority).toString())
                        .build().toString();
            }
            WebcamEntry entry;
            try {
                JSONObject object = new JSONObject();
                object.put("id", "wifi-rtsp-" + id);
                object.put("name", name);
                object.put("source", "My Wi-Fi camera");
                object.put("city", "");
                object.put("country", "");
                object.put("lat", 0);
                object.put("lng", 0);
                object.put("stream_type", "rtsp");
                object.put("stream_url", streamUrl);
                entry = new WebcamEntry(object);
            } catch (JSONException e) {
                AppLogger.error("Cannot create local RTSP camera", e);
                return;
            }
            // Goes through setPreviewListing, so the background-monitor button is updated even
            // when the fragment is paused.
            setPreviewListing(entry);
            TextView status = statusText;
            if (status != null) {
                status.setText("Local Wi-Fi camera: " + name + " \u00b7 public map remains unchanged");
            }
        }
    }

    /**
     * Queues one frame for detection on analysisExecutor when the detector is ready and no other
     * frame is in inference. If it does not queue the frame, it recycles it, but only if it owns
     * it.
     */
    public final void analyzeFrame(Bitmap bitmap, int generation, int sourceWidth, int sourceHeight) {
        // Frames without a source size are owned here and recycled when not analysed
        boolean ownsBitmap = sourceWidth == 0 && sourceHeight == 0;
        if (bitmap != null) {
            BvrObjectDetector detector = this.detector;
            // A null or unready detector means the frame is not analysed, and an owned frame is
            // then recycled at the end of the method.
            if (detector != null && detector.isReady()) {
                AtomicBoolean busy = frameBusy;
                // Only the thread that flips frameBusy from false to true hands a frame over. The
                // frame is then in flight, and a busy flag that is already set drops the new
                // frame.
                if (busy.compareAndSet(false, true)) {
                    WebcamEntry entry;
                    // Centre cropping for analysis matches the preview's centre-crop mode. It is
                    // skipped for RTSP and embedded listings, which are drawn differently.
                    boolean cropCenter = centerCropPreview && (entry = activeListing) != null
                            && !"rtsp".equals(entry.streamType) && !activeListing.isEmbedded();
                    View overlay = this.detectionOverlay;
                    // When there is no detection overlay, both overlay sizes are passed as 0.
                    int overlayWidth = overlay != null ? overlay.getWidth() : 0;
                    View overlay1 = this.detectionOverlay;
                    int overlayHeight = overlay1 != null ? overlay1.getHeight() : 0;
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    BvrObjectDetector currentDetector = this.detector;
                    // The application context goes to the task rather than the fragment's own
                    // context, or null if the fragment is detached.
                    Context context = getContext() == null ? null : getContext().getApplicationContext();
                    WebcamEntry listing = activeListing;
                    try {
                        analysisExecutor.execute(new InferenceTask(this, bitmap, currentDetector, generation,
                                cropCenter, overlayWidth, overlayHeight, width, height, context, listing, ownsBitmap));
                        return;
                    } catch (RejectedExecutionException e) {
                        busy.set(false);
                        if (ownsBitmap && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        return;
                    }
                }
            }
        }
        if (ownsBitmap && bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Converts dp to whole pixels with rounding. At a density of 2.75, dp(8) is round(22.0) = 22
     * and dp(16) is 44.
     */
    public final int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Enlarges the preview at most once per preview session. It needs the layout snapshot from
     * onViewCreated and a resumed fragment.
     */
    public final void schedulePreviewResize() {
        if (!previewResized && resumed && previewLayoutSaved && mapView != null && mapContainer != null
                && previewContainer != null) {
            // The posted FragmentLayoutTask gets this generation, so a stopPreview that runs
            // before it is posted leaves it with an outdated value.
            int generation = this.previewGeneration;
            previewContainer.post(new FragmentLayoutTask(generation, this));
        }
    }

    /**
     * Downloads one JPEG/PNG frame through openCameraConnection, which means previewRunning must
     * already be true. Like fetchSnapshot, it caps the body at 4,000,000 bytes and downsamples
     * with decodeSampled, and it stops when the preview's task is interrupted.
     */
    public final Bitmap fetchCameraImage(String address) throws IOException {
        HttpURLConnection connection = openCameraConnection(address);
        try {
            checkImageContentType(connection);
            try (InputStream stream = new BufferedInputStream(connection.getInputStream());
                 ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
                byte[] chunk = new byte[8192];
                while (true) {
                    int read = stream.read(chunk);
                    if (read == -1) {
                        break;
                    }
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedIOException("Camera preview stopped");
                    }
                    // The same limit as in fetchSnapshot: checked before writing, so the buffer
                    // never passes 4,000,000 bytes.
                    if (buffer.size() + read > 4000000) {
                        throw new IOException("Camera image exceeds 4 MB");
                    }
                    buffer.write(chunk, 0, read);
                }
                Bitmap bitmap = decodeSampled(buffer.toByteArray());
                if (bitmap == null) {
                    throw new IOException("Camera response was not a decodable image");
                }
                return bitmap;
            }
        } finally {
            // The connection is closed here on every path. activeConnection is cleared only if it
            // still refers to this connection, because stopPreview may already have cleared it or
            // a newer preview may have replaced it.
            connection.disconnect();
            if (activeConnection == connection) {
                activeConnection = null;
            }
        }
    }

    /**
     * Either coarse or fine location permission is enough. A result of 0 is
     * PackageManager.PERMISSION_GRANTED.
     */
    public final boolean hasLocationPermission() {
        Context context = requireContext();
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0
                || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0;
    }

    /**
     * Geocodes a free-text place on placeExecutor. A search that is still running is cancelled
     * with interruption first.
     */
    public final void searchPlace(String query) {
        Future previous = this.placeFuture;
        if (previous != null) {
            previous.cancel(true);
        }
        // The pre-incremented value goes to the task, so a result from any earlier query carries a
        // smaller generation.
        int generation = ++placeGeneration;
        TextView status = statusText;
        if (status != null) {
            status.setText("Finding place: " + query + "...");
        }
        PlaceSearchTask task = new PlaceSearchTask(this, query, generation);
        this.placeFuture = placeExecutor.submit(task);
    }

    /**
     * Centres the map on a resolved place at zoom 13.5, saves it as the last area and starts a
     * camera search there. Non-finite coordinates, a paused fragment or a missing map make the
     * call do nothing.
     */
    public final void searchArea(String name, double lat, double lon) {
        if (mapView != null && resumed && Double.isFinite(lat) && Double.isFinite(lon)) {
            // Clearing autoCenterPending and setting userMovedMap stops a later phone fix from
            // moving the map away from the chosen place or starting another search.
            autoCenterPending = false;
            userMovedMap = true;
            IMapController controller = mapView.getController();
            GeoPoint point = new GeoPoint(lat, lon);
            controller.setCenter(point);
            mapView.getController().setZoom(13.5);
            saveLastArea(name, lat, lon);
            statusText.setText("Searching public cameras near " + name + "...");
            searchCamerasNear(lat, lon);
        }
    }

    /**
     * Returns null when the app may use a network that has Internet and has been validated, and
     * otherwise returns a readable reason. The checks run in this order: INTERNET permission,
     * ACCESS_NETWORK_STATE permission, the connectivity service, an active network, its
     * capabilities.
     */
    public final String networkProblem() {
        if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.INTERNET") == 0) {
            if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACCESS_NETWORK_STATE") != 0) {
                return "Missing ACCESS_NETWORK_STATE permission in AndroidManifest.xml";
            }
            ConnectivityManager systemService = (ConnectivityManager) requireContext().getSystemService("connectivity");
            if (systemService == null) {
                return "Android connectivity service unavailable";
            }
            Network activeNetwork = systemService.getActiveNetwork();
            if (activeNetwork == null) {
                return "No active Wi-Fi or mobile network";
            }
            NetworkCapabilities networkCapabilities = systemService.getNetworkCapabilities(activeNetwork);
            // Missing capabilities give the "no Internet capability" message. A network that has
            // the first capability but not the second is reported as not validated.
            if (networkCapabilities != null && networkCapabilities.hasCapability(12)) {
                if (!networkCapabilities.hasCapability(16)) {
                    return "Internet not validated (captive portal, VPN, DNS or offline)";
                }
                return null;
            }
            return "Current network has no Internet capability";
        }
        return "Missing INTERNET permission in app/src/main/AndroidManifest.xml";
    }

    /**
     * Shows the phone's position on the map and, on the first fix, centres the map and starts a
     * search. It does nothing while paused or when the location is null.
     */
    public final void updatePhoneLocation(Location location) {
        if (resumed) {
            MapView map = this.mapView;
            if (map != null && location != null) {
                // A map that is not yet attached only keeps a copy of the fix in pendingLocation,
                // and the marker is left alone.
                if (!map.isAttachedToWindow()) {
                    pendingLocation = new Location(location);
                    return;
                }
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                GeoPoint point = new GeoPoint(latitude, longitude);
                // The marker is created once, on the first fix, and added to the overlays. Later
                // fixes only move it.
                if (phoneMarker == null) {
                    (phoneMarker = new Marker(this.mapView)).setTitle(
                            "Phone position (" + location.getProvider() + ")");
                    Marker marker = phoneMarker;
                    Drawable drawable = requireContext().getDrawable(android.R.drawable.ic_menu_mylocation);
                    if (drawable != null) {
                        marker.setIcon(drawable);
                    } else {
                        marker.setDefaultIcon();
                    }
                    Marker marker1 = phoneMarker;
                    marker1.setAnchor(0.5F, 0.5F);
                    this.mapView.getOverlays().add(phoneMarker);
                }
                Marker marker = phoneMarker;
                // A new GeoPoint carries the copied latitude, longitude and altitude, so the
                // marker does not share the point used for centring.
                GeoPoint position = new GeoPoint(0.0, 0.0);
                position.setLatitude(point.getLatitude());
                position.setLongitude(point.getLongitude());
                position.setAltitude(point.getAltitude());
                marker.setPosition(position);
                // An open info window is closed and shown again, so it is redrawn at the marker's
                // new position.
                if (marker.isInfoWindowShown()) {
                    MarkerInfoWindow infoWindow = (MarkerInfoWindow) marker.getInfoWindow();
                    if (infoWindow != null) {
                        infoWindow.close();
                    }
                    marker.showInfoWindow();
                }
                // Only the first fix after autoCenterPending was set zooms to 17 and centres the
                // map. The search runs only if nothing else has already chosen the area.
                if (autoCenterPending) {
                    autoCenterPending = false;
                    this.mapView.getController().setZoom(17.0);
                    this.mapView.getController().setCenter(point);
                    statusText.setText("Near phone (" + (int) location.getAccuracy() + " m accuracy). Tap camera pins.");
                    if (!userMovedMap) {
                        userMovedMap = true;
                        searchCamerasNear(point.getLatitude(), point.getLongitude());
                    }
                }
                this.mapView.invalidate();
            }
        }
    }

    public final int selectedRadiusKm() {
        // Clamps the spinner position into 0..6 before indexing. A position of -1, when nothing is
        // selected, gives 2 km, and position 3 gives 20 km.
        int index = Math.max(0, Math.min(6, radiusSpinner.getSelectedItemPosition()));
        return RADIUS_OPTIONS_KM[index];
    }

    /**
     * Reads a multipart MJPEG stream byte by byte and cuts out each JPEG between its start and end
     * markers. A frame is decoded only if at least 1200 ms have passed since the last frame shown,
     * and each decoded bitmap is posted to the main thread together with its generation.
     */
    public final void readMjpegStream(int generation, String address) throws IOException {
        HttpURLConnection connection = openCameraConnection(address);
        try {
            try (InputStream stream = new BufferedInputStream(connection.getInputStream(), 32768)) {
                // The buffer is reused for every frame. Its starting capacity of 100,000 bytes
                // only sets the initial size.
                ByteArrayOutputStream frame = new ByteArrayOutputStream(100000);
                // A start time of 0 against elapsedRealtime, which counts from boot, lets the
                // first complete frame through the 1200 ms gate.
                long lastFrameTime = 0L;
                int previous = -1;
                boolean inFrame = false;
                // JPEG frames are cut out between the FFD8 and FFD9 markers
                while (previewRunning && generation == previewGeneration) {
                    int read = stream.read();
                    if (read == -1) {
                        break;
                    }
                    // Bytes 255 followed by 216 start a frame only outside a frame. The same pair
                    // inside a frame is copied as data.
                    if (!inFrame && previous == 255 && read == 216) {
                        frame.reset();
                        frame.write(255);
                        frame.write(216);
                        inFrame = true;
                    } else if (inFrame) {
                        frame.write(read);
                        // A frame that grows past 4,000,000 bytes is dropped. Scanning then goes
                        // back to looking for the next start marker instead of failing the stream.
                        if (frame.size() > 4000000) {
                            frame.reset();
                            inFrame = false;
                        } else if (previous == 255 && read == 217) {
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            // Frames that complete within 1200 ms of the last one shown are
                            // discarded without decoding. With frames ending at t, t+500 and
                            // t+1300 ms, the first and third are shown.
                            if (elapsedRealtime - lastFrameTime >= 1200L) {
                                Bitmap bitmap = decodeSampled(frame.toByteArray());
                                if (bitmap != null) {
                                    // A playback frame is recorded for the listing before the
                                    // bitmap is posted.
                                    PlaybackStatusHelper.recordFrame(getContext(), activeListing);
                                    // The bitmap goes to SnapshotUpdateRunnable together with this
                                    // loop's generation, so the receiver can ignore frames from an
                                    // older preview.
                                    mainHandler.post(new SnapshotUpdateRunnable(this, generation, bitmap));
                                    lastFrameTime = elapsedRealtime;
                                }
                            }
                            frame.reset();
                            inFrame = false;
                        }
                    }
                    previous = read;
                }
            }
        } finally {
            // As in fetchCameraImage, activeConnection is cleared only if it still refers to this
            // connection.
            connection.disconnect();
            if (activeConnection == connection) {
                activeConnection = null;
            }
        }
    }

    /**
     * Rebuilds the Videos dialog for the current mode when the dialog and all its views exist. The
     * rows are saved links merged with the live or recorded results, and the method also updates
     * the mode buttons, the Load more button and the summary text.
     */
    public final void refreshListings() {
        AlertDialog dialog = this.listingDialog;
        if (dialog != null && dialog.isShowing() && listingCountView != null && this.listingAdapter != null
                && this.listingListView != null && isAdded()) {
            // Each mode has its own token, busy flag, status text and result list. The rest of the
            // method only works on the set chosen here.
            boolean recordings = "recordings".equals(this.listingMode);
            String nextPageToken;
            boolean busy;
            String status;
            ArrayList results;
            if (recordings) {
                nextPageToken = this.recordingsNextPageToken;
                busy = this.recordingsBusy;
                status = this.recordingsStatusText;
                results = this.recordingListings;
            } else {
                nextPageToken = pendingNextPageToken;
                busy = loadingMore;
                status = placeStatusText;
                results = this.liveListings;
            }
            // The button for the mode already shown is disabled and dimmed to 0.65 alpha, and the
            // other stays at full alpha.
            Button liveButton = this.liveModeButton;
            float alpha = 1.0F;
            if (liveButton != null) {
                liveButton.setEnabled(recordings);
                this.liveModeButton.setAlpha(recordings ? 1.0F : 0.65F);
            }
            Button recButton = recordingsButton;
            if (recButton != null) {
                recButton.setEnabled(!recordings);
                recordingsButton.setAlpha(recordings ? 0.65F : alpha);
            }
            // Saved links first; search results with the same id replace them
            LinkedHashMap byId = new LinkedHashMap<>();
            ArrayList saved = UnlocatedYouTubeStore.loadSaved(requireContext());
            for (int i = 0; i < saved.size(); i++) {
                WebcamEntry entry = (WebcamEntry) saved.get(i);
                byId.put(entry.id, entry);
            }
            for (int i = 0; i < results.size(); i++) {
                WebcamEntry entry = (WebcamEntry) results.get(i);
                byId.put(entry.id, entry);
            }
            ArrayList merged = new ArrayList<>(byId.values());
            // listingsBacking is refilled in exactly the order of the adapter rows, which keeps
            // row positions and entries aligned.
            ArrayList backing = listingsBacking;
            backing.clear();
            backing.addAll(merged);
            this.listingAdapter.clear();
            for (int i = 0; i < merged.size(); i++) {
                WebcamEntry entry = (WebcamEntry) merged.get(i);
                ArrayAdapter adapter = this.listingAdapter;
                StringBuilder builder = new StringBuilder();
                String name = entry.name;
                String detail = entry.city;
                // An entry with an empty city is labelled "· saved". Otherwise the row reads "name
                // · city".
                adapter.add(builder.append(name).append(detail.isEmpty() ? " \u00b7 saved" : " \u00b7 ".concat(detail))
                        .toString());
            }
            this.listingAdapter.notifyDataSetChanged();
            this.listingListView.setVisibility(merged.isEmpty() ? 8 : 0);
            if (loadMoreButton != null) {
                // A null or empty token hides Load more. A token with a search in progress shows
                // the button disabled, with the loading text.
                boolean hasMore = nextPageToken != null && !nextPageToken.isEmpty();
                loadMoreButton.setVisibility(hasMore ? 0 : 8);
                loadMoreButton.setEnabled(hasMore && !busy);
                loadMoreButton.setText(busy ? "Loading more results..."
                        : recordings ? "Load more recordings" : "Load more live videos");
            }
            // The summary is built from the merged count, the mode phrase, the city label and the
            // status line, and a hint is appended when the merged list is empty.
            String city = currentCityName.isEmpty() ? "No city selected" : currentCityName;
            String summary = BuilderText.append(new StringBuilder().append(merged.size()),
                    recordings ? " recorded/saved videos \u00b7 " : " live/saved videos \u00b7 ", city, "\n", status);
            String text = merged.isEmpty()
                    ? summary.concat("\n\nNo videos yet. Select a city in Places, or add a YouTube URL manually.")
                    : summary;
            listingCountView.setText(text);
        }
    }

    /**
     * Detaches the surface before releasing it, then releases ExoPlayer. Any exception is logged,
     * and rtspPlayer is cleared in every case, so a later startRtspPlayer builds a new one.
     */
    public final void releaseRtspPlayer() {
        RtspPlayerManager player = rtspPlayer;
        if (player != null) {
            try {
                // The video surface is unset before surface.release so the player does not keep
                // rendering into a released surface.
                if (player.surface != null) {
                    player.player.setVideoSurface(null);
                    player.surface.release();
                    player.surface = null;
                }
                ExoPlayer exo = player.player;
                if (exo != null) {
                    exo.release();
                    player.player = null;
                }
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }
            rtspPlayer = null;
        }
    }

    /**
     * Starts a background NearbyCameraLoader for the current listings. It does nothing until
     * results exist, while paused, or when the map or the context is missing.
     */
    public final void renderMarkers() {
        if (listingsReady && resumed) {
            MapView map = this.mapView;
            if (map != null && map.isAttachedToWindow() && isAdded()) {
                Context context = getContext();
                if (context != null) {
                    // cancelMarkerRender is called before the generation is read, so the loader
                    // gets the new value and any earlier loader already holds an outdated one.
                    cancelMarkerRender();
                    int generation = markerGeneration;
                    // The loader gets its own copy of the list, so later changes to listings on
                    // the main thread do not reach it.
                    ArrayList snapshot = new ArrayList<>(listings);
                    boolean playableOnly = this.playableOnly;
                    boolean pendingPlayableOnly = this.pendingPlayableOnly;
                    String label = this.lastSearchLabel;
                    int radiusKm = selectedRadiusKm();
                    // The loader gets the application context rather than the fragment's own
                    // context.
                    Context applicationContext = context.getApplicationContext();
                    markerFuture = detectionExecutor.submit(new NearbyCameraLoader(this, applicationContext, snapshot,
                            radiusKm, playableOnly, pendingPlayableOnly, label, generation));
                }
            }
        }
    }

    /**
     * Schedules one embedded-frame capture on the main thread. It runs only while this preview is
     * current, the detector is ready, no inference is running and no capture is already pending.
     */
    public final void requestFrameCapture(int generation) {
        if (resumed && generation == previewGeneration) {
            BvrObjectDetector detector = this.detector;
            // compareAndSet claims the capture slot before posting, so a second call made before
            // the ViewCheckRunnable runs is turned away.
            if (detector != null && detector.isReady() && !frameBusy.get()
                    && embeddedFrameBusy.compareAndSet(false, true)) {
                mainHandler.post(new ViewCheckRunnable(generation, this));
            }
        }
    }

    /**
     * Starts location updates when permission is already granted. Otherwise it asks for the fine
     * and coarse location permissions.
     */
    public final void requestLocation(boolean userInitiated) {
        if (hasLocationPermission()) {
            requestPhoneLocation();
            return;
        }
        // Automatic calls, such as the one in onResume, prompt at most once per fragment instance
        // and after that only show a hint. A call made by the user always prompts.
        if (!userInitiated && locationPromptShown) {
            TextView status = statusText;
            if (status != null) {
                status.setText("Location is optional: tap My location to allow it, or choose a map area manually.");
            }
            return;
        }
        locationPromptShown = true;
        String[] permissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
        cameraPermissionLauncher.launch(permissions, null);
    }

    /**
     * Runs the search deferred from onViewCreated once the fragment is resumed and the map is
     * attached. The flag is cleared before the search so it runs only once.
     */
    public final void retryPendingCenterSearch() {
        if (pendingCenterSearch && resumed) {
            MapView map = this.mapView;
            if (map != null && map.isAttachedToWindow()) {
                pendingCenterSearch = false;
                searchCamerasNear(centerLat, centerLon);
            }
        }
    }

    /**
     * Persists a valid area to the "bvr_osiris_last_area" preferences and updates lastAreaName and
     * the centre fields. Non-finite or out-of-range coordinates are ignored completely, so the
     * in-memory centre stays unchanged as well.
     */
    public final void saveLastArea(String name, double lat, double lon) {
        // Latitude must lie within ±85 and longitude within ±180. The comparisons are written as
        // !(x < min) so NaN is rejected by the earlier isFinite check and not by these.
        if (isAdded() && Double.isFinite(lat) && Double.isFinite(lon) && !(lat < -85.0) && !(lat > 85.0)
                && !(lon < -180.0) && !(lon > 180.0)) {
            Spinner spinner = this.radiusSpinner;
            // Without a spinner the stored index is 3, which is 20 km, and a spinner position of
            // -1 is stored as 0.
            int radiusIndex = spinner == null ? 3 : spinner.getSelectedItemPosition();
            // The coordinates are stored as floats, which keep about seven significant digits.
            // That is about a metre at city scale.
            requireContext().getSharedPreferences("bvr_osiris_last_area", 0).edit().putBoolean("selected", true)
                    .putFloat("lat", (float) lat).putFloat("lon", (float) lon).putString("name", name)
                    .putInt("radiusIndex", Math.max(0, radiusIndex)).apply();
            this.lastAreaName = name;
            this.centerLat = lat;
            this.centerLon = lon;
        }
    }

    /**
     * Searches around the current map centre and saves it under the name "Map center". That name
     * starts with a prefix that searchCamerasNear excludes, so the search runs without a named
     * city and therefore without a video search.
     */
    public final void searchMapCenter() {
        MapView map = this.mapView;
        if (map == null) {
            return;
        }
        autoCenterPending = false;
        userMovedMap = true;
        IGeoPoint mapCenter = map.getMapCenter();
        // The cast assumes MapView returns a GeoPoint as its IGeoPoint.
        GeoPoint center = (GeoPoint) mapCenter;
        saveLastArea("Map center", center.getLatitude(), center.getLongitude());
        searchCamerasNear(center.getLatitude(), center.getLongitude());
    }

    /**
     * Runs a camera search centred on lat/lon with the selected radius. It cancels earlier
     * searches, draws the coverage circle, clears markers when the area changed, starts a video
     * search for a named city and submits CameraSearchTask. It needs the map and a resumed
     * fragment.
     */
    public final void searchCamerasNear(double lat, double lon) {
        if (this.mapView != null && resumed) {
            // The marker render, the refresh and the previous search are all cancelled before the
            // new generation is handed out, so none of their results belongs to this search.
            cancelMarkerRender();
            int generation = searchGeneration + 1;
            searchGeneration = generation;
            cancelRefresh();
            Future search = this.searchFuture;
            if (search != null) {
                search.cancel(true);
            }
            this.searchFuture = null;
            int radiusKm = selectedRadiusKm();
            // With no area name, the point is saved as "Last camera area". With a name, it is
            // saved under that name unless the phone is still due to auto-centre, in which case
            // the stored area is left alone.
            if (this.lastAreaName.isEmpty()) {
                saveLastArea("Last camera area", lat, lon);
            } else if (!autoCenterPending) {
                saveLastArea(this.lastAreaName, lat, lon);
            }
            // Kept so checkNetworkAndRetry can repeat this exact search when the network comes
            // back.
            this.lastSearchLat = lat;
            this.lastSearchLon = lon;
            double radius = radiusKm;
            // The previous coverage polygon is removed before a new one is built, so only one
            // circle is ever on the map.
            if (coverageOverlay != null) {
                this.mapView.getOverlays().remove(coverageOverlay);
            }
            (coverageOverlay = new Polygon(this.mapView)).getFillPaint().setColor(471103743);
            coverageOverlay.getOutlinePaint().setColor(-14785326);
            coverageOverlay.getOutlinePaint().setStrokeWidth(2.0F);
            // Ring of 65 points approximating the radius (111.32 km per degree)
            ArrayList ring = new ArrayList<>();
            // Steps 0 and 64 both fall at angle 0 and give the same point, so the ring closes
            // itself.
            for (int step = 0; step <= 64; step++) {
                double angle = Math.toRadians(step * 360.0 / 64.0);
                // Latitude offset in degrees: for a 20 km radius, 20 / 111.32 ≈ 0.180° north or
                // south.
                double dLat = Math.cos(angle) * radius / 111.32;
                // Longitude degrees shrink by cos(latitude). At 48.137° the cosine is about 0.667,
                // so 20 km becomes ≈ 0.269°. The 0.1 floor stops the division from blowing up near
                // the poles.
                double dLon = Math.sin(angle) * radius / (Math.max(0.1, Math.cos(Math.toRadians(lat))) * 111.32);
                // Each point is clamped to ±85 latitude and ±180 longitude, so a ring near those
                // limits is flattened rather than wrapped around.
                ring.add(new GeoPoint(Math.max(-85.0, Math.min(85.0, lat + dLat)),
                        Math.max(-180.0, Math.min(180.0, lon + dLon))));
            }
            coverageOverlay.setPoints(ring);
            // Index 0 puts the circle at the start of the overlay list, so it is drawn beneath the
            // markers.
            this.mapView.getOverlays().add(0, coverageOverlay);
            MapView map = this.mapView;
            if (map != null) {
                // ZoomLevelClampRunnable runs after layout with this generation, the centre
                // latitude and the radius.
                map.post(new ZoomLevelClampRunnable(this, generation, lat, radius));
            }
            // The same radius and a centre within 0.0005° (about 55 m of latitude) count as the
            // same area, and then the existing markers, listings and preview are kept.
            boolean sameArea = searchRadiusIndex == radiusKm && Math.abs(searchLat - lat) < 0.0005
                    && Math.abs(searchLon - lon) < 0.0005;
            searchLat = lat;
            searchLon = lon;
            searchRadiusIndex = radiusKm;
            // For a new area, the markers and every marker cache are cleared, the preview is
            // stopped and listingsReady is reset until the new results arrive.
            if (!sameArea) {
                ArrayList markers = this.overlayMarkers;
                MapView map1 = this.mapView;
                if (map1 != null) {
                    map1.getOverlays().removeAll(markers);
                    markers.clear();
                    markerByListing.clear();
                    pinCache.clear();
                    markerCache.clear();
                    markerKeys.clear();
                    this.mapView.invalidate();
                }
                activeListing = null;
                stopPreview();
                listings = new ArrayList<>();
                listingsReady = false;
            }
            String country = "";
            // The frame key is cleared so the next frame is not taken as a repeat of one from the
            // previous search.
            lastFrameKey = "";
            // The network state is sampled once for the status, the retry flags and the tile
            // setting. The video search below checks it again.
            String networkError = networkProblem();
            Context applicationContext = requireContext().getApplicationContext();
            String areaName = this.lastAreaName;
            String trimmed;
            if (areaName == null) {
                trimmed = "";
            } else {
                trimmed = areaName.trim();
            }
            // "Munich, Germany" gives city "Munich" and country "Germany". For "Paris, Texas, USA"
            // the last part becomes the country, giving "Paris" and "USA". A single part, a first
            // part shorter than two characters, or a generated label such as "Map center…" gives
            // no named city.
            String[] parts = trimmed.split(",");
            boolean namedCity = parts.length >= 2 && !trimmed.startsWith("Map center")
                    && !trimmed.startsWith("Last camera area") && !trimmed.startsWith("Last selected")
                    && parts[0].trim().length() >= 2;
            String city;
            if (namedCity) {
                city = parts[0].trim();
                country = parts[parts.length - 1].trim();
            } else {
                city = "";
            }
            if (namedCity) {
                String cityLabel = TextJoin.of(city, ", ", country);
                // The city labels are compared ignoring case. Only a different city clears the
                // live and recorded results and makes recordings searchable again, while the same
                // city keeps its earlier results on screen.
                if (!cityLabel.equalsIgnoreCase(currentCityName)) {
                    this.liveListings.clear();
                    recordingListings.clear();
                    recordingsNextPageToken = null;
                    recordingsStatusText = "Tap Recordings to search this city's past livestreams";
                    recordingsExhausted = false;
                    recordingsBusy = false;
                }
                // Live paging always restarts from the first page, even for the same city.
                pendingNextPageToken = null;
                loadingMore = false;
                currentCityName = cityLabel;
                placeStatusText = this.liveListings.isEmpty() ? "Searching YouTube..."
                        : "Refreshing YouTube... (previous results remain selectable)";
            } else if (currentCityName.isEmpty()) {
                placeStatusText = "Choose a named city in Places for live YouTube results";
            }
            updateVideoCount();
            // Any earlier video search is cancelled whether or not a new one is started.
            Future video = this.videoFuture;
            if (video != null) {
                video.cancel(true);
            }
            // A video search needs a named city and a usable network at this moment. It gets the
            // same generation as the camera search.
            if (namedCity && networkProblem() == null) {
                this.videoFuture = listingExecutor.submit(new YouTubeSearchTask(this, city, country, generation));
            }
            // An offline search sets retryNetworkSearch, so checkNetworkAndRetry repeats it once
            // the network is back.
            retryNetworkSearch = networkError != null;
            networkAvailable = networkError == null;
            // Tile downloads are turned off while the network is unusable, so the map draws only
            // cached tiles.
            this.mapView.setUseDataConnection(networkError == null);
            statusText.setText("Loading saved public cameras near selected area...");
            // The camera search gets the network error and the named-city flag, so it can report
            // the error or skip remote sources.
            this.searchFuture = workerPool.submit(new CameraSearchTask(this, applicationContext, lat, lon, radiusKm,
                    generation, networkError, namedCity));
        }
    }

    /**
     * Records the listing and refreshes the background-monitor button even while paused. Only a
     * resumed fragment starts the preview, and onResume starts it later otherwise.
     */
    public final void setPreviewListing(WebcamEntry entry) {
        activeListing = entry;
        updateBackgroundButton();
        if (!resumed) {
            return;
        }
        startPreview();
    }

    /**
     * Switches the Videos dialog between live and recordings. The first switch to recordings for a
     * named city also starts one recordings search.
     */
    public final void selectSource(String mode) {
        if (isAdded()) {
            this.listingMode = "recordings".equals(mode) ? "recordings" : "live";
            refreshListings();
            // Both recordingsExhausted checks pass only until a search has been submitted. After
            // that, switching back and forth only redraws the dialog.
            if ("recordings".equals(this.listingMode) && !recordingsExhausted && isAdded() && !recordingsExhausted
                    && !this.currentCityName.isEmpty()) {
                String cityLabel = this.currentCityName;
                // With a limit of 2, "Rome, Italy" gives "Rome" and "Italy", and any further
                // commas stay in the country part.
                String[] parts = cityLabel.split(",", 2);
                if (parts.length >= 2) {
                    String city = parts[0].trim();
                    String country = parts[1].trim();
                    int generation = this.searchGeneration;
                    // The flags are set before submitting, so a second tap while the search runs
                    // cannot submit it again. The second refreshListings then shows the busy
                    // status.
                    recordingsExhausted = true;
                    recordingsBusy = true;
                    recordingsStatusText = TextConcat.of("Searching recorded livestreams for ", cityLabel, "...");
                    refreshListings();
                    // The task gets the current searchGeneration, so a newer area search makes its
                    // results outdated.
                    videoFuture = listingExecutor.submit(
                            new RecordingsSearchTask(this, city, country, generation, cityLabel));
                }
            }
        }
    }

    /**
     * Builds the add-webcam form: name, URL, stream type and coordinates prefilled from the map
     * centre. AddWebcamSaveListener is attached in setOnShowListener and does the saving. The
     * positive button is created here with no listener of its own.
     */
    public final void showAddWebcamDialog() {
        if (isAdded() && getView() != null && mapView != null) {
            Context context = requireContext();
            IGeoPoint mapCenter = mapView.getMapCenter();
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(1);
            layout.setPadding(dp(16.0F), dp(8.0F), dp(16.0F), dp(8.0F));
            TextView intro = new TextView(context);
            intro.setText("Add a publicly published webcam URL. Move the map to the camera's actual location first, or enter its exact latitude/longitude below. YouTube links need a specific video ID (not the channel). Saved only on this device.");
            layout.addView(intro);
            EditText nameField = new EditText(context);
            nameField.setSingleLine(true);
            nameField.setHint("Camera name (e.g. Rome \u2013 Piazza Navona)");
            layout.addView(nameField);
            EditText urlField = new EditText(context);
            urlField.setSingleLine(true);
            urlField.setInputType(17);
            urlField.setHint("https://www.youtube.com/watch?v=... or public camera URL");
            layout.addView(urlField);
            Spinner typeSpinner = new Spinner(context);
            typeSpinner.setAdapter(new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item,
                    StreamTypeOptions.labels));
            layout.addView(typeSpinner);
            EditText latField = new EditText(context);
            latField.setSingleLine(true);
            latField.setHint("Latitude");
            latField.setInputType(12290);
            Locale locale = Locale.US;
            // Locale.US formats with a decimal point whatever the device locale, so 48.137 is
            // shown as "48.137000" and not with a comma.
            latField.setText(String.format(locale, "%.6f", ((GeoPoint) mapCenter).getLatitude()));
            layout.addView(latField);
            EditText lonField = new EditText(context);
            lonField.setSingleLine(true);
            lonField.setHint("Longitude");
            lonField.setInputType(12290);
            lonField.setText(String.format(locale, "%.6f", ((GeoPoint) mapCenter).getLongitude()));
            layout.addView(lonField);
            TextView note = new TextView(context);
            note.setTextSize(12.0F);
            note.setText("A public website is a clickable map pin; only playable streams can be analysed. YouTube may block embedding, and a recorded video is not live.");
            layout.addView(note);
            ScrollView scroll = new ScrollView(context);
            scroll.addView(layout);
            AlertDialog dialog = new AlertDialog.Builder(context).setTitle("Add public webcam to map").setView(scroll)
                    .setPositiveButton("Save to map", null).setNegativeButton("Cancel", null).create();
            // The listener gets the dialog and every field, so it reads the values when the user
            // taps Save.
            dialog.setOnShowListener(new AddWebcamSaveListener(this, dialog, context, latField, lonField, nameField,
                    urlField, typeSpinner));
            dialog.show();
        }
    }

    /**
     * Builds the Find cameras dialog with a text query, a radius, the public-pages option and
     * shortcut buttons. Each button's listener gets the dialog's own radius spinner and checkbox,
     * which applyFindOptions copies back to the fragment.
     */
    public final void showFindCamerasDialog() {
        if (isAdded() && mapView != null && radiusSpinner != null) {
            Context context = requireContext();
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(1);
            layout.setPadding(dp(20.0F), dp(8.0F), dp(20.0F), dp(6.0F));
            TextView question = new TextView(context);
            question.setText("Where should OSIRIS look for public cameras?");
            question.setTextSize(15.0F);
            layout.addView(question, new LinearLayout.LayoutParams(-1, -2));
            EditText input = new EditText(context);
            input.setSingleLine(true);
            input.setHint("City or address, e.g. Ashdod, Israel");
            input.setInputType(8193);
            // Only a name the user chose is offered again. Names starting with "Map center", "Map
            // point" or "Last " were generated, so the field stays empty for them.
            String areaName = this.lastAreaName;
            if (areaName != null && !areaName.trim().isEmpty() && !this.lastAreaName.startsWith("Map center")
                    && !this.lastAreaName.startsWith("Map point") && !this.lastAreaName.startsWith("Last ")) {
                input.setText(this.lastAreaName);
                input.setSelection(input.getText().length());
            }
            LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(-1, -2);
            inputParams.topMargin = dp(8.0F);
            layout.addView(input, inputParams);
            TextView radiusLabel = new TextView(context);
            radiusLabel.setText("Search radius");
            radiusLabel.setTextSize(14.0F);
            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(-1, -2);
            labelParams.topMargin = dp(12.0F);
            layout.addView(radiusLabel, labelParams);
            Spinner radius = new Spinner(context);
            radius.setAdapter(new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item,
                    new String[]{"2 km \u00b7 street", "5 km \u00b7 neighbourhood", "10 km \u00b7 nearby",
                            "20 km \u00b7 city", "30 km", "50 km \u00b7 region", "100 km \u00b7 wide area"}));
            // The dialog spinner starts at the main spinner's position, clamped to 0..6.
            radius.setSelection(Math.max(0, Math.min(6, radiusSpinner.getSelectedItemPosition())));
            layout.addView(radius, new LinearLayout.LayoutParams(-1, dp(48.0F)));
            CheckBox includePublic = new CheckBox(context);
            includePublic.setText("Include public viewing pages (recommended)");
            // The checkbox starts checked whatever playableOnly is, so confirming the dialog
            // without touching it turns playable-only off.
            includePublic.setChecked(true);
            layout.addView(includePublic, new LinearLayout.LayoutParams(-1, -2));
            TextView hint = new TextView(context);
            hint.setText("Or move the map to an area and tap Search here. Long-press a point on the map to search exactly there.");
            hint.setTextSize(12.0F);
            LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(-1, -2);
            hintParams.topMargin = dp(8.0F);
            layout.addView(hint, hintParams);
            Button mapAreaButton = new Button(context);
            mapAreaButton.setText("Search current map area");
            mapAreaButton.setAllCaps(false);
            layout.addView(mapAreaButton, new LinearLayout.LayoutParams(-1, dp(46.0F)));
            Button nearPhoneButton = new Button(context);
            nearPhoneButton.setText("Search near my phone");
            nearPhoneButton.setAllCaps(false);
            layout.addView(nearPhoneButton, new LinearLayout.LayoutParams(-1, dp(46.0F)));
            Button moreButton = new Button(context);
            moreButton.setText("More places and camera options...");
            moreButton.setAllCaps(false);
            moreButton.setTextSize(12.0F);
            layout.addView(moreButton, new LinearLayout.LayoutParams(-1, dp(44.0F)));
            ScrollView scroll = new ScrollView(context);
            scroll.setFillViewport(false);
            scroll.addView(layout);
            AlertDialog dialog = new AlertDialog.Builder(context).setTitle("Find cameras").setView(scroll)
                    .setPositiveButton("Search city / address", null).setNegativeButton("Cancel", null).create();
            // The three shortcut buttons share the same radius spinner, checkbox and dialog.
            mapAreaButton.setOnClickListener(new SearchMapAreaClickListener(this, radius, includePublic, dialog));
            nearPhoneButton.setOnClickListener(new SearchNearPhoneClickListener(this, radius, includePublic, dialog));
            moreButton.setOnClickListener(new FindCamerasClickListener(this, radius, includePublic, dialog));
            // The search itself is wired in FindDialogShowListener, together with the text field.
            dialog.setOnShowListener(new FindDialogShowListener(this, dialog, includePublic, input, radius));
            dialog.show();
        }
    }

    /**
     * Stores new search results and schedules one marker refresh on the main thread. The refresh
     * is posted after 300 ms, or at once when immediate or pendingPlayableOnly is set.
     */
    public final void applyListings(List list, boolean pendingPlayableOnly, String label, boolean immediate) {
        // The list is copied, so later changes by the caller do not reach listings, and a null
        // list becomes an empty one.
        listings = list == null ? new ArrayList<>() : new ArrayList<>(list);
        this.lastSearchLabel = label;
        this.pendingPlayableOnly = pendingPlayableOnly;
        listingsReady = true;
        Handler handler = this.mainHandler;
        ListingRefreshTask refresh = listingRefreshRunnable;
        // A refresh that is still pending is removed first, so calls that come quickly one after
        // another collapse into one. Three calls within 300 ms refresh once, after the last.
        handler.removeCallbacks(refresh);
        handler.postDelayed(refresh, !immediate && !pendingPlayableOnly ? 300L : 0L);
    }

    /**
     * Lists the saved local cameras. If the store cannot be decrypted it offers to reset the list,
     * if it is empty it offers a scan or manual entry, and otherwise it shows each camera as "name
     * · host" with scan and add actions.
     */
    public final void showWifiCameras() {
        if (isAdded() && getView() != null) {
            ArrayList cameras;
            try {
                cameras = EncryptedCameraStore.loadCameras(requireContext());
            } catch (GeneralSecurityException e) {
                new AlertDialog.Builder(requireContext()).setTitle("Saved camera credentials unavailable")
                        .setMessage("Android could not decrypt saved cameras. This can happen after restoring an app backup onto another device. You can reset ONLY the saved Wi-Fi camera list and add them again.")
                        .setPositiveButton("Reset Wi-Fi list", new ClearCamerasConfirmListener(this))
                        .setNegativeButton("Cancel", null).show();
                return;
            }
            if (cameras.isEmpty()) {
                new AlertDialog.Builder(requireContext()).setTitle("My Wi-Fi cameras")
                        .setMessage("Find an ONVIF or RTSP camera automatically on your local network, or enter a camera URL manually.")
                        .setPositiveButton("Scan Wi-Fi", new DialogRetryListener(this))
                        .setNeutralButton("Add manually", new ClearDialogClickListener(this))
                        .setNegativeButton("Cancel", null).show();
                return;
            }
            // Only the host of each URL is shown, so paths and any credentials in the URL do not
            // appear in the list.
            String[] labels = new String[cameras.size()];
            for (int i = 0; i < cameras.size(); i++) {
                SavedCamera camera = (SavedCamera) cameras.get(i);
                labels[i] = camera.name + " \u00b7 " + Uri.parse(camera.url).getHost();
            }
            // CameraItemClickListener gets the same list, so row index i maps to cameras.get(i).
            new AlertDialog.Builder(requireContext()).setTitle("My Wi-Fi cameras (" + cameras.size() + ")")
                    .setItems(labels, new CameraItemClickListener(this, cameras))
                    .setPositiveButton("Scan Wi-Fi", new DialogRetryListener(this))
                    .setNeutralButton("Add camera", new ClearDialogClickListener(this))
                    .setNegativeButton("Close", null).show();
        }
    }

    /**
     * A one-field dialog whose Find button hands the entered text to RenameDialogListener.
     */
    public final void showPlaceSearchDialog() {
        if (!isAdded()) {
            return;
        }
        EditText input = new EditText(requireContext());
        input.setSingleLine(true);
        input.setHint("New York, Munich, Times Square...");
        input.setInputType(8193);
        FrameLayout layout = new FrameLayout(requireContext());
        layout.setPadding(dp(18.0F), dp(8.0F), dp(18.0F), dp(8.0F));
        layout.addView(input, new FrameLayout.LayoutParams(-1, -2));
        new AlertDialog.Builder(requireContext()).setTitle("Search place").setView(layout)
                .setPositiveButton("Find", new RenameDialogListener(this, input)).setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Lists the saved links by name, or explains that there are none. YouTubeLinkClickListener
     * gets the loaded list, so a row index maps straight to its entry.
     */
    public final void showSavedLinks() {
        if (!isAdded()) {
            return;
        }
        ArrayList links = UnlocatedYouTubeStore.loadSaved(requireContext());
        if (links.isEmpty()) {
            new AlertDialog.Builder(requireContext()).setTitle("My YouTube links")
                    .setMessage("No saved links yet. Open Videos and tap Add YouTube URL.")
                    .setPositiveButton("OK", null).show();
            return;
        }
        String[] names = new String[links.size()];
        for (int i = 0; i < links.size(); i++) {
            names[i] = ((WebcamEntry) links.get(i)).name;
        }
        new AlertDialog.Builder(requireContext()).setTitle("My YouTube links")
                .setItems(names, new YouTubeLinkClickListener(this, links)).setNegativeButton("Close", null).show();
    }

    /**
     * Builds the Videos dialog once and keeps its views in fields that refreshListings fills. If
     * the dialog is already showing, the call only refreshes it.
     */
    public final void showVideosDialog() {
        if (isAdded() && getView() != null) {
            AlertDialog existing = this.listingDialog;
            if (existing != null && existing.isShowing()) {
                refreshListings();
                return;
            }
            Context context = requireContext();
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(1);
            layout.setPadding(dp(16.0F), dp(8.0F), dp(16.0F), dp(8.0F));
            (listingCountView = new TextView(context)).setTextSize(13.0F);
            listingCountView.setPadding(0, dp(4.0F), 0, dp(10.0F));
            // The mode row holds two equal-weight buttons. refreshListings enables and dims them
            // according to listingMode.
            LinearLayout modeRow = new LinearLayout(context);
            modeRow.setOrientation(0);
            modeRow.setGravity(17);
            (liveModeButton = new Button(context)).setText("Live now");
            liveModeButton.setAllCaps(false);
            liveModeButton.setOnClickListener(new LiveButtonListener(this));
            modeRow.addView(liveModeButton, new LinearLayout.LayoutParams(0, -2, 1.0F));
            (recordingsButton = new Button(context)).setText("Recordings");
            recordingsButton.setAllCaps(false);
            recordingsButton.setOnClickListener(new RecordingsClickListener(this));
            modeRow.addView(recordingsButton, new LinearLayout.LayoutParams(0, -2, 1.0F));
            layout.addView(modeRow, new LinearLayout.LayoutParams(-1, -2));
            layout.addView(listingCountView, new LinearLayout.LayoutParams(-1, -2));
            (listingListView = new ListView(context)).setId(android.R.id.list);
            listingListView.setDividerHeight(dp(1.0F));
            // The adapter starts empty and refreshListings fills it. It is kept in listingAdapter,
            // next to listingsBacking.
            ArrayAdapter adapter = listingAdapter =
                    new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList());
            listingListView.setAdapter(adapter);
            listingListView.setOnItemClickListener(new ListingItemClickListener(this));
            layout.addView(listingListView, new LinearLayout.LayoutParams(-1, dp(260.0F)));
            (loadMoreButton = new Button(context)).setAllCaps(false);
            loadMoreButton.setText("Load more YouTube videos");
            loadMoreButton.setOnClickListener(new LoadMoreClickListener(this));
            layout.addView(loadMoreButton, new LinearLayout.LayoutParams(-1, -2));
            // The neutral and positive buttons have listeners, and Close uses the dialog's default
            // dismissal.
            AlertDialog dialog = new AlertDialog.Builder(context).setTitle("Videos \u00b7 No GPS").setView(layout)
                    .setPositiveButton("Add YouTube URL", new AddYoutubeUrlClickListener(this))
                    .setNeutralButton("Manage saved", new DelayedClickListener(this))
                    .setNegativeButton("Close", null).create();
            this.listingDialog = dialog;
            // DismissResetListener gets the dialog, so it can tell whether the instance being
            // dismissed is still the current one.
            dialog.setOnDismissListener(new DismissResetListener(this, dialog));
            dialog.show();
            // The rows are filled only after show(), because refreshListings returns early while
            // the dialog is not showing.
            refreshListings();
        }
    }

    /**
     * The RTSP camera form. A null camera means adding a new one, and otherwise every field is
     * prefilled for editing. The connect and save logic lives in RtspDialogShowListener, which
     * receives every field.
     */
    public final void showRtspDialog(SavedCamera camera) {
        if (isAdded() && getView() != null) {
            Context context = requireContext();
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(1);
            layout.setPadding(dp(18.0F), dp(12.0F), dp(18.0F), dp(8.0F));
            TextView intro = new TextView(context);
            intro.setText("Enter your own camera's RTSP URL (usually port 554). Username and password are optional. Supported: RTSP H.264 streams on the same Wi-Fi or a home VPN.");
            layout.addView(intro, new LinearLayout.LayoutParams(-1, -2));
            EditText nameField = new EditText(context);
            nameField.setSingleLine(true);
            nameField.setHint("Camera name (e.g. Garage)");
            // The name, URL, username and password fields all start empty for a new camera.
            nameField.setText(camera == null ? "" : camera.name);
            layout.addView(nameField, new LinearLayout.LayoutParams(-1, -2));
            EditText urlField = new EditText(context);
            urlField.setSingleLine(true);
            urlField.setInputType(17);
            urlField.setHint("rtsp://192.168.1.50:554/stream1");
            urlField.setText(camera == null ? "" : camera.url);
            layout.addView(urlField, new LinearLayout.LayoutParams(-1, -2));
            EditText userField = new EditText(context);
            userField.setSingleLine(true);
            userField.setInputType(1);
            userField.setHint("Username (optional)");
            userField.setText(camera == null ? "" : camera.username);
            layout.addView(userField, new LinearLayout.LayoutParams(-1, -2));
            EditText passField = new EditText(context);
            passField.setSingleLine(true);
            passField.setInputType(129);
            passField.setHint("Password (optional)");
            passField.setText(camera != null ? camera.password : "");
            layout.addView(passField, new LinearLayout.LayoutParams(-1, -2));
            // Checked by default. The flag goes to RtspDialogShowListener, which decides whether
            // the camera is stored.
            CheckBox save = new CheckBox(context);
            save.setText("Remember camera securely on this device");
            save.setChecked(true);
            layout.addView(save, new LinearLayout.LayoutParams(-1, -2));
            TextView note = new TextView(context);
            note.setTextSize(12.0F);
            note.setText("Credentials are encrypted at rest. RTSP itself may send data unencrypted over the local network. No camera is made public.");
            layout.addView(note, new LinearLayout.LayoutParams(-1, -2));
            ScrollView scroll = new ScrollView(context);
            scroll.setFillViewport(false);
            scroll.addView(layout);
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(camera == null ? "Add local RTSP camera" : "Edit RTSP camera").setView(scroll)
                    .setPositiveButton("Connect", null).setNegativeButton("Cancel", null).create();
            dialog.setOnShowListener(new RtspDialogShowListener(camera, this, dialog, context, save, urlField,
                    userField, passField, nameField));
            dialog.show();
        }
    }

    /**
     * Opens the scan dialog and starts a LanCameraScanTask on its dedicated thread. The task
     * writes progress to the dialog's views and lists.
     */
    public final void startLanScan() {
        if (isAdded() && getView() != null) {
            // Any earlier scan is cancelled first, which bumps scanGeneration and sets its cancel
            // flag.
            cancelScan();
            int generation = scanGeneration;
            // Each scan gets its own flag, so cancelling later sets only this scan's flag and an
            // older task cannot be revived by a new false.
            AtomicBoolean cancelled = lanScanCancelled = new AtomicBoolean(false);
            Context context = requireContext();
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(1);
            layout.setPadding(dp(12.0F), dp(10.0F), dp(12.0F), dp(6.0F));
            TextView intro = new TextView(context);
            intro.setText("Scanning your Wi-Fi/Ethernet network. Verified RTSP feeds can connect directly; others may require a login or a different stream path.");
            layout.addView(intro, new LinearLayout.LayoutParams(-1, -2));
            TextView progress = new TextView(context);
            progress.setPadding(0, dp(10.0F), 0, dp(8.0F));
            progress.setText("Starting LAN camera discovery\u2026");
            layout.addView(progress, new LinearLayout.LayoutParams(-1, -2));
            // foundCameras is shared by the scan task and LanCameraItemClickListener, so a tapped
            // row maps to a camera the task found.
            ArrayList foundCameras = new ArrayList<>();
            ArrayList logLines = new ArrayList<>();
            ArrayAdapter adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, logLines);
            ListView resultList = new ListView(context);
            resultList.setAdapter(adapter);
            layout.addView(resultList, new LinearLayout.LayoutParams(-1, dp(300.0F)));
            AlertDialog dialog = new AlertDialog.Builder(context).setTitle("Find cameras on this network")
                    .setView(layout).setPositiveButton("Add manually", new ClearDialogClickListener(this))
                    .setNegativeButton("Close", null).create();
            // Dismissing the dialog goes through DismissCallback, which is given the fragment.
            dialog.setOnDismissListener(new DismissCallback(this));
            resultList.setOnItemClickListener(new LanCameraItemClickListener(this, foundCameras));
            dialog.show();
            LanCameraScanTask task = new LanCameraScanTask(this, context, cancelled, generation, dialog, progress,
                    foundCameras, logLines, adapter);
            scanFuture = lanScanExecutor.submit(task);
        }
    }

    /**
     * Configures osmdroid before the map layout is inflated. When a stored base path still exists
     * on disk, the settings are read back from shared preferences. Otherwise default paths are
     * picked, with a fallback to the app's files directory if the default is missing or not
     * writable, and the chosen values are written back. The tile cache limits are then capped to
     * the available space.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        Context context = requireContext();
        IConfigurationProvider config = Configuration.getInstance();
        Context applicationContext = context.getApplicationContext();
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PreferencesHelper.getPreferencesName(context), 0);
        // osmdroid's extra HTTP request properties map, which is refilled from or saved to the
        // preferences below.
        Map requestProperties = config.getAdditionalHttpRequestProperties();
        String userAgent;
        if (applicationContext == null) {
            userAgent = null;
        } else {
            userAgent = applicationContext.getPackageName();
            try {
                userAgent = userAgent + "/"
                        + applicationContext.getPackageManager().getPackageInfo(userAgent, 128).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        String basePath = sharedPreferences.getString("osmdroid.basePath", null);
        // A base path that no longer exists, after storage was cleared for example, leads to the
        // defaults branch instead.
        if (basePath != null && new File(basePath).exists()) {
            config.setOsmdroidBasePath(new File(sharedPreferences.getString("osmdroid.basePath",
                    config.getOsmdroidBasePath(applicationContext).getAbsolutePath())));
            config.setOsmdroidTileCache(new File(sharedPreferences.getString("osmdroid.cachePath",
                    config.getOsmdroidTileCache(applicationContext).getAbsolutePath())));
            config.setDebugMode(sharedPreferences.getBoolean("osmdroid.DebugMode", config.isDebugMode()));
            config.setDebugMapTileDownloader(sharedPreferences.getBoolean("osmdroid.DebugDownloading", config.isDebugMapTileDownloader()));
            config.setDebugMapView(sharedPreferences.getBoolean("osmdroid.DebugMapView", config.isDebugMapView()));
            config.setDebugTileProviders(sharedPreferences.getBoolean("osmdroid.DebugTileProvider",
                    config.isDebugTileProviders()));
            config.setMapViewHardwareAccelerated(sharedPreferences.getBoolean("osmdroid.HardwareAcceleration",
                    config.isMapViewHardwareAccelerated()));
            config.setUserAgentValue(sharedPreferences.getString("osmdroid.userAgentValue",
                    applicationContext.getPackageName()));
            requestProperties.clear();
            // Keys with the 39-character prefix "osmdroid.additionalHttpRequestProperty." become
            // request headers. substring(39) cuts off that prefix and leaves the header name.
            for (String key : sharedPreferences.getAll().keySet()) {
                if (key != null && key.startsWith("osmdroid.additionalHttpRequestProperty.")) {
                    requestProperties.put(key.substring(39), sharedPreferences.getString(key, null));
                }
            }
            config.setGpsWaitTime(sharedPreferences.getLong("osmdroid.gpsWaitTime", config.getGpsWaitTime()));
            config.setTileDownloadThreads((short) sharedPreferences.getInt("osmdroid.tileDownloadThreads",
                    config.getTileDownloadThreads()));
            config.setTileFileSystemThreads((short) sharedPreferences.getInt("osmdroid.tileFileSystemThreads",
                    config.getTileFileSystemThreads()));
            config.setTileDownloadMaxQueueSize((short) sharedPreferences.getInt("osmdroid.tileDownloadMaxQueueSize",
                    config.getTileDownloadMaxQueueSize()));
            config.setTileFileSystemMaxQueueSize((short) sharedPreferences.getInt(
                    "osmdroid.tileFileSystemMaxQueueSize", config.getTileFileSystemMaxQueueSize()));
            long extendedDuration = sharedPreferences.getLong("osmdroid.ExpirationExtendedDuration",
                    config.getExpirationExtendedDuration());
            // A negative stored duration is treated as 0.
            if (extendedDuration < 0L) {
                config.setExpirationExtendedDuration(0L);
            } else {
                config.setExpirationExtendedDuration(extendedDuration);
            }
            config.setMapViewRecyclerFriendly(sharedPreferences.getBoolean("osmdroid.mapViewRecycler", config.isMapViewRecyclerFriendly()));
            config.setAnimationSpeedDefault(sharedPreferences.getInt("osmdroid.ZoomSpeedDefault",
                    config.getAnimationSpeedDefault()));
            config.setAnimationSpeedShort(sharedPreferences.getInt("osmdroid.animationSpeedShort",
                    config.getAnimationSpeedShort()));
            config.setCacheMapTileOvershoot((short) sharedPreferences.getInt("osmdroid.cacheTileOvershoot",
                    config.getCacheMapTileOvershoot()));
            config.setMapTileDownloaderFollowRedirects(sharedPreferences.getBoolean(
                    "osmdroid.TileDownloaderFollowRedirects", config.isMapTileDownloaderFollowRedirects()));
            config.setEnforceTileSystemBounds(sharedPreferences.getBoolean("osmdroid.enforceTileSystemBounds", false));
            // A stored override of -1 means none, and the override is then set to null.
            if (sharedPreferences.contains("osmdroid.ExpirationOverride")) {
                long expirationOverride = sharedPreferences.getLong("osmdroid.ExpirationOverride", -1L);
                config.setExpirationOverrideDuration(expirationOverride);
                if (expirationOverride == -1L) {
                    config.setExpirationOverrideDuration(null);
                }
            }
        } else {
            File base = config.getOsmdroidBasePath(applicationContext);
            File cache = config.getOsmdroidTileCache(applicationContext);
            // A default base path that is missing or not writable is replaced by an "osmdroid"
            // folder under the app's files directory with a "tiles" subfolder.
            if (!base.exists() || !StorageUtils.isWritable(base)) {
                base = new File(applicationContext.getFilesDir(), "osmdroid");
                cache = new File(base, "tiles");
                cache.mkdirs();
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("osmdroid.basePath", base.getAbsolutePath());
            editor.putString("osmdroid.cachePath", cache.getAbsolutePath());
            editor.apply();
            config.setOsmdroidBasePath(base);
            config.setOsmdroidTileCache(cache);
            config.setUserAgentValue(applicationContext.getPackageName());
            // The full configuration is written, and stale header keys are removed first, so the
            // next launch takes the read-back branch above.
            SharedPreferences.Editor settings = sharedPreferences.edit();
            settings.putString("osmdroid.basePath", config.getOsmdroidBasePath(null).getAbsolutePath());
            settings.putString("osmdroid.cachePath", config.getOsmdroidTileCache(null).getAbsolutePath());
            settings.putBoolean("osmdroid.DebugMode", config.isDebugMode());
            settings.putBoolean("osmdroid.DebugDownloading", config.isDebugMapTileDownloader());
            settings.putBoolean("osmdroid.DebugMapView", config.isDebugMapView());
            settings.putBoolean("osmdroid.DebugTileProvider", config.isDebugTileProviders());
            settings.putBoolean("osmdroid.HardwareAcceleration", config.isMapViewHardwareAccelerated());
            settings.putBoolean("osmdroid.TileDownloaderFollowRedirects", config.isMapTileDownloaderFollowRedirects());
            settings.putString("osmdroid.userAgentValue", config.getUserAgentValue());
            for (String key : sharedPreferences.getAll().keySet()) {
                if (key.startsWith("osmdroid.additionalHttpRequestProperty.")) {
                    settings.remove(key);
                }
            }
            for (Map.Entry entry : (Set<Map.Entry>) requestProperties.entrySet()) {
                settings.putString("osmdroid.additionalHttpRequestProperty." + (String) entry.getKey(),
                        (String) entry.getValue());
            }
            settings.putLong("osmdroid.gpsWaitTime", config.getGpsWaitTime());
            settings.putInt("osmdroid.cacheMapTileCount", 9);
            settings.putInt("osmdroid.tileDownloadThreads", config.getTileDownloadThreads());
            settings.putInt("osmdroid.tileFileSystemThreads", config.getTileFileSystemThreads());
            settings.putInt("osmdroid.tileDownloadMaxQueueSize", config.getTileDownloadMaxQueueSize());
            settings.putInt("osmdroid.tileFileSystemMaxQueueSize", config.getTileFileSystemMaxQueueSize());
            settings.putLong("osmdroid.ExpirationExtendedDuration", config.getExpirationExtendedDuration());
            Long expirationOverride = config.getExpirationOverrideDuration();
            if (expirationOverride != null) {
                settings.putLong("osmdroid.ExpirationOverride", expirationOverride);
            }
            settings.putInt("osmdroid.ZoomSpeedDefault", config.getAnimationSpeedDefault());
            settings.putInt("osmdroid.animationSpeedShort", config.getAnimationSpeedShort());
            settings.putBoolean("osmdroid.mapViewRecycler", config.isMapViewRecyclerFriendly());
            settings.putInt("osmdroid.cacheTileOvershoot", config.getCacheMapTileOvershoot());
            settings.putBoolean("osmdroid.enforceTileSystemBounds", config.isEnforceTileSystemBounds());
            settings.apply();
        }
        File cacheDb = new File(BuilderPath.append(
                new StringBuilder().append(config.getOsmdroidTileCache(null).getAbsolutePath()), File.separator, "cache.db"));
        long cacheSize = cacheDb.exists() ? cacheDb.length() : 0L;
        long freeSpace = config.getOsmdroidTileCache(null).getFreeSpace();
        long maxBytes = config.getTileFileSystemCacheMaxBytes();
        long available = freeSpace + cacheSize;
        // Keep the tile cache limits within the space actually available
        if (maxBytes > available) {
            // When the configured maximum exceeds the free space plus the current cache.db size,
            // the maximum becomes 95 % and the trim size 90 % of that total. With 500 MB free and
            // a 100 MB cache, the limits become 570 MB and 540 MB.
            double availableBytes = available;
            config.setTileFileSystemCacheMaxBytes((long) (0.95 * availableBytes));
            config.setTileFileSystemCacheTrimBytes((long) (availableBytes * 0.9));
        }
        // This runs last and replaces any user agent set above with the package name followed by a
        // fixed suffix.
        Configuration.getInstance().setUserAgentValue(context.getPackageName() + "/OSIRIS");
        return inflater.inflate(R.layout.fragment_osiris, group, false);
    }

    /**
     * Final teardown: the LAN scan is cancelled, every executor is shut down and the detector is
     * closed.
     */
    @Override
    public final void onDestroy() {
        cancelScan();
        // shutdownNow interrupts running tasks, and any later submit throws
        // RejectedExecutionException, which analyzeFrame handles.
        lanScanExecutor.shutdownNow();
        workerPool.shutdownNow();
        listingExecutor.shutdownNow();
        placeExecutor.shutdownNow();
        snapshotExecutor.shutdownNow();
        analysisExecutor.shutdownNow();
        previewExecutor.shutdownNow();
        detectionExecutor.shutdownNow();
        // onDestroyView may already have closed and cleared the detector, and the null check stops
        // a second close.
        BvrObjectDetector detector = this.detector;
        if (detector != null) {
            detector.close();
            this.detector = null;
        }
        super.onDestroy();
    }

    /**
     * Undoes everything onViewCreated set up. Pending work is cancelled by bumping generations and
     * cancelling futures, location updates are removed, the preview is stopped, the map is
     * detached, the caches are cleared and the views this fragment added are removed.
     */
    @Override
    public final void onDestroyView() {
        AlertDialog dialog = this.listingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        cancelScan();
        cancelMarkerRender();
        // searchGeneration and placeGeneration are bumped, so results from searches still in
        // flight carry outdated numbers.
        searchGeneration++;
        Future video = this.videoFuture;
        if (video != null) {
            video.cancel(true);
        }
        loadingMore = false;
        cancelRefresh();
        Future search = this.searchFuture;
        if (search != null) {
            search.cancel(true);
        }
        this.placeGeneration++;
        Future place = this.placeFuture;
        if (place != null) {
            place.cancel(true);
        }
        LocationManager manager = locationManager;
        if (manager != null) {
            PhoneLocationListener listener = locationListener;
            if (listener != null) {
                try {
                    manager.removeUpdates(listener);
                } catch (Exception e) {
                }
            }
        }
        locationListener = null;
        // The preview is stopped while the views still exist, so stopPreview can still reach the
        // players and restore the layout.
        stopPreview();
        MapView map = this.mapView;
        if (map != null) {
            // The overlays are cleared before onDetach, so no marker keeps a reference to the map
            // being destroyed.
            map.getOverlays().clear();
            this.mapView.onDetach();
            this.mapView = null;
        }
        overlayMarkers.clear();
        markerByListing.clear();
        pinCache.clear();
        markerCache.clear();
        markerKeys.clear();
        // The cached pin bitmaps are dropped, not recycled, so any drawable still holding one
        // keeps a usable bitmap.
        Arrays.fill(pinBitmaps, null);
        listings.clear();
        listingsReady = false;
        phoneMarker = null;
        coverageOverlay = null;
        pendingLocation = null;
        // These flags go back to their initial values, so a recreated view auto-centres and
        // restores its area again.
        autoCenterPending = true;
        userMovedMap = false;
        pendingCenterSearch = false;
        activeListing = null;
        // The WebView is blanked and removed from its parent before destroy(), as the WebView API
        // requires for a view that is still attached.
        WebView web = this.webView;
        if (web != null) {
            web.stopLoading();
            this.webView.loadUrl("about:blank");
            ViewParent parent = this.webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this.webView);
            }
            this.webView.destroy();
            this.webView = null;
        }
        videosButton = null;
        liveListings.clear();
        pendingNextPageToken = null;
        loadingMore = false;
        recordingListings.clear();
        recordingsNextPageToken = null;
        recordingsExhausted = false;
        recordingsBusy = false;
        // The Videos dialog state goes back to live mode with no results or paging, like a new
        // fragment.
        listingMode = "live";
        loadMoreButton = null;
        liveModeButton = null;
        recordingsButton = null;
        // The buttons and the overlay were added to the layout in code, so they are removed from
        // their parents here.
        View fillButton = fillModeButton;
        if (fillButton != null) {
            ViewParent parent = fillButton.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(fillModeButton);
            }
            fillModeButton = null;
        }
        previewContainer = null;
        previewLayoutSaved = false;
        previewResized = false;
        View monitorButton = backgroundMonitorButton;
        if (monitorButton != null) {
            ViewParent parent = monitorButton.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(backgroundMonitorButton);
            }
            backgroundMonitorButton = null;
        }
        View overlay = this.detectionOverlay;
        if (overlay != null) {
            ViewParent parent = overlay.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this.detectionOverlay);
            }
            this.detectionOverlay = null;
        }
        // A host from the layout stays in its layout, and only a host created in onViewCreated is
        // removed.
        if (overlayHostAdded) {
            View host = this.overlayHostLayout;
            if (host != null) {
                ViewParent parent = host.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(this.overlayHostLayout);
                }
            }
        }
        this.overlayHostLayout = null;
        overlayHostAdded = false;
        // A new detector is created in onViewCreated, so this one is closed here together with its
        // view.
        BvrObjectDetector detector = this.detector;
        if (detector != null) {
            detector.close();
            this.detector = null;
        }
        super.onDestroyView();
    }

    /**
     * Stops everything that runs only while visible: the scan, marker rendering, searches, network
     * and location callbacks, and the preview. It also records whether a search must be repeated
     * on return.
     */
    @Override
    public final void onPause() {
        cancelScan();
        cancelMarkerRender();
        // A network that was up when pausing marks the search for a repeat, because results may
        // have been lost to the cancellation below. networkAvailable then stays false until the
        // next check.
        if (networkAvailable) {
            retryNetworkSearch = true;
        }
        networkAvailable = false;
        // Bumping searchGeneration makes results from the cancelled searches outdated.
        searchGeneration++;
        Future video = this.videoFuture;
        if (video != null) {
            video.cancel(true);
        }
        loadingMore = false;
        // A recordings search that is cut off here can be started again, because both flags are
        // reset.
        if (recordingsBusy) {
            recordingsExhausted = false;
            recordingsBusy = false;
        }
        cancelRefresh();
        Future search = this.searchFuture;
        if (search != null) {
            search.cancel(true);
        }
        // Unregistering can throw if the callback was never registered. The error is logged and
        // the fields are still cleared.
        ConnectivityManager connectivity = this.connectivityManager;
        if (connectivity != null) {
            NetworkChangeCallback callback = this.networkCallback;
            if (callback != null) {
                try {
                    connectivity.unregisterNetworkCallback(callback);
                } catch (RuntimeException e) {
                    Log.w("BVR-OSIRIS", "Network callback cleanup failed", e);
                }
            }
        }
        this.networkCallback = null;
        this.connectivityManager = null;
        // resumed goes false before stopPreview, so no preview can be restarted from callbacks
        // during teardown.
        resumed = false;
        LocationManager manager = locationManager;
        if (manager != null) {
            PhoneLocationListener listener = locationListener;
            if (listener != null) {
                try {
                    manager.removeUpdates(listener);
                } catch (Exception e) {
                }
            }
        }
        locationListener = null;
        stopPreview();
        MapView map = this.mapView;
        if (map != null) {
            // The map is paused only after the preview and callbacks have stopped.
            map.onPause();
        }
        super.onPause();
    }

    /**
     * Brings the fragment back: sets resumed, resumes the overlays, registers the default-network
     * callback, repeats a pending search, asks for location and restarts the preview unless the
     * background service is monitoring that camera.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // resumed is set first, because startPreview, requestLocation and checkNetworkAndRetry
        // each return early without it.
        resumed = true;
        MapView map = this.mapView;
        if (map != null) {
            DefaultOverlayManager overlayManager = (DefaultOverlayManager) map.getOverlayManager();
            while (true) {
                ListIterator iterator;
                try {
                    List overlays = overlayManager.overlays();
                    iterator = overlays.listIterator(overlays.size());
                } catch (IndexOutOfBoundsException e) {
                    continue;
                }
                while (iterator.hasPrevious()) {
                    iterator.previous();
                }
                // ResumeOverlayRunnable is posted to the map's queue, so it runs after the map has
                // been laid out again.
                this.mapView.post(new ResumeOverlayRunnable(this));
                break;
            }
        }
        // The callback is registered only when both permissions are granted and none is registered
        // yet. connectivityManager is assigned inside this condition.
        if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.INTERNET") == 0
                && ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACCESS_NETWORK_STATE") == 0
                && (connectivityManager = (ConnectivityManager) requireContext().getSystemService("connectivity")) != null
                && networkCallback == null) {
            // A failed registration is logged and leaves networkCallback null, so the next
            // onResume tries again.
            NetworkChangeCallback callback = networkCallback = new NetworkChangeCallback(this);
            try {
                connectivityManager.registerDefaultNetworkCallback(callback);
            } catch (RuntimeException e) {
                Log.w("BVR-OSIRIS", "Cannot monitor network changes", e);
                networkCallback = null;
            }
        }
        // checkNetworkAndRetry repeats the last search if it ran offline or was interrupted by
        // onPause.
        checkNetworkAndRetry();
        hasLocationPermission();
        // Passing false means the permission prompt is not shown again once it has already been
        // shown.
        requestLocation(false);
        WebcamEntry entry = activeListing;
        // A camera that the background service already monitors is not previewed here, so it is
        // never analysed twice.
        if (entry != null && !OsirisWorldCamMonitorService.isActiveCamera(entry)) {
            startPreview();
        }
        updateBackgroundButton();
    }

    /**
     * Looks up the layout views and builds the overlay layer over the preview. It records the map
     * and preview container sizes for the later resize, sets up the map and its buttons, and
     * restores the last saved area as a pending search.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        this.mapView = (MapView) view.findViewById(R.id.osiris_map);
        statusText = (TextView) view.findViewById(R.id.osiris_status);
        sourceText = (TextView) view.findViewById(R.id.osiris_source_text);
        this.detailText = (TextView) view.findViewById(R.id.osiris_detail);
        placeholderText = (TextView) view.findViewById(R.id.osiris_placeholder);
        radiusSpinner = (Spinner) view.findViewById(R.id.osiris_radius);
        Context context = requireContext();
        // The playable-only choice is read from the app's main preferences, not from the last-area
        // file.
        playableOnly = context.getSharedPreferences(PreferencesHelper.getPreferencesName(context), 0)
                .getBoolean("bvr_osiris_playable_pins_only", false);
        // Tapping the status text goes to ShowCataloguesClickListener.
        statusText.setOnClickListener(new ShowCataloguesClickListener(this));
        this.playerView = (PlayerView) view.findViewById(R.id.osiris_player);
        textureView = (TextureView) view.findViewById(R.id.osiris_texture);
        snapshotView = (ImageView) view.findViewById(R.id.osiris_snapshot);
        Button button = (Button) view.findViewById(R.id.osiris_source_button);
        sourceButton = button;
        if (button != null) {
            button.setTextSize(12.0F);
            sourceButton.setAllCaps(false);
            sourceButton.setMinWidth(0);
            sourceButton.setMinimumWidth(0);
            sourceButton.setMinimumHeight(dp(36.0F));
            sourceButton.setPadding(dp(8.0F), 0, dp(8.0F), 0);
        }
        // This is reset for each new view, so only a host created in this run is removed later.
        overlayHostAdded = false;
        FrameLayout layout = (FrameLayout) view.findViewById(R.id.osiris_overlay_host);
        if (layout == null) {
            // Without a dedicated host, add one to the nearest frame holding the preview views
            ViewGroup group = findOverlayHost(view, this.playerView, snapshotView, textureView);
            // Without a shared host, the nearest FrameLayout above the player, the snapshot or the
            // texture view is used, tried in that order.
            if (group == null) {
                group = findFrameLayoutParent(view, this.playerView);
                if (group == null) {
                    group = findFrameLayoutParent(view, snapshotView);
                }
                if (group == null) {
                    group = findFrameLayoutParent(view, textureView);
                }
            }
            if (group == null) {
                layout = null;
            } else {
                // The created host takes no clicks or focus, so taps reach the views beneath it
                // except where a button has been placed.
                layout = new FrameLayout(requireContext());
                layout.setClickable(false);
                layout.setFocusable(false);
                group.addView(layout, new FrameLayout.LayoutParams(-1, -1));
                overlayHostAdded = true;
            }
        }
        overlayHostLayout = layout;
        // The WebView goes in at index 0, beneath the detection overlay and the two buttons added
        // after it. It stays hidden until an embedded preview starts.
        if (layout != null) {
            (webView = new WebView(requireContext())).setBackgroundColor(-16777216);
            webView.setVisibility(View.GONE);
            overlayHostLayout.addView(webView, 0, new FrameLayout.LayoutParams(-1, -1));
            // The overlay fills the host, so hit boxes line up with the preview area.
            OsirisDetectionOverlay overlay = detectionOverlay = new OsirisDetectionOverlay(requireContext());
            overlayHostLayout.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
            (backgroundMonitorButton = new Button(requireContext())).setTextSize(11.0F);
            backgroundMonitorButton.setAllCaps(false);
            // An 8 dp margin in whole pixels. The same value is used as the elevation of both
            // buttons, which lifts them above the overlay.
            int margin = (int) (getResources().getDisplayMetrics().density * 8.0F);
            // The monitor button and the fill-mode button sit in opposite top corners of the host.
            ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(-2, -2, 8388661);
            params.setMargins(margin, margin, margin, margin);
            overlayHostLayout.addView(backgroundMonitorButton, params);
            View monitorButton = backgroundMonitorButton;
            float elevation = margin;
            monitorButton.setElevation(elevation);
            backgroundMonitorButton.setOnClickListener(new BackgroundMonitorClickListener(this));
            // The button text and the enabled state depend on activeListing and the service state,
            // so they are set right away.
            updateBackgroundButton();
            (fillModeButton = new Button(requireContext())).setTextSize(11.0F);
            fillModeButton.setAllCaps(false);
            ViewGroup.MarginLayoutParams params1 = new FrameLayout.LayoutParams(-2, -2, 8388659);
            params1.setMargins(margin, margin, margin, margin);
            overlayHostLayout.addView(fillModeButton, params1);
            fillModeButton.setElevation(elevation);
            // FillModeClickListener switches between centre-crop and fit.
            fillModeButton.setOnClickListener(new FillModeClickListener(this));
        } else {
            // Without a host there is no WebView, overlay or corner buttons. Embedded listings
            // then fall back to the external browser.
            Log.e("BVR-OSIRIS", "No overlay host in fragment_osiris layout; embedded preview disabled");
            TextView detail = this.detailText;
            if (detail != null) {
                detail.setText("Preview overlay missing in layout; map search remains available");
            }
        }
        // A fresh detector is created for each view, and onDestroyView closes it.
        detector = new BvrObjectDetector(requireContext());
        Context prefsContext = requireContext();
        // Centre-crop is the default preview mode.
        centerCropPreview = prefsContext.getSharedPreferences(PreferencesHelper.getPreferencesName(prefsContext), 0)
                .getBoolean("bvr_osiris_preview_center_crop", true);
        previewLayoutSaved = false;
        previewResized = false;
        mapContainer = null;
        previewContainer = null;
        // The frame that holds the preview views: the shared FrameLayout if there is one,
        // otherwise the nearest FrameLayout above the player.
        if ((previewFrame = findOverlayHost(view, this.playerView, snapshotView, textureView)) == null) {
            previewFrame = findFrameLayoutParent(view, this.playerView);
        }
        View current = this.mapView;
        if (current != null && this.playerView != null) {
            // Find the vertical LinearLayout holding both the map and the video as separate children
            while (current != null && current != view) {
                ViewParent parent1 = current.getParent();
                // Only a vertical LinearLayout that also contains the player qualifies, because
                // the resize trades height between its children.
                if (parent1 instanceof LinearLayout && ((LinearLayout) parent1).getOrientation() == 1
                        && isViewWithin((View) parent1, this.playerView)) {
                    ViewGroup column = (ViewGroup) parent1;
                    View previewChild = this.playerView;
                    // Both walks climb to the direct child of that column, so the map and the
                    // preview can be resized as whole blocks.
                    while (previewChild != null && previewChild.getParent() != column) {
                        ViewParent up = previewChild.getParent();
                        previewChild = up instanceof View ? (View) up : null;
                    }
                    View mapChild = this.mapView;
                    while (mapChild != null && mapChild.getParent() != column) {
                        ViewParent up = mapChild.getParent();
                        mapChild = up instanceof View ? (View) up : null;
                    }
                    // The two must be different children. If both sit in the same one, the climb
                    // goes on to a higher column.
                    if (previewChild != null && mapChild != null && previewChild != mapChild) {
                        mapContainer = mapChild;
                        previewContainer = previewChild;
                        break;
                    }
                }
                current = parent1 instanceof View ? (View) parent1 : null;
            }
            // The fallback uses the first ancestor of previewFrame that sits in a vertical
            // LinearLayout, then previewFrame itself, and pairs it with the map view directly.
            View container = previewContainer;
            if (container == null) {
                View candidate = previewFrame;
                while (candidate != null && candidate != view) {
                    if (candidate.getParent() instanceof LinearLayout
                            && ((LinearLayout) candidate.getParent()).getOrientation() == 1) {
                        previewContainer = candidate;
                        break;
                    }
                    ViewParent up = candidate.getParent();
                    candidate = up instanceof View ? (View) up : null;
                }
                mapContainer = this.mapView;
                container = previewContainer;
                if (container == null) {
                    container = previewFrame;
                    previewContainer = container;
                }
            }
            View mapBox = mapContainer;
            if (mapBox != null && container != null) {
                ViewGroup.LayoutParams mapParams = mapBox.getLayoutParams();
                ViewGroup.LayoutParams previewParams = previewContainer.getLayoutParams();
                // Original heights and weights are saved only when both have layout params. A
                // weight of -1 marks params that are not LinearLayout params, so stopPreview skips
                // them.
                if (mapParams != null && previewParams != null) {
                    mapOriginalHeight = mapParams.height;
                    containerOriginalHeight = previewParams.height;
                    float noWeight = -1.0F;
                    mapOriginalWeight = mapParams instanceof LinearLayout.LayoutParams
                            ? ((LinearLayout.LayoutParams) mapParams).weight : -1.0F;
                    containerOriginalWeight = previewParams instanceof LinearLayout.LayoutParams
                            ? ((LinearLayout.LayoutParams) previewParams).weight : -1.0F;
                    View frame = previewFrame;
                    if (frame != null && frame != previewContainer) {
                        ViewGroup.LayoutParams frameParams = frame.getLayoutParams();
                        if (frameParams != null) {
                            frameOriginalHeight = frameParams.height;
                            frameOriginalWeight = frameParams instanceof LinearLayout.LayoutParams
                                    ? ((LinearLayout.LayoutParams) frameParams).weight : noWeight;
                        }
                    }
                    // The resize and the restore are enabled only after this full snapshot has
                    // been taken.
                    previewLayoutSaved = true;
                }
            } else {
                Log.w("BVR-OSIRIS", "WorldCam preview resize: compatible map/video containers unavailable");
            }
        }
        // Applies centerCropPreview to the player, the snapshot view and the fill button.
        updateDisplayMode();
        // MapAttachListener gets the fragment and watches the map's attach state.
        this.mapView.addOnAttachStateChangeListener(new MapAttachListener(this));
        this.mapView.setTileSource(TileSourceFactory.MAPNIK);
        this.mapView.setMultiTouchControls(true);
        this.mapView.getController().setZoom(17.0);
        IMapController controller = this.mapView.getController();
        // The map opens near 0,0 at zoom 17 until a restored area or a phone fix moves it.
        GeoPoint start = new GeoPoint(0.0, 0.0);
        start.setLatitude(2e-05);
        start.setLongitude(0.0);
        controller.setCenter(start);
        if (this.mapView != null) {
            // The events overlay goes in at index 0, before any marker overlay, and so it is drawn
            // first.
            MapEventsReceiver receiver = new MapEventsReceiver(this);
            MapEventsOverlay eventsOverlay = new MapEventsOverlay(receiver);
            this.mapView.getOverlays().add(0, eventsOverlay);
        }
        View mapForButtons = this.mapView;
        // The three buttons are placed according to the map's parent. A FrameLayout gets them as
        // corner buttons, a LinearLayout gets a row above the map, and anything else gets them
        // next to the Search here button. If none of these fits, the block is left early and the
        // status text gets a long-click action.
        addButtons:
        {
            if (mapForButtons != null && mapForButtons.getParent() instanceof ViewGroup) {
                ViewGroup mapParent = (ViewGroup) this.mapView.getParent();
                Button findButton = new Button(requireContext());
                findButton.setText("Find cameras");
                findButton.setAllCaps(false);
                findButton.setTextSize(12.0F);
                findButton.setMinWidth(0);
                findButton.setMinimumWidth(0);
                findButton.setPadding(dp(3.0F), 0, dp(3.0F), 0);
                findButton.setTextColor(-1);
                findButton.setBackgroundTintList(ColorStateList.valueOf(-13740393));
                findButton.setContentDescription("Find cameras by city, address, map center or phone location");
                findButton.setOnClickListener(new FindCamerasButtonListener(this));
                Button wifiButton = new Button(requireContext());
                wifiButton.setText("Wi-Fi Cam");
                wifiButton.setAllCaps(false);
                wifiButton.setTextSize(13.0F);
                wifiButton.setTextColor(-1);
                wifiButton.setBackgroundTintList(ColorStateList.valueOf(-14324908));
                wifiButton.setContentDescription("Connect to my home Wi-Fi RTSP camera");
                wifiButton.setOnClickListener(new WifiCamButtonListener(this));
                (this.videosButton = new Button(requireContext())).setTextSize(12.0F);
                this.videosButton.setAllCaps(false);
                this.videosButton.setTextColor(-1);
                this.videosButton.setBackgroundTintList(ColorStateList.valueOf(-10991210));
                this.videosButton.setContentDescription("Browse live YouTube cameras without verified GPS");
                this.videosButton.setOnClickListener(new YouTubeButtonListener(this));
                updateVideoCount();
                // In a FrameLayout the buttons sit at the top right, top left and top centre.
                if (mapParent instanceof FrameLayout) {
                    ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(dp(96.0F), dp(44.0F), 8388661);
                    params.setMargins(0, dp(9.0F), dp(10.0F), 0);
                    mapParent.addView(findButton, params);
                    ViewGroup.MarginLayoutParams params1 = new FrameLayout.LayoutParams(dp(106.0F), dp(44.0F), 8388659);
                    params1.setMargins(dp(10.0F), dp(9.0F), 0, 0);
                    mapParent.addView(wifiButton, params1);
                    ViewGroup.MarginLayoutParams params2 = new FrameLayout.LayoutParams(dp(104.0F), dp(44.0F), 49);
                    params2.setMargins(0, dp(9.0F), 0, 0);
                    mapParent.addView(this.videosButton, params2);
                } else if (mapParent instanceof LinearLayout) {
                    LinearLayout row = new LinearLayout(requireContext());
                    row.setOrientation(0);
                    row.setGravity(16);
                    row.addView(findButton, new LinearLayout.LayoutParams(0, dp(44.0F), 1.0F));
                    ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(0, dp(44.0F), 1.0F);
                    params.setMargins(dp(6.0F), 0, 0, 0);
                    row.addView(wifiButton, params);
                    ViewGroup.MarginLayoutParams params1 = new LinearLayout.LayoutParams(0, dp(44.0F), 1.0F);
                    params1.setMargins(dp(6.0F), 0, 0, 0);
                    row.addView(this.videosButton, params1);
                    ViewGroup.MarginLayoutParams params2 = new LinearLayout.LayoutParams(-1, dp(44.0F));
                    params2.setMargins(dp(8.0F), dp(2.0F), dp(8.0F), dp(2.0F));
                    // The row is inserted at the map's own index, which puts it directly above the
                    // map.
                    mapParent.addView(row, mapParent.indexOfChild(this.mapView), params2);
                } else {
                    View root = getView();
                    View searchHere;
                    if (root == null) {
                        searchHere = null;
                    } else {
                        searchHere = root.findViewById(R.id.osiris_search_here);
                    }
                    ViewParent parent = null;
                    if (searchHere != null) {
                        parent = searchHere.getParent();
                    }
                    // Without a LinearLayout parent for Search here, the buttons are never added,
                    // and breaking out also skips setting their elevation.
                    if (!(parent instanceof LinearLayout)) {
                        View status = statusText;
                        if (status != null) {
                            status.setOnLongClickListener(new LongClickListener(this));
                        }
                        break addButtons;
                    }
                    ViewGroup group = (LinearLayout) parent;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(90.0F), dp(44.0F));
                    // Find goes just before Search here, and Wi-Fi and Videos follow in order.
                    group.addView(findButton, group.indexOfChild(searchHere), params);
                    int wifiIndex = group.indexOfChild(findButton) + 1;
                    group.addView(wifiButton, wifiIndex, new LinearLayout.LayoutParams(dp(100.0F), dp(44.0F)));
                    Button videos = this.videosButton;
                    int videosIndex = group.indexOfChild(wifiButton) + 1;
                    group.addView(videos, videosIndex, new LinearLayout.LayoutParams(dp(104.0F), dp(44.0F)));
                }
                // The elevation lifts the buttons above the map, and Videos is also brought to the
                // front of its parent.
                findButton.setElevation(dp(6.0F));
                wifiButton.setElevation(dp(6.0F));
                this.videosButton.setElevation(dp(6.0F));
                this.videosButton.bringToFront();
            }
        }
        // The built-in zoom buttons are off, and pinch zoom comes from setMultiTouchControls. The
        // tiles are scaled to the display density.
        this.mapView.setBuiltInZoomControls(false);
        this.mapView.setTilesScaledToDpi(true);
        // These labels must stay in step with RADIUS_OPTIONS_KM, index by index.
        String[] radiusLabels = {"2 km", "5 km", "10 km", "20 km", "30 km", "50 km", "100 km"};
        ArrayAdapter adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, radiusLabels);
        radiusSpinner.setAdapter(adapter);
        // Index 3 is 20 km, the default when no area has been saved.
        radiusSpinner.setSelection(3);
        SharedPreferences lastArea = requireContext().getSharedPreferences("bvr_osiris_last_area", 0);
        // A saved area only moves the map here and queues the search. searchCamerasNear needs
        // resumed, which is still false because onViewCreated runs before onResume.
        if (lastArea.getBoolean("selected", false)) {
            // A stored area with a missing or out-of-range value reads back as NaN or fails the
            // range test, and then no area is restored.
            double lat = lastArea.getFloat("lat", Float.NaN);
            double lon = lastArea.getFloat("lon", Float.NaN);
            if (Double.isFinite(lat) && Double.isFinite(lon) && !(lat < -85.0) && !(lat > 85.0) && !(lon < -180.0)
                    && !(lon > 180.0)) {
                this.centerLat = lat;
                this.centerLon = lon;
                lastAreaName = lastArea.getString("name", "Last selected place");
                // The saved radius index is clamped to 0..6 before it is applied.
                int radiusIndex = lastArea.getInt("radiusIndex", 3);
                radiusSpinner.setSelection(Math.max(0, Math.min(6, radiusIndex)));
                this.autoCenterPending = false;
                userMovedMap = true;
                // retryPendingCenterSearch consumes this flag once the map is attached.
                this.pendingCenterSearch = true;
                IMapController controller1 = this.mapView.getController();
                GeoPoint center = new GeoPoint(this.centerLat, this.centerLon);
                controller1.setCenter(center);
                this.mapView.getController().setZoom(13.5);
                statusText.setText("Returning to " + lastAreaName + " \u00b7 loading saved cameras...");
            }
        }
        View searchHereView = view.findViewById(R.id.osiris_search_here);
        if (searchHereView instanceof Button) {
            Button searchHereButton = (Button) searchHereView;
            searchHereButton.setText("Search here");
            searchHereButton.setAllCaps(false);
            searchHereButton.setContentDescription("Search cameras around the center of the map");
        }
        // Search here and My location are wired to their listeners, with a long-press action on
        // Search here as well.
        searchHereView.setOnClickListener(new SearchHereClickListener(this));
        view.findViewById(R.id.osiris_search_here).setOnLongClickListener(new SearchHereLongClickListener(this));
        view.findViewById(R.id.osiris_my_location).setOnClickListener(new MyLocationClickListener(this));
        sourceButton.setOnClickListener(new SourceClickListener(this));
        // SurfaceTextureHandler gets the fragment and handles the texture view's surface
        // lifecycle.
        textureView.setSurfaceTextureListener(new SurfaceTextureHandler(this));
        // The placeholder shows until a preview replaces it.
        placeholderText.setVisibility(View.VISIBLE);
    }

    /**
     * Applies the Find cameras dialog's options. The radius is copied, clamped to 0..6, and a
     * changed playable-only choice is saved and the markers are redrawn. If that choice did not
     * change, no redraw happens.
     */
    public final void applyFindOptions(Spinner radius, CheckBox includePublic) {
        if (isAdded()) {
            Spinner spinner = this.radiusSpinner;
            if (spinner != null) {
                spinner.setSelection(Math.max(0, Math.min(6, radius.getSelectedItemPosition())));
                // Playable-only is the inverse of the checkbox.
                boolean onlyPlayable = !includePublic.isChecked();
                if (playableOnly != onlyPlayable) {
                    playableOnly = onlyPlayable;
                    Context context = requireContext();
                    context.getSharedPreferences(PreferencesHelper.getPreferencesName(context), 0).edit()
                            .putBoolean("bvr_osiris_playable_pins_only", onlyPlayable).apply();
                    renderMarkers();
                }
            }
        }
    }

    /**
     * Registers one listener for the network and gps providers, replacing any earlier
     * registration. A recent cached fix is applied at once, and the status text reports when no
     * provider is enabled.
     */
    public final void requestPhoneLocation() {
        if (resumed && mapView != null && hasLocationPermission()) {
            // The old listener is removed before a new one is created, so two registrations never
            // deliver fixes at the same time.
            LocationManager manager = locationManager;
            if (manager != null) {
                PhoneLocationListener listener = locationListener;
                if (listener != null) {
                    try {
                        manager.removeUpdates(listener);
                    } catch (Exception e) {
                    }
                }
            }
            locationListener = null;
            // A null service stops the method with a message, and locationListener then stays
            // null.
            if ((locationManager = (LocationManager) requireContext().getSystemService("location")) == null) {
                statusText.setText("Location service unavailable.");
                return;
            }
            locationListener = new PhoneLocationListener(this);
            // Providers are tried in this order, so a cached network fix is applied before a
            // cached gps fix.
            String[] providers = {"network", "gps"};
            boolean anyEnabled = false;
            for (int i = 0; i < 2; i++) {
                String provider = providers[i];
                try {
                    // Each provider has its own try, so a SecurityException or an unknown provider
                    // on one does not skip the other.
                    if (locationManager.isProviderEnabled(provider)) {
                        anyEnabled = true;
                        Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
                        // Use a cached fix only if it is at most 20 minutes old
                        if (lastKnownLocation != null
                                && lastKnownLocation.getTime() > System.currentTimeMillis() - 1200000L) {
                            updatePhoneLocation(lastKnownLocation);
                        }
                        // Updates arrive on the main looper, at most every 15 s and only after a
                        // move of 25 m.
                        locationManager.requestLocationUpdates(provider, 15000L, 25.0F, locationListener,
                                Looper.getMainLooper());
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                }
            }
            // The "finding position" text appears only while the first fix is still due to centre
            // the map.
            if (!anyEnabled) {
                Log.w("BVR-OSIRIS", "No enabled location provider (GPS/network)");
                statusText.setText("Location services are off. Enable device location or search manually.");
            } else if (autoCenterPending) {
                statusText.setText("Finding phone position... You can also pan the map.");
            }
        }
    }

    /**
     * Applies centerCropPreview to both preview views and to the fill button's text. The player's
     * resize mode and the snapshot's scale type change together.
     */
    public final void updateDisplayMode() {
        PlayerView player = this.playerView;
        if (player != null) {
            player.setResizeMode(centerCropPreview ? 4 : 0);
        }
        ImageView snapshot = this.snapshotView;
        if (snapshot != null) {
            snapshot.setScaleType(centerCropPreview ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        }
        TextView fillButton = fillModeButton;
        if (fillButton != null) {
            fillButton.setText(centerCropPreview ? "Fill \u00b7 crop center" : "Fit \u00b7 full frame");
        }
    }

    /**
     * Stops any preview and starts one for activeListing. The listing's type chooses the path: a
     * listing that is not playable only offers its source, an embedded one loads in the WebView,
     * RTSP goes to the texture view, HLS and MP4 go to ExoPlayer, and image or MJPEG feeds go to
     * the snapshot view.
     */
    public final void startPreview() {
        if (resumed && getView() != null) {
            WebcamEntry selected = activeListing;
            if (selected != null) {
                // The background service owns the camera, so the local preview is stopped and the
                // placeholder explains why.
                if (OsirisWorldCamMonitorService.isActiveCamera(selected)) {
                    stopPreview();
                    sourceText.setText("WorldCam BG \u00b7 ".concat(activeListing.displayName()));
                    placeholderText.setVisibility(View.VISIBLE);
                    placeholderText.setText("Object detection is running in a foreground service. Open the BVR notification to stop the monitor.");
                    this.detailText.setText("Monitoring in background \u00b7 phone camera is OFF");
                    updateBackgroundButton();
                    return;
                }
                // stopPreview bumps previewGeneration. The value read next is therefore this
                // preview's own, and every task below gets it.
                stopPreview();
                WebcamEntry entry = activeListing;
                entry.isPlayable();
                int generation = this.previewGeneration;
                sourceText.setText("Camera preview \u00b7 ".concat(entry.displayName()));
                this.detailText.setText(entry.source + " \u00b7 " + entry.streamType.toUpperCase(Locale.US));
                // The overlay's old boxes, scale and source size are cleared, so nothing from the
                // last camera stays on top of the new one.
                OsirisDetectionOverlay overlay = this.detectionOverlay;
                if (overlay != null) {
                    overlay.setHits(null);
                    this.detectionOverlay.setScaleX(1.0F);
                    this.detectionOverlay.setScaleY(1.0F);
                    OsirisDetectionOverlay overlay1 = this.detectionOverlay;
                    overlay1.sourceWidth = 0;
                    overlay1.sourceHeight = 0;
                    overlay1.invalidate();
                }
                placeholderText.setVisibility(View.VISIBLE);
                sourceButton.setVisibility(View.GONE);
                // The Open source URL comes from externalUrl when that is valid http(s), otherwise
                // from the stream URL. The button is shown only when one of them is valid.
                String url = validateHttpUrl(entry.externalUrl);
                previewUrl = url;
                if (url == null) {
                    url = validateHttpUrl(entry.streamUrl());
                    previewUrl = url;
                }
                if (url != null) {
                    sourceButton.setVisibility(View.VISIBLE);
                }
                // A listing that is not playable gets no preview at all. The placeholder text
                // depends on whether a source URL exists.
                if (!entry.isPlayable()) {
                    placeholderText.setText(previewUrl == null ? "No usable public video URL for this listing."
                            : "Website-only listing. No verified direct stream. Tap Open source to open the publisher in your browser if you choose.");
                    this.detailText.setText("Website-only \u00b7 preview disabled to avoid ad pages");
                    if (previewUrl != null) {
                        sourceButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    String streamUrl = entry.streamUrl();
                    placeholderText.setText("Connecting to " + entry.displayName() + "...");
                    // The embedded listing is wrapped in a minimal page with a full-screen iframe.
                    // A timeout starts frame capture once pixels are likely to be there.
                    if (entry.isEmbedded()) {
                        if (entry.isEmbedded()) {
                            if (webView == null) {
                                this.detailText.setText("Embedded preview unavailable with this layout. Tap Open source.");
                                placeholderText.setText("Camera is available in the external browser.");
                                sourceButton.setVisibility(View.VISIBLE);
                                return;
                            }
                            // htmlEncode escapes quotes and angle brackets, so the URL cannot
                            // close the src attribute.
                            String embedUrl = entry.streamUrl();
                            WebSettings settings = webView.getSettings();
                            settings.setJavaScriptEnabled(true);
                            settings.setDomStorageEnabled(true);
                            // File and content access are turned off, while JavaScript, DOM
                            // storage and autoplay stay on for the embedded player.
                            settings.setAllowFileAccess(false);
                            settings.setAllowContentAccess(false);
                            settings.setMediaPlaybackRequiresUserGesture(false);
                            settings.setMixedContentMode(1);
                            webView.setWebChromeClient(new WebChromeClient());
                            webView.setWebViewClient(new OsirisEmbedClient(generation, this));
                            String html = TextConcat.of("<!doctype html><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" /></head><body style=\"background:#101820;margin:0;padding:0;overflow:hidden;\"><iframe src=\"",
                                    TextUtils.htmlEncode(embedUrl),
                                    "\" style=\"border:0;width:100vw;height:100vh\" allow=\"autoplay; encrypted-media; picture-in-picture\" allowfullscreen></iframe></body></html>");
                            webView.setVisibility(View.VISIBLE);
                            // The page is loaded with a fixed https base URL instead of null, so
                            // the iframe has a secure origin.
                            webView.loadDataWithBaseURL("https://osiris.example/", html, "text/html", "UTF-8", null);
                            placeholderText.setVisibility(View.GONE);
                            this.detailText.setText("Embedded video loading \u00b7 visible-frame AI starts when pixels are available");
                            sourceButton.setVisibility(View.VISIBLE);
                            // A timeout left from before is removed before the new one is posted.
                            WebPreviewTimeout timeout = this.webPreviewTimeout;
                            if (timeout != null) {
                                mainHandler.removeCallbacks(timeout);
                                this.webPreviewTimeout = null;
                            }
                            webPreviewRetries = 0;
                            // PixelCopy needs SDK 26. Below that, the embedded video plays but is
                            // not analysed.
                            if (Build.VERSION.SDK_INT >= 26) {
                                webPreviewRetries = 0;
                                lastCaptureTime = 0L;
                                // After 1250 ms, WebPreviewTimeout runs with this generation.
                                WebPreviewTimeout next = this.webPreviewTimeout = new WebPreviewTimeout(generation, this);
                                mainHandler.postDelayed(next, 1250L);
                                return;
                            }
                            TextView detail = this.detailText;
                            if (detail != null) {
                                detail.setText("Embedded video AI requires Android 8+; direct streams still supported");
                            }
                        }
                    } else {
                        // Everything except image feeds, jpg and mjpeg takes this branch.
                        if (!entry.isImageFeed() && !"jpg".equals(entry.streamType)
                                && !"mjpeg".equals(entry.streamType)) {
                            // startRtspPlayer proceeds only if the texture surface is already
                            // available. RtspTimeoutRunnable checks the connection after 12 s with
                            // this generation.
                            if ("rtsp".equals(entry.streamType)) {
                                rtspStarted = false;
                                textureView.setVisibility(View.VISIBLE);
                                startRtspPlayer();
                                mainHandler.postDelayed(new RtspTimeoutRunnable(generation, entry, this), 12000L);
                                return;
                            }
                            // Any other stream type stops here with a message, and no player is
                            // created.
                            if (!"hls".equals(entry.streamType) && !"mp4".equals(entry.streamType)) {
                                placeholderText.setText("Unsupported stream type: ".concat(entry.streamType));
                                return;
                            }
                            if ("hls".equals(entry.streamType)) {
                                // The HLS module is optional in the APK
                                try {
                                    // Class.forName with initialize set to false only checks that
                                    // the class exists. Both a missing class and a linkage error
                                    // count as the module being absent.
                                    Class.forName("androidx.media3.exoplayer.hls.HlsMediaSource$Factory", false,
                                            CameraMapFragment.class.getClassLoader());
                                } catch (ClassNotFoundException | LinkageError e) {
                                    Log.w("BVR-OSIRIS", "Missing optional Media3 HLS module", e);
                                    Log.e("BVR-OSIRIS",
                                            "HLS camera cannot start: media3-exoplayer-hls is missing from the APK");
                                    placeholderText.setVisibility(View.VISIBLE);
                                    placeholderText.setText("HLS playback module missing from this BVR build. Add androidx.media3:media3-exoplayer-hls and rebuild. You can still open the camera source.");
                                    this.detailText.setText("HLS unavailable (Media3 module missing)");
                                    if (previewUrl != null) {
                                        sourceButton.setVisibility(View.VISIBLE);
                                    }
                                    return;
                                }
                            }
                            // A new ExoPlayer is built for each preview. stopPreview releases it.
                            try {
                                this.playerView.setVisibility(View.VISIBLE);
                                // The player is bound to the view before listeners are added.
                                // FrameRenderListener and PreviewPlaybackListener both get this
                                // generation.
                                ExoPlayer player = exoPlayer = new ExoPlayer.Builder(requireContext()).build();
                                this.playerView.setPlayer(player);
                                exoPlayer.setVideoFrameMetadataListener(new FrameRenderListener(generation, this));
                                exoPlayer.addListener(new PreviewPlaybackListener(generation, entry, this));
                                MediaItem.Builder builder = new MediaItem.Builder();
                                builder.setUri(streamUrl);
                                // HLS gets an explicit MIME type, and MP4 is left for the player
                                // to detect.
                                if ("hls".equals(entry.streamType)) {
                                    builder.setMimeType("application/x-mpegURL");
                                }
                                exoPlayer.setMediaItem(builder.build());
                                exoPlayer.prepare();
                                exoPlayer.play();
                                return;
                            } catch (RuntimeException | LinkageError e) {
                                // On failure the player is detached from the view and released,
                                // and the view is hidden, so stopPreview finds nothing half-built.
                                Log.e("BVR-OSIRIS", "Camera playback setup failed: ".concat(entry.streamType), e);
                                PlayerView playerView = this.playerView;
                                if (playerView != null) {
                                    playerView.setPlayer(null);
                                }
                                ExoPlayer player = exoPlayer;
                                if (player != null) {
                                    try {
                                        player.release();
                                    } catch (RuntimeException cleanupError) {
                                        Log.w("BVR-OSIRIS", "Player cleanup", cleanupError);
                                    }
                                    exoPlayer = null;
                                }
                                PlayerView playerView1 = this.playerView;
                                if (playerView1 != null) {
                                    playerView1.setVisibility(View.GONE);
                                }
                                placeholderText.setVisibility(View.VISIBLE);
                                placeholderText.setText("Cannot start this camera in BVR. Tap Open source, or verify the required Media3 playback module is packaged.");
                                this.detailText.setText("Camera playback unavailable: ".concat(e.getClass().getSimpleName()));
                                if (previewUrl != null) {
                                    sourceButton.setVisibility(View.VISIBLE);
                                }
                                return;
                            }
                        }
                        // Image feeds are shown in the snapshot view. previewRunning must be set
                        // before submitting, because openCameraConnection refuses to connect
                        // without it.
                        snapshotView.setVisibility(View.VISIBLE);
                        previewRunning = true;
                        previewFuture = snapshotExecutor.submit(new CameraImageFetchTask(generation, entry, this));
                    }
                }
            }
        }
    }

    /**
     * Returns a pin drawable for one of three states from a per-fragment cache, drawing the bitmap
     * on first use. Selected takes priority over playable, so a selected playable pin uses slot 2.
     */
    public final BitmapDrawable createMarkerDrawable(boolean playable, boolean selected) {
        float density = getResources().getDisplayMetrics().density;
        int width = Math.round(44.0F * density);
        int height = Math.round(56.0F * density);
        int index;
        if (selected) {
            index = 2;
        } else if (playable) {
            index = 1;
        } else {
            index = 0;
        }
        // A cached bitmap is reused unless it has been recycled, and each caller gets a new
        // BitmapDrawable around the shared bitmap.
        Bitmap[] bitmaps = pinBitmaps;
        Bitmap cached = bitmaps[index];
        if (cached != null && !cached.isRecycled()) {
            return new BitmapDrawable(getResources(), cached);
        }
        // 44×56 dp converted to pixels. At a density of 2.0 this gives 88×112 px.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Tagging the bitmap with the screen's density stops BitmapDrawable from scaling it a
        // second time.
        bitmap.setDensity(getResources().getDisplayMetrics().densityDpi);
        Canvas canvas = new Canvas(bitmap);
        // The canvas is scaled by density, so every coordinate below is in dp on a 44×56 grid.
        canvas.scale(density, density);
        Paint paint = new Paint(1);
        int color;
        if (selected) {
            color = -15029668;
        } else if (playable) {
            color = -1689262;
        } else {
            color = -10853778;
        }
        // White outline of the pin
        Path outline = new Path();
        // The white shape is drawn slightly larger (a circle of radius 19 and a wider triangle),
        // so a white rim shows around the coloured pin drawn on top.
        outline.moveTo(22.0F, 53.0F);
        outline.lineTo(8.0F, 28.0F);
        outline.lineTo(36.0F, 28.0F);
        outline.close();
        paint.setColor(-1);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(outline, paint);
        canvas.drawCircle(22.0F, 21.0F, 19.0F, paint);
        // The coloured body is a triangle down to y 49 plus a circle of radius 16, both centred at
        // x 22.
        paint.setColor(color);
        Path body = new Path();
        // The camera symbol is drawn in white on the pin head, and its lens hole is filled back in
        // with the pin's colour.
        body.moveTo(22.0F, 49.0F);
        body.lineTo(11.5F, 28.0F);
        body.lineTo(32.5F, 28.0F);
        body.close();
        canvas.drawPath(body, paint);
        canvas.drawCircle(22.0F, 21.0F, 16.0F, paint);
        // Camera symbol
        paint.setColor(-1);
        canvas.drawRoundRect(new RectF(13.0F, 17.0F, 30.0F, 28.0F), 2.0F, 2.0F, paint);
        canvas.drawRoundRect(new RectF(17.0F, 14.0F, 23.0F, 18.0F), 1.0F, 1.0F, paint);
        paint.setColor(color);
        canvas.drawCircle(21.5F, 22.0F, 3.1F, paint);
        // The bitmap is cached before returning, so later calls for this state skip the drawing.
        bitmaps[index] = bitmap;
        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * On devices and targets at SDK 37 or above that lack local-network permission, the permission
     * is requested and LocalNetworkPermissionCallback handles the result. In every other case the
     * LAN scan starts straight away.
     */
    public final void checkLocalNetworkPermission() {
        if (isAdded() && getView() != null) {
            Context context = requireContext();
            if (Build.VERSION.SDK_INT >= 37 && context.getApplicationInfo().targetSdkVersion >= 37
                    && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_LOCAL_NETWORK") != 0) {
                localNetworkLauncher.launch("android.permission.ACCESS_LOCAL_NETWORK", null);
                return;
            }
            startLanScan();
        }
    }

    /**
     * True only while this embedded preview is current and its WebView is attached, visible and at
     * least 100×100 px. The activity must exist and the background service must not be monitoring
     * this camera.
     */
    public final boolean canCaptureFrame(int generation) {
        if (resumed && generation == previewGeneration && isAdded() && getView() != null) {
            WebcamEntry entry = activeListing;
            if (entry != null && entry.isEmbedded()) {
                View web = this.webView;
                if (web != null && web.isAttachedToWindow() && this.webView.getVisibility() == 0
                        && this.webView.getWidth() >= 100 && this.webView.getHeight() >= 100 && getActivity() != null
                        && !OsirisWorldCamMonitorService.isActiveCamera(activeListing)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Ends the current preview and restores the saved layout if the preview had been enlarged. It
     * then bumps previewGeneration and clears previewRunning, which stops the MJPEG loop and
     * outdates every queued callback. The HTTP connection is disconnected so a blocking read ends,
     * and all three players are released. The views are hidden and blanked. It is safe to call
     * repeatedly.
     */
    public final void stopPreview() {
        WebPreviewTimeout timeout = this.webPreviewTimeout;
        if (timeout != null) {
            mainHandler.removeCallbacks(timeout);
            this.webPreviewTimeout = null;
        }
        webPreviewRetries = 0;
        // Only a preview that has been enlarged gets its layout restored, and the flag is cleared
        // first so the restore runs once.
        if (previewResized) {
            previewResized = false;
            // Restore the map/preview layout saved in onViewCreated
            if (previewLayoutSaved && mapContainer != null) {
                // The saved heights always go back. Weights go back only if they were 0 or more,
                // because -1 marked params that are not LinearLayout params.
                View container = previewContainer;
                if (container != null) {
                    ViewGroup.LayoutParams previewParams = container.getLayoutParams();
                    ViewGroup.LayoutParams mapParams = mapContainer.getLayoutParams();
                    if (previewParams != null && mapParams != null) {
                        previewParams.height = containerOriginalHeight;
                        mapParams.height = mapOriginalHeight;
                        if (previewParams instanceof LinearLayout.LayoutParams) {
                            float weight = containerOriginalWeight;
                            if (weight >= 0.0F) {
                                ((LinearLayout.LayoutParams) previewParams).weight = weight;
                            }
                        }
                        if (mapParams instanceof LinearLayout.LayoutParams) {
                            float weight = mapOriginalWeight;
                            if (weight >= 0.0F) {
                                ((LinearLayout.LayoutParams) mapParams).weight = weight;
                            }
                        }
                        previewContainer.setLayoutParams(previewParams);
                        mapContainer.setLayoutParams(mapParams);
                        View frame = previewFrame;
                        // The inner frame is restored separately only when it is a different view
                        // from previewContainer.
                        if (frame != null && frame != previewContainer) {
                            ViewGroup.LayoutParams frameParams = frame.getLayoutParams();
                            if (frameParams != null) {
                                frameParams.height = frameOriginalHeight;
                                if (frameParams instanceof LinearLayout.LayoutParams) {
                                    float weight = frameOriginalWeight;
                                    if (weight >= 0.0F) {
                                        ((LinearLayout.LayoutParams) frameParams).weight = weight;
                                    }
                                }
                                previewFrame.setLayoutParams(frameParams);
                            }
                        }
                        View map = this.mapView;
                        if (map != null) {
                            map.invalidate();
                        }
                    }
                }
            }
        }
        rtspStarted = false;
        // After this bump, tasks and callbacks holding the old generation see that they are
        // outdated.
        previewGeneration++;
        previewRunning = false;
        Future preview = this.previewFuture;
        if (preview != null) {
            // cancel(true) interrupts the image task, and the interrupt checks in the fetch loops
            // then end it.
            preview.cancel(true);
        }
        this.previewFuture = null;
        // Disconnecting from this thread unblocks a read in progress on the preview executor,
        // which the interrupt alone may not do.
        HttpURLConnection connection = activeConnection;
        if (connection != null) {
            connection.disconnect();
            activeConnection = null;
        }
        // Any capture still pending is released, so the next embedded preview can start capturing.
        embeddedFrameBusy.set(false);
        // The ExoPlayer is detached from the view before release, then cleared, so startPreview
        // always builds a new one.
        if (exoPlayer != null) {
            this.playerView.setPlayer(null);
            exoPlayer.release();
            exoPlayer = null;
        }
        releaseRtspPlayer();
        PlayerView player = this.playerView;
        if (player != null) {
            player.setVisibility(View.GONE);
        }
        WebView web = this.webView;
        if (web != null) {
            web.stopLoading();
            // Loading about:blank stops the embedded page's media as well as hiding the view.
            this.webView.loadUrl("about:blank");
            this.webView.setVisibility(View.GONE);
        }
        View texture = this.textureView;
        if (texture != null) {
            texture.setVisibility(View.GONE);
        }
        ImageView snapshot = this.snapshotView;
        if (snapshot != null) {
            snapshot.setImageDrawable(null);
            this.snapshotView.setVisibility(View.GONE);
        }
        OsirisDetectionOverlay overlay = this.detectionOverlay;
        if (overlay != null) {
            overlay.setHits(null);
        }
        View source = this.sourceButton;
        if (source != null) {
            source.setVisibility(View.GONE);
        }
    }

    /**
     * Bumps refreshGeneration, interrupts any refresh in progress and clears the future.
     */
    public final void cancelRefresh() {
        refreshGeneration++;
        Future future = refreshFuture;
        if (future != null) {
            future.cancel(true);
        }
        refreshFuture = null;
    }

    /**
     * Sets the background-monitor button from the service state. It reads "Stop BG monitor" when
     * this camera is monitored, "Switch BG camera" or "Start BG monitor" when the camera is
     * supported, and "Stop other BG" or "BG unavailable" otherwise. For example, a supported
     * camera while another camera is monitored gives "Switch BG camera".
     */
    public final void updateBackgroundButton() {
        if (backgroundMonitorButton == null) {
            return;
        }
        // Any active stream key counts as running, and that includes this camera's own.
        boolean otherRunning = OsirisWorldCamMonitorService.activeStreamKey != null;
        boolean monitoring = OsirisWorldCamMonitorService.isActiveCamera(activeListing);
        WebcamEntry entry = activeListing;
        boolean supported = entry != null && OsirisWorldCamMonitorService.isSupported(entry);
        // The button stays usable for stopping another camera even when this one is not supported.
        backgroundMonitorButton.setEnabled(supported || otherRunning);
        backgroundMonitorButton.setText(monitoring ? "Stop BG monitor"
                : supported ? otherRunning ? "Switch BG camera" : "Start BG monitor"
                : otherRunning ? "Stop other BG" : "BG unavailable");
    }

    /**
     * Bumps markerGeneration, withdraws a refresh that applyListings posted and interrupts the
     * loader. isStaleFrame then reports every earlier marker worker as outdated.
     */
    public final void cancelMarkerRender() {
        markerGeneration++;
        // A refresh that was posted but has not run yet is dropped as well, so old results never
        // become markers.
        mainHandler.removeCallbacks(listingRefreshRunnable);
        Future future = markerFuture;
        if (future != null) {
            future.cancel(true);
        }
        markerFuture = null;
    }

    /**
     * Re-checks the network while resumed. Tile downloads follow the result. A working network
     * with a pending retry repeats the last search at lastSearchLat/lastSearchLon after 500 ms.
     */
    public final void checkNetworkAndRetry() {
        if (resumed && isAdded() && mapView != null) {
            String problem = networkProblem();
            // Tiles are downloaded only when networkProblem reports nothing.
            mapView.setUseDataConnection(problem == null);
            if (problem != null) {
                Log.w("BVR-OSIRIS", "OSIRIS network unavailable: ".concat(problem));
                // The problem text is shown only when the last known state was offline, so a short
                // drop does not overwrite the status right away.
                if (!networkAvailable) {
                    TextView status = statusText;
                    if (status != null) {
                        status.setText(problem.concat(". Connect to Internet and retry Search map."));
                    }
                }
            } else if (retryNetworkSearch) {
                // The flag is cleared before the delayed search is posted, so checks that come
                // quickly one after another repeat the search only once.
                retryNetworkSearch = false;
                double lat = this.lastSearchLat;
                double lon = this.lastSearchLon;
                mainHandler.postDelayed(new FragmentLocationTask(this, lat, lon), 500L);
            }
        }
    }

    /**
     * Bumps scanGeneration, sets the current scan's cancel flag and interrupts its future. The
     * flag lets the scan task stop even between blocking calls.
     */
    public final void cancelScan() {
        scanGeneration++;
        lanScanCancelled.set(true);
        Future future = scanFuture;
        if (future != null) {
            future.cancel(true);
        }
        scanFuture = null;
    }

    /**
     * Counts recorded, live and saved videos as separate lists for the button label, then redraws
     * the dialog. The dialog merges by id, so it can list fewer rows than the button counts.
     */
    public final void updateVideoCount() {
        if (this.videosButton != null && isAdded()) {
            int savedCount = UnlocatedYouTubeStore.loadSaved(requireContext()).size();
            TextView videos = this.videosButton;
            int liveCount = liveListings.size();
            videos.setText("Videos (" + (recordingListings.size() + liveCount + savedCount) + ")");
            refreshListings();
        }
    }

    /**
     * Copies the visible part of the WebView out of the window with PixelCopy and hands it to
     * PixelCopyCallback. It runs only when capture is allowed, the detector is ready and idle, and
     * no copy is pending.
     */
    public final void captureEmbeddedFrame(int generation) {
        if (Build.VERSION.SDK_INT >= 26 && canCaptureFrame(generation)) {
            BvrObjectDetector detector = this.detector;
            if (detector != null && detector.isReady() && !frameBusy.get()) {
                AtomicBoolean captureBusy = this.embeddedFrameBusy;
                // The capture slot is claimed here. Every path that does not reach
                // PixelCopy.request releases it again.
                if (captureBusy.compareAndSet(false, true)) {
                    Bitmap bitmap = null;
                    try {
                        int[] location = new int[2];
                        // The view's window position and size give the source rectangle, which is
                        // clipped to the decor view so off-screen parts are not requested.
                        webView.getLocationInWindow(location);
                        int width = webView.getWidth();
                        int height = webView.getHeight();
                        Activity activity = requireActivity();
                        View decorView = activity.getWindow().getDecorView();
                        RectF area = new RectF(Math.max(0, location[0]), Math.max(0, location[1]),
                                Math.min(decorView.getWidth(), location[0] + width),
                                Math.min(decorView.getHeight(), location[1] + height));
                        // A visible area smaller than 100 px in either direction is skipped and
                        // the slot released.
                        if (!(area.width() < 100.0F) && !(area.height() < 100.0F)) {
                            Rect rect = new Rect(Math.round(area.left), Math.round(area.top), Math.round(area.right),
                                    Math.round(area.bottom));
                            // Copy at most 640 px wide, keeping the aspect ratio
                            int copyWidth = Math.min(640, rect.width());
                            // The copy is at most 640 px wide and keeps the aspect ratio, and
                            // PixelCopy scales the source into it. A 1080×608 area becomes 640 ×
                            // round(608·640/1080) = 640×360.
                            bitmap = Bitmap.createBitmap(copyWidth,
                                    Math.max(1, Math.round((float) (rect.height() * copyWidth) / rect.width())),
                                    Bitmap.Config.ARGB_8888);
                            // The callback gets the generation and the bitmap and runs on
                            // mainHandler.
                            PixelCopy.request(activity.getWindow(), rect, bitmap,
                                    new PixelCopyCallback(this, generation, bitmap), mainHandler);
                            return;
                        }
                        captureBusy.set(false);
                        return;
                    } catch (RuntimeException | OutOfMemoryError e) {
                        // On failure the slot is released and the bitmap recycled. The message
                        // shows only if the preview is still current.
                        captureBusy.set(false);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        Log.w("BVR-OSIRIS", "Embedded video PixelCopy unavailable", e);
                        if (detailText != null && canCaptureFrame(generation)) {
                            detailText.setText("Embedded AI frame capture unavailable \u00b7 use a direct feed");
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Logs only the title and shows a fixed message, so no camera URL or password appears in the
     * log or the dialog.
     */
    public final void showCredentialError(String title) {
        if (!isAdded()) {
            return;
        }
        Log.w("BVR-OSIRIS", title.concat(" (no camera URL or credentials logged)"));
        new AlertDialog.Builder(requireContext()).setTitle(title)
                .setMessage("Check this device's AndroidKeyStore / app storage. No camera passwords were sent outside the app.")
                .setPositiveButton("OK", null).show();
    }

    /**
     * Opens a checked HTTP connection for the preview. The address must pass isPermittedPublicUrl,
     * redirects are resolved by hand through resolveRedirect, at most five are followed, and a 200
     * response is returned still open. The caller must disconnect it, as fetchCameraImage and
     * readMjpegStream do in their finally blocks. Each connection is published in
     * activeConnection, so stopPreview can abort it.
     */
    public final HttpURLConnection openCameraConnection(String address) throws IOException {
        if (isPermittedPublicUrl(address)) {
            URL url = new URL(address);
            for (int redirects = 0; redirects <= 5; redirects++) {
                // Each hop checks previewRunning and the interrupt, so a preview that was stopped
                // does not follow a redirect chain any further.
                if (!previewRunning || Thread.currentThread().isInterrupted()) {
                    throw new InterruptedIOException("Camera preview stopped");
                }
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // These timeouts are longer than fetchSnapshot's, and multipart is accepted as
                // well so MJPEG streams can be opened.
                connection.setConnectTimeout(9000);
                connection.setReadTimeout(12000);
                connection.setInstanceFollowRedirects(false);
                connection.setRequestProperty("Accept",
                        "image/jpeg,image/png,image/webp,multipart/x-mixed-replace,*/*;q=0.1");
                // Publishing the connection before getResponseCode lets stopPreview disconnect
                // even while the response is still being waited for.
                activeConnection = connection;
                try {
                    int responseCode = connection.getResponseCode();
                    if (responseCode != 301 && responseCode != 302 && responseCode != 303 && responseCode != 307
                            && responseCode != 308) {
                        // Any status other than a redirect or 200 fails, and the message names the
                        // host.
                        if (responseCode != 200) {
                            throw new IOException("Camera HTTP " + responseCode + " from " + url.getHost());
                        }
                        return connection;
                    }
                    // Redirects are followed manually so every hop is checked
                    url = resolveRedirect(url, connection.getHeaderField("Location"));
                } catch (Throwable e) {
                    // On any failure, including a refused redirect target, the connection is
                    // closed and the shared reference cleared before the exception is rethrown.
                    connection.disconnect();
                    if (activeConnection == connection) {
                        activeConnection = null;
                    }
                    throw e;
                }
                // A redirect's connection is closed before the loop opens the next hop.
                connection.disconnect();
                if (activeConnection == connection) {
                    activeConnection = null;
                }
            }
            // Reached after six requests that all redirected.
            IoErrors.raise("Too many camera redirects (maximum 5)");
            return null;
        }
        IoErrors.raise("Camera image URL is not a permitted public host");
        return null;
    }

    /**
     * Starts RTSP playback into the texture view. It needs a resumed fragment, an rtsp listing, an
     * available surface and no existing player, so repeated calls do not start a second one.
     */
    public final void startRtspPlayer() {
        if (resumed) {
            WebcamEntry entry = activeListing;
            if (entry != null && "rtsp".equals(entry.streamType)) {
                TextureView texture = this.textureView;
                // Without a surface, nothing starts here. The player is built only once the
                // texture's SurfaceTexture exists.
                if (texture != null && texture.isAvailable() && rtspPlayer == null) {
                    RtspPlayerManager player = new RtspPlayerManager(requireContext(), activeListing.streamUrl());
                    rtspPlayer = player;
                    SurfaceTexture surfaceTexture = this.textureView.getSurfaceTexture();
                    try {
                        // The Surface is stored on the manager, so releaseRtspPlayer can detach
                        // and release it later.
                        Surface surface = player.surface = new Surface(surfaceTexture);
                        player.player.setVideoSurface(surface);
                        MediaItem.Builder builder = new MediaItem.Builder();
                        builder.setUri(player.url);
                        // The explicit RTSP MIME type selects Media3's RTSP source for the URL.
                        builder.setMimeType("application/x-rtsp");
                        MediaItem mediaItem = builder.build();
                        player.player.setMediaItem(mediaItem);
                        player.player.prepare();
                        player.player.play();
                    } catch (Exception e) {
                        // A connection error is only logged. The manager is still kept in
                        // rtspPlayer and released by the next stopPreview.
                        Log.e("RtspPlayerManager", "RTSP connect error", e);
                    }
                    // The placeholder is hidden even after an error. The status text then waits
                    // for frames to arrive.
                    placeholderText.setVisibility(View.GONE);
                    detailText.setText("RTSP connecting \u00b7 Object detection initializes when frames arrive");
                }
            }
        }
    }
}
