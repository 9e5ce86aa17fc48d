package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Build;
import android.os.Process;

import java.net.InetAddress;
import java.util.List;

import org.chromium.net.DnsStatus;

/**
 * Reports the DNS configuration of a given Network as a DnsStatus read from its LinkProperties. It
 * returns null when ACCESS_NETWORK_STATE is not granted, when no ConnectivityManager is available,
 * or when link properties cannot be read. The permission check runs on the first call and its
 * answer is stored in a static field.
 */
public abstract class DnsStatusHelper {

    public static Boolean networkPermissionGranted;

    public static DnsStatus getDnsStatus(Network network) {
        // Null means not yet checked. Once set, the stored answer is reused and this method does
        // not check the permission again.
        if (networkPermissionGranted == null) {
            Context appContext = AppContextHolder.context;
            int pid = Process.myPid();
            int uid = Process.myUid();
            boolean granted;
            try {
                // A RuntimeException from the permission check is treated the same as a denial.
                granted = appContext.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, pid, uid) == PackageManager.PERMISSION_GRANTED;
            } catch (RuntimeException e) {
                granted = false;
            }
            networkPermissionGranted = granted;
        }
        if (!networkPermissionGranted) {
            return null;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return null;
        }
        LinkProperties linkProperties;
        // An exception while reading link properties, like a null result, yields null instead of
        // propagating to the caller.
        try {
            linkProperties = connectivityManager.getLinkProperties(network);
            if (linkProperties == null) {
                return null;
            }
        } catch (RuntimeException e) {
            return null;
        }
        List<InetAddress> dnsServers = linkProperties.getDnsServers();
        String domains = linkProperties.getDomains();
        // The private DNS getters exist only from API 28. Older releases report private DNS as
        // inactive with an empty server name.
        if (Build.VERSION.SDK_INT >= 28) {
            return new DnsStatus(dnsServers, linkProperties.isPrivateDnsActive(), linkProperties.getPrivateDnsServerName(), domains);
        } else {
            return new DnsStatus(dnsServers, false, "", domains);
        }
    }
}
