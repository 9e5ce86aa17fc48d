/*
 * Runs on a background thread to find IP cameras on the local network and report progress through
 * a FragmentHost built from the dialog, status view, lists and adapter. It first picks a private
 * or link-local IPv4 address on a Wi-Fi or Ethernet network. It then starts mDNS discovery for
 * RTSP, ONVIF and HTTP services, runs the ONVIF/UPnP discovery helper and probes RTSP ports. All
 * of these fill one shared map of found candidates. Next it checks common stream paths on up to 24
 * unique host:port candidates with a pool of 16 threads. A shared cancelled flag stops every
 * stage. Whatever happens, cleanup stops discovery, shuts down the pool, releases the multicast
 * lock and calls finish.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.nsd.NsdManager;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LanCameraScanTask implements Runnable {
    public final CameraMapFragment scanCallback;

    public final Context context;

    public final AtomicBoolean cancelled;

    public final int count;

    public final AlertDialog dialog;

    public final TextView statusView;

    public final ArrayList logLines;

    public final ArrayList cameraItems;

    public final ArrayAdapter adapter;

    public LanCameraScanTask(CameraMapFragment scanCallback, Context context, AtomicBoolean cancelled, int count, AlertDialog dialog, TextView statusView, ArrayList logLines, ArrayList cameraItems, ArrayAdapter adapter) {
        this.scanCallback = scanCallback;
        this.context = context;
        this.cancelled = cancelled;
        this.count = count;
        this.dialog = dialog;
        this.statusView = statusView;
        this.logLines = logLines;
        this.cameraItems = cameraItems;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        AtomicBoolean cancelled = this.cancelled;
        // The host wraps the UI objects, so status and finish calls from worker threads go through
        // one place.
        final FragmentHost host = new FragmentHost(this.scanCallback, this.count, this.dialog, this.statusView, this.logLines, this.cameraItems, this.adapter);
        // Concurrent map, because the NSD listeners, the discovery helpers and the pool threads
        // all add candidates at the same time.
        ConcurrentHashMap found = new ConcurrentHashMap();
        Context appContext = context.getApplicationContext();

        ConnectivityManager connectivity = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        LanAddress lanAddress;
        // Without a ConnectivityManager no LAN address can be picked, so the scan ends at the null
        // check below.
        if (connectivity == null) {
            lanAddress = null;
        } else {

            LanAddress match = null;

            // The label lets the first qualifying address end both the network loop and the
            // address loop at once.
            search:
            for (Network net : connectivity.getAllNetworks()) {

                NetworkCapabilities cap = connectivity.getNetworkCapabilities(net);

                // Transport 1 is Wi-Fi and 3 is Ethernet, so cellular, VPN-only and other networks
                // are skipped.
                if (cap == null || !cap.hasTransport(1) && !cap.hasTransport(3)) {
                    continue;
                }

                LinkProperties link = connectivity.getLinkProperties(net);
                if (link == null) {
                    continue;
                }

                for (LinkAddress linkAddress : link.getLinkAddresses()) {

                    InetAddress address = linkAddress.getAddress();

                    if (address instanceof Inet4Address) {
                        byte[] addr = address.getAddress();

                        // Masks off the sign of Java's signed byte, e.g. byte -64 becomes 192.
                        int firstOctet = addr[0] & 255;
                        int secondOctet = addr[1] & 255;

                        // Private IPv4 ranges (10/8, 172.16/12, 192.168/16) and link-local 169.254/16
                        if (firstOctet == 10 || firstOctet == 172 && secondOctet >= 16 && secondOctet <= 31 || firstOctet == 192 && secondOctet == 168 || firstOctet == 169 && secondOctet == 254) {
                            if (!address.isLoopbackAddress() && linkAddress.getPrefixLength() >= 8 && linkAddress.getPrefixLength() <= 30) {

                                match = new LanAddress(net, address.getAddress(), linkAddress.getPrefixLength());
                                break search;

                            }
                        }
                    }
                }
            }

            lanAddress = match;
        }

        // Both the early return and the finally block call finish, so the host is always told the
        // scan ended.
        if (lanAddress == null) {
            host.status("Connect to the same Wi-Fi/Ethernet LAN as your cameras, then scan again.");
            host.finish();
            return;
        }

        // Thread-safe set of host:port keys, so each endpoint is path-probed at most once.
        final Set seen = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

        // The same 16-thread pool serves both the port probe and the path probe, and shutdownNow
        // in the finally block stops it.
        ExecutorService pool = Executors.newFixedThreadPool(16, new ScanThreadFactory());

        ArrayList nsdListeners = new ArrayList();
        WifiManager.MulticastLock lock = null;

        try {

            WifiManager wifi = (WifiManager) appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            if (wifi != null) {
                // The multicast lock lets the app receive multicast replies for mDNS and
                // discovery. With reference counting off, one release frees it however often it
                // was acquired.
                lock = wifi.createMulticastLock("WorldCamCameraDiscovery");
                lock.setReferenceCounted(false);
                lock.acquire();
            }

            NsdManager nsd = (NsdManager) appContext.getSystemService(Context.NSD_SERVICE);
            if (nsd != null) {
                // Each service type needs its own listener, because one listener cannot be used
                // for two discoveries at once.
                ServiceListener first = new ServiceListener(cancelled, nsd, lanAddress, found, host);
                try {
                    // Protocol 1 is DNS-SD. The listener is added to the list only if this call
                    // did not throw, so cleanup stops only discoveries that were started.
                    nsd.discoverServices("_rtsp._tcp.", 1, first);
                    nsdListeners.add(first);
                } catch (RuntimeException ignored) {
                }
                ServiceListener second = new ServiceListener(cancelled, nsd, lanAddress, found, host);
                try {
                    nsd.discoverServices("_onvif._tcp.", 1, second);
                    nsdListeners.add(second);
                } catch (RuntimeException ignored) {
                }
                ServiceListener third = new ServiceListener(cancelled, nsd, lanAddress, found, host);
                try {
                    nsd.discoverServices("_http._tcp.", 1, third);
                    nsdListeners.add(third);
                } catch (RuntimeException ignored) {
                }
            }

            host.status("Looking for ONVIF, UPnP and mDNS cameras…");
            // Runs before the port probe, so candidates found by ONVIF/UPnP/mDNS are already in
            // the map when the probes run.
            ScanHelpers.discoverCameras(lanAddress, found, cancelled, host);

            if (!cancelled.get()) {
                host.status("Checking local RTSP ports (554/8554)…");
                ScanHelpers.probeRtspPorts(lanAddress, found, cancelled, host, pool);
            }
            if (!cancelled.get()) {
                host.status("Checking common RTSP stream paths…");
                // Takes a snapshot of the map values, so entries added later by the still-running
                // listeners are not path-probed in this pass.
                ArrayList candidates = new ArrayList(found.values());

                ArrayList futures = new ArrayList();
                int accepted = 0;

                for (Object item : candidates) {
                    CandidateAddress candidate = (CandidateAddress) item;

                    // The cap counts only new keys, e.g. 30 candidates with 4 duplicate host:port
                    // pairs still submit at most 24 probes.
                    if (cancelled.get() || accepted >= 24) {
                        break;
                    }

                    String key = candidate.host + ":" + candidate.port;

                    if (seen.add(key)) {
                        accepted++;

                        futures.add(pool.submit(new RtspProbeTask(lanAddress, candidate, cancelled, host)));
                    }
                }

                for (Object item : futures) {
                    Future future = (Future) item;

                    if (cancelled.get()) {
                        break;
                    }

                    try {
                        // Waits at most 5 seconds per probe, measured from when the wait starts. A
                        // timeout or failure cancels only that future with an interrupt, and the
                        // loop moves on to the next probe.
                        future.get(5L, TimeUnit.SECONDS);
                    } catch (Exception e) {
                        future.cancel(true);
                    }
                }
            }
        } catch (SecurityException denied) {
            // A SecurityException gets a permission hint, and the log line leaves out addresses.
            host.status("Local network access denied. Allow Nearby devices / Local network in Android settings.");
            Log.w("WorldCam-LAN", "LAN access denied (no camera addresses logged)");
        } catch (RuntimeException failure) {
            host.status("Local camera scan failed: " + failure.getClass().getSimpleName());
            Log.w("WorldCam-LAN", "LAN scan failure", failure);
        } finally {
            // The flag is set even after a normal finish, so any listener or task still checking
            // it stops working.
            cancelled.set(true);
            // The NsdManager is looked up again because the try block's local variable is out of
            // scope here.
            NsdManager nsd = (NsdManager) appContext.getSystemService(Context.NSD_SERVICE);

            if (nsd != null) {
                for (Object item : nsdListeners) {

                    NsdManager.DiscoveryListener listener = (NsdManager.DiscoveryListener) item;

                    try {
                        nsd.stopServiceDiscovery(listener);
                    } catch (RuntimeException ignored) {
                    }
                }
            }

            // Interrupts probes that are still running and drops those not yet started.
            pool.shutdownNow();

            if (lock != null) {
                try {
                    // Release is called only while the lock is held, and any runtime error from it
                    // is ignored, so a failed release cannot prevent finish.
                    if (lock.isHeld()) {
                        lock.release();
                    }
                } catch (RuntimeException ignored) {
                }
            }

            found.size();
            host.finish();
        }

    }
}
