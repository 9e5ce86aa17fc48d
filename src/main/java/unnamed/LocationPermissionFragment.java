/*
 * A permission-pager page that asks for coarse location. onCreateView fills two texts from HTML
 * string resources and wires the agree and ask buttons to their listeners.
 * requestLocationPermission asks the system only when the permission is missing, and otherwise
 * moves the pager straight to page 5. After a grant, onRequestPermissionsResult stores the
 * location preference, starts the application's location manager and shows a toast.
 */
package unnamed;

import com.selvitro.BVRUltimate.R;
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.PermissionsProj.ScreenSlidePagerListener;

import java.util.ArrayList;
import java.util.List;

public class LocationPermissionFragment extends Fragment {

    /**
     * requestLocationPermission checks only the first entry.
     */
    public final static String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * May be null, in which case an already granted permission leaves the page where it is.
     */
    public ScreenSlidePagerListener binding;

    public final void requestLocationPermission() {
        List<String> missingPermissions = new ArrayList<String>();
        String selectedPermission = LOCATION_PERMISSIONS[0];
        int res = ContextCompat.checkSelfPermission(getActivity(), selectedPermission);
        if (res != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(selectedPermission);
        }
        if (!missingPermissions.isEmpty()) {
            // The same request code, 1055, identifies the reply in onRequestPermissionsResult,
            // which ignores any other code.
            requestPermissions(missingPermissions.toArray(new String[missingPermissions.size()]), 1055);
        } else {
            if (binding != null) {
                binding.goToPage(5);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fourth, container, false);
        TextView text = (TextView) view.findViewById(R.id.txtfragment4);
        // FROM_HTML_MODE_COMPACT renders the resource's HTML markup as styled text.
        Spanned formattedText = Html.fromHtml(getString(R.string.fourth_fragment_attach_location), Html.FROM_HTML_MODE_COMPACT);
        text.setText(formattedText);
        text = (TextView) view.findViewById(R.id.txtfragment4title);
        formattedText = Html.fromHtml(getString(R.string.fourth_fragment_attached_location), Html.FROM_HTML_MODE_COMPACT);
        text.setText(formattedText);
        ((Button) view.findViewById(R.id.btnAgreeToLocation)).setOnClickListener(new LocationGrantClickListener(LocationPermissionFragment.this));
        ((Button) view.findViewById(R.id.btnAskLocation)).setOnClickListener(new AddLocationClickListener(LocationPermissionFragment.this));
        return view;
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (requestCode == 1055) {
            // Walks the results from last to first and stops at the first one not granted; with
            // the single location permission this is one pass. An interrupted request can deliver
            // empty arrays, and then nothing is stored.
            for (int index = permissions.length - 1; index >= 0; --index) {
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    break;
                }
                // commit writes the preference synchronously, before the location manager is
                // started.
                PreferencesHelper.getPreferences(getActivity()).edit().putBoolean("checkBoxAddLocation", true).commit();
                ((BVRApplication) getActivity().getApplication()).maybeStartLocationManager();
                Toast.makeText(getActivity(), "Permission granted", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
