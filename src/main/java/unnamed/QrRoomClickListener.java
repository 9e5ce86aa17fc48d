/*
 * Click handler that creates a fresh QR room id, stores it together with several connection
 * settings in the fragment's preferences, and then shows a dialog with the room's QR code. The
 * preferences are committed synchronously first; if that write fails, the handler shows a toast
 * and stops. After a successful save it switches the fragment to the advanced connection UI,
 * builds the dialog, renders the saved code into its image view, and warns when streaming is
 * already running.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.R;
import com.google.android.material.button.MaterialButton;

import java.util.UUID;

public final class QrRoomClickListener implements View.OnClickListener {

    public final BabyMonitorFragment fragment;

    public QrRoomClickListener(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ids are bvr- followed by a random UUID string, so each click produces a different room.
        String roomId = new StringBuilder("bvr-").append(UUID.randomUUID().toString()).toString();
        BabyMonitorFragment monitorFragment = this.fragment;

          // commit() writes synchronously and returns whether it succeeded, so the UI changes only
          // once the new room and all the other keys in this batch are stored together.
          if (!monitorFragment.prefs.edit().putString("QRCode", roomId)
                .putBoolean("bvr_baby_advanced_ui_v1", true)
                .putString("bvr_baby_connection_tab_v2", "")
                .putBoolean("bvr_qr_website_override", true)
                .putBoolean("SwitchWebRTCGoogleHome", false)
                .putBoolean("bvr_local_offline_mode", false)
                .putBoolean("bvr_lan_auto_pair_armed", false)
                .putBoolean("bvr_lan_tv_pending_start", false)
                .commit()) {
            monitorFragment.showToast("Could not save new QR room");
            return;
        }
        monitorFragment.showAdvanced = true;
        monitorFragment.updateConnectionTabs();
        // Show the new room's QR code
        QrRoomHolder holder = new QrRoomHolder();
        androidx.fragment.app.FragmentActivity activity = monitorFragment.getActivity();
        Dialog dialog = new Dialog(activity);
        // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.qr_dialog);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText("New QR room");
        ((MaterialButton) dialog.findViewById(R.id.dialog_buttonOK)).setOnClickListener(new RegenerateListener(holder));
        ((MaterialButton) dialog.findViewById(R.id.dialog_buttonCopy)).setOnClickListener(new DismissListener2(dialog));
        // The holder is already attached to RegenerateListener above, so these fields are filled
        // after that listener exists.
        holder.prefs = PreferencesHelper.getPreferences(activity);
        holder.qrImage = (ImageView) dialog.findViewById(R.id.server_QRCode);
        // Reads back the id just committed; an empty value skips drawing the code.
        String string = holder.prefs.getString("QRCode", "");
        if (!string.equals("")) {
            try {
                // Encodes a 400 by 400 pixel QR bitmap; a failure is only logged, leaving the
                // image view unchanged and the dialog still shown.
                holder.qrImage.setImageBitmap(new BarcodeEncoder().encodeBitmap(string, BarcodeFormat.QR_CODE, 400, 400));
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }
        }
        dialog.show();
        // Nothing here restarts a stream already running; the user is only told through this
        // toast.
        if (MainService.isStreaming) {
            monitorFragment.showToast("New QR room saved; restart streaming to use it");
        }
    }
}
