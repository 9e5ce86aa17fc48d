package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Abstract and holding only static methods, so it is never instantiated.
 */
public abstract class NetworkUtils {

    /**
     * Returns the ordinal of the active network's detailed state if the user has granted the
     * necessary permission and a network is active.
     *
     * Otherwise this value will be -1.
     *
     * To request the necessary permission, please add the following to your manifest's file:
     * ```xml
     *      <uses-permission
     *          android:name="android.permission.ACCESS_NETWORK_STATE" />
     * ```
     */
    public static final int getNetworkDetailedState(Context context) {
        if (!hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            return -1;
        }

        ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetworkInfo != null) {
            // The result is the DetailedState ordinal, so it follows that enum's declaration
            // order.
            return activeNetworkInfo.getDetailedState().ordinal();
        } else {
            return -1;
        }
    }

    /**
     * Maps the given capabilities to a connection type (9 for ethernet, 1 for wifi, 0 for cellular)
     * if the user has granted the needed permission, else -1.
     */
    public static final int getNetworkTransportType(Context context, NetworkCapabilities networkCapabilities) {
        if (!hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            return -1;
        }

        if (networkCapabilities == null) {
            return -1;
        }

        // Checked in the order ethernet, wifi, cellular. For a network with several transports,
        // the first match decides the result.
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return 9;
        }

        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NetworkCapabilities.TRANSPORT_WIFI;
        }

        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NetworkCapabilities.TRANSPORT_CELLULAR;
        }

        // User has granted permission but doesn't transport over a known network type.
        return -1;
    }

    public static final boolean hasPermission(Context context, String permissionName) {
        // Checks only this app's own runtime grant.
        return context.checkSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED;
    }

    public static final int getDataNetworkType(Context context) {
        // READ_BASIC_PHONE_STATE exists only from API 33, so older devices need READ_PHONE_STATE.
        boolean hasPermission = hasPermission(context, Manifest.permission.READ_PHONE_STATE) ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                 hasPermission(context, Manifest.permission.READ_BASIC_PHONE_STATE));

        if (!hasPermission) {
            // Without permission this returns 0, the same value TelephonyManager uses for an
            // unknown network type.
            return 0;
        }

        return context.getSystemService(TelephonyManager.class).getDataNetworkType();
    }
}
