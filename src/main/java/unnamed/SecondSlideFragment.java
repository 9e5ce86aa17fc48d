package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selvitro.BVRUltimate.PermissionsProj.ScreenSlidePagerListener;
import com.selvitro.BVRUltimate.R;

/**
 * The battery page: asks Android to leave the app out of battery optimization, so recording goes
 * on with the screen off, then moves on.
 */
public class SecondSlideFragment extends Fragment {
    public ScreenSlidePagerListener callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_slide, container, false);
        ((TextView) root.findViewById(R.id.slide_title)).setText(R.string.slide_battery_title);
        ((TextView) root.findViewById(R.id.slide_text)).setText(R.string.slide_battery_text);
        Button next = root.findViewById(R.id.slide_next);
        next.setText(R.string.slide_battery_button);
        next.setOnClickListener(view -> askIgnoreBatteryOptimizations());
        return root;
    }

    public final void askIgnoreBatteryOptimizations() {
        String packageName = requireContext().getPackageName();
        PowerManager powerManager = (PowerManager) requireContext().getSystemService(android.content.Context.POWER_SERVICE);
        if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
            try {
                startActivity(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                        .setData(Uri.parse("package:" + packageName)));
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }
        }
        if (callback != null) {
            callback.onPageFinished();
        }
    }
}
