/*
 * Discovery listener that passes LAN peer events to a BabyMonitorFragment, updating its map of
 * discovered devices and its status text and redrawing the device list after each change. Pair
 * requests are answered with a stored pairing code when offline auto-pairing is armed, through an
 * allow/deny dialog otherwise, or with null when the fragment is not in a state to ask. Connected
 * peers whose details changed are saved in preferences as a JSON list of at most ten entries.
 */
package unnamed;

import android.util.Log;

import androidx.lifecycle.Lifecycle;

import com.selvitro.BVRUltimate.MainService;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LanPeerListener implements DiscoveryListener {
   public final BabyMonitorFragment fragment;

   public LanPeerListener(BabyMonitorFragment fragment) {
      this.fragment = fragment;
   }

   public final void onPeerRemoved(String peerName) {
      BabyMonitorFragment fragment = this.fragment;
      fragment.discoveredDevices.remove(peerName);

      fragment.refreshDeviceList();
   }

   public final void onPairRequest(String requester, PairCallback callback) {
      BabyMonitorFragment fragment = this.fragment;
      // Requests get null unless the fragment is attached and at least started, this device is not
      // flagged as the FCM baby parent, and nearby mode is on.
      if (fragment.isAdded() && fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED) && !fragment.prefs.getBoolean("IsFCMBabyParent", false) && fragment.isNearbyMode()) {
         // Auto-pair path: the stored code is sent without asking, and clearing the armed flag
         // makes this apply to one request only.
         if (fragment.prefs.getBoolean("bvr_local_offline_mode", false) && fragment.prefs.getBoolean("bvr_lan_auto_pair_armed", false)) {
            String qrCode = fragment.prefs.getString("QRCode", "");
            StringBuilder builder;
            // A missing or blank code is replaced by bvr- plus a random UUID and saved, so later
            // requests reuse it.
            if (qrCode == null || qrCode.trim().isEmpty()) {
               builder = new StringBuilder();
               builder.append("bvr-");
               builder.append(UUID.randomUUID().toString());
               qrCode = builder.toString();
               fragment.prefs.edit().putString("QRCode", qrCode).apply();
            }

            fragment.prefs.edit().putBoolean("bvr_lan_auto_pair_armed", false).putBoolean("bvr_lan_tv_pending_start", false).putBoolean("bvr_local_offline_mode", true).apply();
            callback.respond(qrCode);
         } else {
            // Manual path: the allow, deny and cancel listeners each receive the callback.
            AlertDialogBuilder dialog = (new AlertDialogBuilder(fragment.requireContext(), 0)).setTitle("Allow nearby monitor?");
            String message = "A nearby device (" + requester + ") requests permission to pair with this camera. Only approve devices you own, on a trusted Wi-Fi network. This local exchange is not encrypted.";
            dialog.params.message = message;
            dialog.setPositiveButton("Allow", new AllowPairListener(this, callback));
            dialog.setNegativeButton("Deny", new DenyPairListener(callback));
            CancelListener cancelListener = new CancelListener(callback);
            dialog.params.onCancelListener = cancelListener;
            dialog.show();
         }
      } else {
         callback.respond((String)null);
      }
   }

   public final void onPeerUpdated(NearbyDevice device) {
      String ip = device.ip;
      boolean connected = device.connected;
      int role = device.kind;
      String name = device.name;
      // Devices without a name are ignored because the name is the map key.
      if (name != null) {
         BabyMonitorFragment fragment = this.fragment;
         // A non-empty status means an error was showing; it is cleared here and forces a redraw
         // even if the device itself is unchanged.
         boolean hadNoError = fragment.discoveryStatus.isEmpty();
         fragment.discoveryStatus = "";
         NearbyDevice previous = (NearbyDevice)fragment.discoveredDevices.put(name, device);
         // Acts only for a new device, a change in role, port, connection state or address, or a
         // just-cleared error.
         if (previous == null || previous.kind != role || previous.port != device.port || previous.connected != connected || !Objects.equals(previous.ip, ip) || !hadNoError) {
            LinkedHashMap savedPeers = fragment.savedPeers;
            if (connected && fragment.prefs != null) {
               SavedPeer savedPeer = (SavedPeer)savedPeers.get(name);
               // Saved entries are rewritten only when role or address differ; removing before
               // putting moves the entry to the end of the insertion-ordered map.
               if (savedPeer == null || savedPeer.role != role || !savedPeer.ip.equals(ip)) {
                  savedPeers.remove(name);
                  savedPeers.put(name, new SavedPeer(name, ip, role));

                  // keep only the ten most recent peers
                  while(savedPeers.size() > 10) {
                     // The first key in insertion order is the oldest, so with eleven entries the
                     // earliest-saved one is dropped.
                     savedPeers.remove(savedPeers.keySet().iterator().next());
                  }

                  JSONArray array = new JSONArray();
                  Iterator iterator = savedPeers.values().iterator();

                  while(iterator.hasNext()) {
                     SavedPeer peer = (SavedPeer)iterator.next();
                     JSONObject object = new JSONObject();

                     // A peer that fails to serialize is logged and left out while the rest are
                     // still saved.
                     try {
                        object.put("name", peer.name);
                        object.put("ip", peer.ip);
                        object.put("role", DeviceModeNames.modeName(peer.role));
                        array.put(object);
                     } catch (JSONException e) {
                        Log.w("BVR-LAN", "Could not serialize saved device", e);
                     }
                  }

                  fragment.prefs.edit().putString("bvr_lan_saved_peers_v1", array.toString()).apply();
               }
            }

            // A connected peer of role 2 while the cloud is not connected switches this device to
            // local offline mode.
            if (role == 2 && connected && !MainService.cloudConnected && !fragment.prefs.getBoolean("IsFCMBabyParent", false)) {
               fragment.prefs.edit().putBoolean("bvr_local_offline_mode", true).apply();
            }

            fragment.refreshDeviceList();
         }
      }

   }

   /**
    * The error stays as the discovery status until the next peer update clears it.
    */
   public final void onError(String error) {
      Log.w("BVRUltimateTAG", "BVR LAN: ".concat(error));
      BabyMonitorFragment fragment = this.fragment;
      fragment.discoveryStatus = error;
      fragment.refreshDeviceList();
   }
}
