/*
 * Dialog click handler that turns on the DiscoverWifi preference and then opens the Wi-Fi activity
 * as the root of a cleared task.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.selvitro.BVRUltimate.MainActivitywifi2;

public final class WifiDiscoverClickListener implements DialogInterface.OnClickListener {
    public final CameraFragment3 fragment;

    public WifiDiscoverClickListener(CameraFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CameraFragment3 fragment = this.fragment;
        // commit writes synchronously, so the flag is stored before the activity starts, and its
        // boolean result is ignored.
        fragment.prefs.edit().putBoolean("DiscoverWifi", true).commit();
        Intent intent = new Intent(fragment.getActivity(), MainActivitywifi2.class);
        // CLEAR_TASK together with NEW_TASK clears any existing task for the activity before
        // starting it, so the new activity becomes the task's only entry.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.startActivity(intent);
    }
}
