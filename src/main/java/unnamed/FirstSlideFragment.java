package unnamed;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.selvitro.BVRUltimate.PermissionsProj.Common;
import com.selvitro.BVRUltimate.PermissionsProj.ScreenSlidePagerListener;
import com.selvitro.BVRUltimate.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The first wizard page: asks for the permissions recording needs. Granted or not, the answer moves
 * the wizard on; "PermissionGranted" records whether all were granted.
 */
public class FirstSlideFragment extends Fragment {
    public static final int REQUEST_PERMISSIONS = 1001;

    public ScreenSlidePagerListener callback;

    public static String[] requiredPermissions() {
        return Build.VERSION.SDK_INT >= 33 ? Common.REQUIRED_SDK_PERMISSIONS_For_TIRAMISU : Common.REQUIRED_SDK_PERMISSIONS;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_slide, container, false);
        ((TextView) root.findViewById(R.id.slide_title)).setText(R.string.slide_permissions_title);
        ((TextView) root.findViewById(R.id.slide_text)).setText(R.string.slide_permissions_text);
        Button next = root.findViewById(R.id.slide_next);
        next.setText(R.string.slide_permissions_button);
        next.setOnClickListener(view -> requestMissingPermissions());
        return root;
    }

    public final void requestMissingPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : requiredPermissions()) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            onPermissionsAnswered(true);
        } else {
            requestPermissions(missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        boolean allGranted = true;
        for (int result : grantResults) {
            allGranted &= result == PackageManager.PERMISSION_GRANTED;
        }
        onPermissionsAnswered(allGranted && grantResults.length > 0);
    }

    public final void onPermissionsAnswered(boolean allGranted) {
        SharedPreferences prefs = PreferencesHelper.getDefaultSharedPreferences(requireContext());
        prefs.edit().putBoolean("PermissionGranted", allGranted).apply();
        if (callback != null) {
            callback.onPageFinished();
        }
    }
}
