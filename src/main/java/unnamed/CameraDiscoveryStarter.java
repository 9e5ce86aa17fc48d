/*
 * Starts a local network camera search from a preferences fragment and shows its progress in a
 * dialog. run() resets the fragment's device lists and counters and builds a list dialog. It then
 * launches ONVIF, mDNS, SSDP and an RTSP sweep of the Wi-Fi subnet on separate executors, tags
 * every task with a new discovery id, and posts a timeout. The fragment's fields are the shared
 * state, and isScanActive stops a second run from starting while a scan is in progress.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

import java.net.Inet4Address;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class CameraDiscoveryStarter implements Runnable {
    public final RtspPreferencesFragment owner;

    public CameraDiscoveryStarter(RtspPreferencesFragment f) {
        this.owner = f;
    }

    @Override
    public void run() {
        RtspPreferencesFragment f = owner;
        if (f.isAdded() && !f.isScanActive) {
            f.devices.clear();
            f.deviceLabels.clear();
            f.isScanActive = true;
            // Each scan gets a new generation number; every task, callback and the timeout receive
            // it.
            final int id = ++f.discoveryGeneration;
            f.scanCount = 0;
            f.scanTotal = 0;
            LinearLayout root = new LinearLayout(f.requireContext());
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(f.dpToPx(12), f.dpToPx(8), f.dpToPx(12), f.dpToPx(4));
            f.statusView = new TextView(f.requireContext());
            f.statusView.setText("Searching Wi-Fi (no camera password needed)\u2026");
            root.addView(f.statusView);
            f.deviceList = new ListView(f.requireContext());
            f.deviceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            f.deviceAdapter = new ArrayAdapter<>(f.requireContext(),
                    android.R.layout.simple_list_item_single_choice, f.deviceLabels);
            f.deviceList.setAdapter(f.deviceAdapter);
            int listHeight = Math.min(f.dpToPx(176),
                    f.getResources().getDisplayMetrics().heightPixels / 4);
            root.addView(f.deviceList, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, listHeight));
            f.detailView = new TextView(f.requireContext());
            f.detailView.setPadding(f.dpToPx(8), f.dpToPx(8), f.dpToPx(8), f.dpToPx(4));
            f.detailView.setText("Select a device to see its detected ports.");
            f.detailView.setTextSize(13);
            root.addView(f.detailView);
            f.deviceList.setOnItemClickListener(new DeviceListClickListener(f));

            f.progressDialog = new AlertDialogBuilder(f.requireContext())
                    .setTitle("Local network cameras")
                    .setView(root)
                    .setPositiveButton("Connect", null)
                    .setNegativeButton("Close", new CloseDialogListener())
                    .create();
            f.progressDialog.setOnDismissListener(new PreferencesDismissListener(f));
            f.progressDialog.show();

            // Connect's listener is set on the dialog's button itself, because null was passed for
            // it in the builder.
            f.progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                    new ConnectClickListener(f));

            // The multicast lock is taken only when the permission is granted. It is not reference
            // counted, so one release frees it. Any failure is logged and the scan goes on.
            try {
                if (f.getContext() != null &&
                        f.getContext().checkSelfPermission("android.permission.CHANGE_WIFI_MULTICAST_STATE")
                                == PackageManager.PERMISSION_GRANTED) {
                    WifiManager wm = (WifiManager) f.requireContext().getApplicationContext()
                            .getSystemService(Context.WIFI_SERVICE);
                    if (wm != null) {
                        WifiManager.MulticastLock lock =
                                wm.createMulticastLock("bvr-rtsp-discovery");
                        lock.setReferenceCounted(false);
                        f.multicastLock = lock;
                        f.multicastLock.acquire();
                    }
                }
            } catch (Exception e) {
                Log.w("BVR-RTSP", "Multicast lock unavailable: " +
                        e.getClass().getSimpleName());
            }
            try {
                // The ONVIF probe uses the stored RTSP credentials, with empty strings turned into
                // null, and port 554 only.
                OnvifProbeConfig config = new OnvifProbeConfig();
                config.username = null;
                config.password = null;
                config.ports = new int[]{554};
                String u = f.prefs.getString("rtspUser", "");
                String p = f.prefs.getString("rtspPassword", "");
                if (!u.isEmpty()) config.username = u;
                if (!p.isEmpty()) config.password = p;
                // requireActivity() throws when the fragment has no activity, and the catch below
                // turns that into a log entry.
                f.requireActivity();
                OnvifDiscoveryCallback callback = new OnvifDiscoveryCallback(f, id);
                // shutdown() lets the submitted probe finish and then ends the thread.
                ExecutorService onvifExecutor = Executors.newSingleThreadExecutor();
                onvifExecutor.execute(new OnvifDiscoveryTask(config, callback));
                onvifExecutor.shutdown();
            } catch (Exception e) {
                Log.w("BVR-RTSP", "ONVIF discovery could not start: " +
                        e.getClass().getSimpleName());
            }
            f.startMdnsDiscovery("_rtsp._tcp.");
            f.startMdnsDiscovery("_onvif._tcp.");
            f.startMdnsDiscovery("_http._tcp.");
            f.startMdnsDiscovery("_axis-video._tcp.");
            f.startMdnsDiscovery("_media._tcp.");

            // Host addresses of the Wi-Fi subnet, filled in below and then swept for RTSP.
            ArrayList<String> ips = new ArrayList<>();
            Context context = f.getContext();
            if (context != null) {
                try {
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (cm != null) {
                        Network[] nets = cm.getAllNetworks();
                        // the first Wi-Fi network with a usable IPv4 subnet is scanned
                        networks:
                        for (Network net : nets) {
                            NetworkCapabilities caps = cm.getNetworkCapabilities(net);
                            if (caps == null || !caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) continue;
                            LinkProperties lp = cm.getLinkProperties(net);
                            if (lp == null) continue;
                            for (LinkAddress la : lp.getLinkAddresses()) {
                                if (!(la.getAddress() instanceof Inet4Address)) continue;
                                byte[] b = la.getAddress().getAddress();
                                long ipv4 = (b[0] & 255L) << 24 | (b[1] & 255L) << 16 |
                                        (b[2] & 255L) << 8 | (b[3] & 255L);
                                // Prefixes shorter than 24 are narrowed to 24, which caps the
                                // sweep at 253 addresses besides this device. Prefixes 31 and 32
                                // leave no host range and are skipped.
                                int prefix = Math.max(la.getPrefixLength(), 24);
                                if (prefix > 30) continue;
                                // Only set when a subnet is found; otherwise f.boundNetwork keeps
                                // whatever it held before. The mDNS and SSDP scans below use it
                                // too.
                                f.boundNetwork = net;
                                // Example: an address ending in 9 with prefix 16 is treated as
                                // /24. Mask 0xFFFFFF00 then gives last octets 1 to 254 except 9,
                                // which is 253 addresses.
                                long mask = (0xFFFFFFFFL << (32 - prefix)) & 0xFFFFFFFFL;
                                long start = (ipv4 & mask) + 1L;
                                long end = ((ipv4 | (~mask & 0xFFFFFFFFL)) - 1L);
                                for (long x = start; x <= end; x++) {
                                    if (x == ipv4) continue;
                                    ips.add(((x >> 24) & 255L) + "." + ((x >> 16) & 255L) + "." +
                                            ((x >> 8) & 255L) + "." + (x & 255L));
                                }
                                break networks;
                            }
                        }
                    }
                } catch (SecurityException e) {
                    Log.w("BVR-RTSP", "Cannot inspect Wi-Fi subnet: check ACCESS_NETWORK_STATE permission");
                } catch (Exception e) {
                    Log.w("BVR-RTSP", "Wi-Fi subnet scan unavailable: " + e.getClass().getSimpleName());
                }
            }
            if (ips.isEmpty()) {
                if (f.statusView != null) {
                    f.statusView.setText("ONVIF/mDNS search running. No Wi-Fi IPv4 subnet available for IP scan. Check that Wi-Fi is connected and ACCESS_NETWORK_STATE is declared.");
                }
            } else {
                // scanTotal holds the address count; every RtspScanner gets the same done counter
                // and the scan id.
                f.scanTotal = ips.size();
                Network useNet = f.boundNetwork;
                final AtomicInteger done = new AtomicInteger(0);
                // Up to 32 addresses are probed at once; the pool is kept in portExecutor.
                ExecutorService pool = Executors.newFixedThreadPool(32);
                f.portExecutor = pool;
                for (String ip : ips) {
                    pool.execute(new RtspScanner(f, useNet, ip, done, id));
                }
            }
            // mDNS and SSDP each run on their own single-thread executor, stored in the fragment.
            f.discoveryExecutor = Executors.newSingleThreadExecutor();
            Network useNet = f.boundNetwork;
            f.discoveryExecutor.execute(new MdnsScanTask(f, useNet, id));
            f.probeExecutor = Executors.newSingleThreadExecutor();
            Network ssdpNet = f.boundNetwork;
            f.probeExecutor.execute(new SsdpDiscoveryTask(f, ssdpNet, id));
            // The timeout fires 34 seconds after the start and carries this scan's id.
            f.mainHandler.postDelayed(new DiscoveryTimeout(f, id), 34000);
        }
    }
}
