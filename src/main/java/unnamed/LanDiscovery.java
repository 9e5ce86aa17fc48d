/*
 * Advertises and discovers a DNS-SD service on the local network through NsdManager, and sends
 * pairing requests to devices it finds. start() opens a server socket with a background accept
 * task and holds a Wi-Fi multicast lock. It also registers the service with role and optional
 * pairing-key attributes, and begins discovery. stop() undoes all of this and clears the queues
 * and maps. Discovered services go through enqueueService into a queue that resolveNext drains one
 * resolve at a time, guarded by the resolving flag; responders and warnings are posted to a
 * main-thread handler, and pair requests run on a small thread pool.
 */
package unnamed;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class LanDiscovery {

    private static final String SERVICE_TYPE = "_bvrstream._tcp.";

    public final Context context;
    public final NsdManager nsdManager;
    public final DiscoveryListener callback;
    /**
     * Mapped through DeviceModeNames to the lowercase role used in both the service name and the
     * role attribute.
     */
    public final int mode;
    /**
     * Main-looper handler: responders, warnings and resolve retries are posted here, and stop()
     * removes everything still pending on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Empty when no secret was given, otherwise 24 hex characters; it is advertised as the pair
     * attribute only when non-empty.
     */
    public final String pairingKey;
    public WifiManager.MulticastLock multicastLock;
    public ServerSocket serverSocket;
    public String serviceName;
    public NsdRegistrationListener registrationListener;
    public LanDiscoveryListener discoveryListener;
    /**
     * These two flags tell stop() which NsdManager registrations it has to undo.
     */
    public boolean registered = false;
    public boolean discovering = false;

    /**
     * Services waiting to be resolved; guarded by its own monitor together with queuedNames.
     */
    public final ArrayDeque<NsdServiceInfo> pendingQueue = new ArrayDeque<>();
    /**
     * Only names present as keys here can be queued or resolved; stop() clears it.
     */
    public final HashMap resolvedServices = new HashMap<>();

    /**
     * Runs the server accept task started by start().
     */
    public ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
    /**
     * Runs at most four pair requests at once; with no core threads and a SynchronousQueue, a
     * request arriving while four are busy is rejected instead of queued, and dispatchRequest
     * reports that through RejectedResponder.
     */
    public ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
            0, 4, 30, TimeUnit.SECONDS, new SynchronousQueue<>());


    public LanDiscovery(Context ctx, String pairingSecret, int mode, DiscoveryListener cb) {
        this.context = ctx.getApplicationContext();
        this.nsdManager = (NsdManager) this.context.getSystemService(Context.NSD_SERVICE);
        this.mode = mode;
        this.callback = cb;

        // Null and whitespace-only secrets both give an empty key.
        String secretVal = pairingSecret == null ? "" : pairingSecret.trim();

        if (secretVal.isEmpty()) {
            this.pairingKey = "";
        }
        else {
            try {
                MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
                byte[] bytes = sha256.digest(secretVal.getBytes(StandardCharsets.UTF_8));
                StringBuilder sb = new StringBuilder();
                // Keeps only the first 12 digest bytes, each as two lowercase hex digits, so the
                // key is 24 characters long.
                for (int i = 0; i < 12; i++) {
                    sb.append(String.format(Locale.US, "%02x", bytes[i] & 255));
                }
                pairingKey = sb.toString();
            }
            catch (Exception e) {
                // Any digest failure becomes an unchecked exception, so construction fails instead
                // of producing an object without a key.
                throw new IllegalStateException("SHA-256 unavailable", e);
            }
        }
    }

    /**
     * An absent attribute reads as an empty string, so callers cannot tell absent from empty.
     */
    public static String getAttribute(NsdServiceInfo serviceInfo, String key) {
        byte[] value = serviceInfo.getAttributes().get(key);

        if (value == null) {
            return "";
        }

        return new String(value, StandardCharsets.UTF_8);
    }

    /**
     * Reads one line a character at a time, ending at LF and dropping every CR. It returns null
     * when the line would exceed maxChars, or when the stream ends with nothing read. A final line
     * with no terminator is still returned, and a bare LF gives an empty string. Example: with
     * maxChars 3, the input abcd followed by LF returns null when d arrives, since 3 characters
     * are already held.
     */
    public static String readLimitedLine(BufferedReader reader, int maxChars) throws IOException {
        // This is only the initial capacity; the length cap is enforced inside the loop.
        StringBuilder sb = new StringBuilder(Math.min(256, maxChars));
        int ch;

        while ((ch = reader.read()) != -1) {
            if (ch == 10) {
                return sb.toString();
            }
            if (ch == 13) {
                continue;
            }
            if (sb.length() >= maxChars) {
                Log.w("BvrLanDiscovery", "LAN pairing message too long");
                return null;
            }
            sb.append((char) ch);
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    /**
     * Starts true, so nothing is queued before start(); it is volatile because enqueueService and
     * resolveNext read it without the object lock.
     */
    public volatile boolean stopped = true;
    /**
     * True while one resolve request is outstanding; resolveNext does nothing while it is set.
     */
    public boolean resolving = false;

    public final void enqueueService(NsdServiceInfo serviceInfo) {
        if (stopped || serviceInfo == null) {
            return;
        }
        String name = serviceInfo.getServiceName();
        // Ignores names that are not keys in resolvedServices or that are blocked.
        if (!resolvedServices.containsKey(name) || blockedNames.contains(name)) {
            return;
        }
        // The duplicate check and the offer happen under one lock, so a name cannot be added twice
        // while it is waiting.
        synchronized (pendingQueue) {
            if (queuedNames.contains(name)) {
                return;
            }

            pendingQueue.offer(serviceInfo);
            queuedNames.add(name);
        }
        // Starts the queue moving; the call returns at once if a resolve is already in flight.
        resolveNext();
    }


    /**
     * Names currently waiting in pendingQueue, kept in step with it under the same lock.
     */
    public final HashSet<String> queuedNames = new HashSet<>();

    public final void resolveNext() {
        if (stopped) {
            return;
        }
        if (resolving) {
            return;
        }
        NsdServiceInfo info;

        synchronized (pendingQueue) {
            // The name leaves queuedNames as soon as it is taken, so it can be queued again while
            // it is being resolved.
            info = pendingQueue.poll();
            if (info != null) {
                queuedNames.remove(info.getServiceName());
            }
        }

        if (info == null) {
            return;
        }
        String serviceName = info.getServiceName();

        // The service may have been dropped or blocked while it waited, so it is skipped. Posting
        // the next attempt, rather than calling it directly, keeps a long run of skipped entries
        // from nesting calls.
        if (!resolvedServices.containsKey(serviceName) || blockedNames.contains(serviceName)) {
            handler.post(this::resolveNext);
            return;
        }

        resolving = true;
        try {
            nsdManager.resolveService(info, new LanResolveListener(this, serviceName));
        } catch (Exception e) {
            Log.w("BvrLanDiscovery", "NSD resolve request threw for " + serviceName, e);
            // Clears the flag so the queue can continue, and schedules one retry of this name
            // after 1000 ms if the name is still known.
            resolving = false;
            if (!stopped) {
                if (resolvedServices.containsKey(serviceName)) {
                    handler.postDelayed(new ResolveRetryTask(this, serviceName), 1000);
                }
            }
            handler.post(this::resolveNext);
        }
    }

    /**
     * Names that enqueueService and resolveNext skip; stop() clears it.
     */
    public final HashSet<String> blockedNames = new HashSet<>();

    public final HashMap pendingByName = new HashMap<>();

    /**
     * Logs at once and also posts the message to the main thread through LogWarningTask.
     */
    public final void logWarning(String s) {
        Log.w("BvrLanDiscovery", s);
        LogWarningTask logTask = new LogWarningTask(this, s);
        handler.post(logTask);
    }


    /**
     * Synchronized and a no-op unless stopped, so repeated or concurrent calls set up only one set
     * of resources.
     */
    public final synchronized void start(String deviceIdSuffix, boolean advertise, boolean discover) {
        if (!stopped) {
            return;
        }


        // Returns with stopped still true, so start can be tried again later.
        if (nsdManager == null) {
            logWarning("NSD unavailable");
            return;
        }

        // stop() shuts the executors down, so a restart needs fresh ones.
        if (this.singleExecutor.isShutdown()) {
            this.singleExecutor = Executors.newSingleThreadExecutor();
        }
        if (this.threadPool.isShutdown()) {
            this.threadPool = new ThreadPoolExecutor(
                    0, 4, 30, TimeUnit.SECONDS, new SynchronousQueue<>());
        }

        // Cleared before any setup, because otherwise stop() in the catch block below would return
        // early and leave partial work in place.
        this.stopped = false;

        String serviceNameSuffix = DeviceModeNames.modeName(this.mode).toLowerCase(Locale.US);
        // For a mode named X and the suffix abc, the service name is BVR-x-abc.
        this.serviceName = "BVR-" + serviceNameSuffix + "-" + deviceIdSuffix;

        try {
            if (advertise) {
                // Port 0 lets the system pick a free port, which the registration below
                // advertises.
                this.serverSocket = new ServerSocket(0);
                this.serverSocket.getLocalPort();
                this.singleExecutor.execute(new ServerAcceptTask(this));
            }

            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                multicastLock = wm.createMulticastLock("BVR-NSD");
                // Not reference counted, so the single release in stop() frees the lock however
                // often acquire ran.
                multicastLock.setReferenceCounted(false);
                multicastLock.acquire();
            }

            if (advertise) {
                NsdServiceInfo info = new NsdServiceInfo();
                info.setServiceType(SERVICE_TYPE);
                info.setServiceName(serviceName);
                info.setPort(serverSocket.getLocalPort());
                info.setAttribute("v", "1");
                info.setAttribute("role", DeviceModeNames.modeName(mode).toLowerCase(Locale.US));
                if (!pairingKey.isEmpty()) info.setAttribute("pair", pairingKey);
                NsdRegistrationListener secretInfo = new NsdRegistrationListener(this);
                this.registrationListener = secretInfo;
                nsdManager.registerService(info, NsdManager.PROTOCOL_DNS_SD, secretInfo);
                // Set as soon as the request is made, so stop() will try to unregister it.
                registered = true;
            }
            // Returning here skips discovery but leaves advertising active.
            if (!discover) {
                return;
            }
            LanDiscoveryListener passThru = new LanDiscoveryListener(this);
            this.discoveryListener = passThru;
            nsdManager.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, passThru);
            discovering = true;
        } catch (Exception e) {
            logWarning("LAN start failed: " + e.getMessage());
            stop();
        }
    }

    /**
     * Each teardown step catches its own exceptions, so one failure does not stop the others from
     * running.
     */
    public final synchronized void stop() {
        if (stopped) {
            return;
        }
        // Set first, so the queue methods and any repeated stop call return at once.
        stopped = true;

        if (discovering && discoveryListener != null) {
            try {
                nsdManager.stopServiceDiscovery(discoveryListener);
            } catch (Exception ignored) {
            }
        }
        if (registered && registrationListener != null) {
            try {
                nsdManager.unregisterService(registrationListener);
            } catch (Exception ignored) {
            }
        }
        registered = false;
        discovering = false;

        synchronized (pendingQueue) {
            this.pendingQueue.clear();
            this.queuedNames.clear();
        }
        this.resolvedServices.clear();
        this.blockedNames.clear();
        this.pendingByName.clear();
        // Drops pending resolve retries, warnings and responders that have not run yet.
        handler.removeCallbacksAndMessages(null);

        try {
            if (this.serverSocket != null) {
                this.serverSocket.close();
            }
        }
        catch (Exception ignored) {
        }

        // Interrupts running tasks; closing the server socket just before makes a blocked accept
        // throw.
        this.singleExecutor.shutdownNow();
        this.threadPool.shutdownNow();

        try {
            if (multicastLock != null && multicastLock.isHeld()) {
                multicastLock.release();
            }
        }
        catch (Exception ignored) {
        }
    }


    /**
     * Answers through the handler by posting a responder when the instance is stopped, when the
     * device has no address or a port of 0 or lower, or when the pool is full; otherwise
     * PairRequestTask runs on the pool.
     */
    public final void dispatchRequest(NearbyDevice device, StringPairCallback pairCallback) {
        if (stopped) {
            handler.post(new StoppedResponder(pairCallback));
            return;
        }

        if (device.address == null || device.port <= 0) {
            handler.post(new InvalidResponder(pairCallback));
            return;
        }
        try {
            this.threadPool.execute(new PairRequestTask(this, device, pairCallback));
        } catch (RejectedExecutionException ex) {
            handler.post(new RejectedResponder(pairCallback));
        }
    }
}
