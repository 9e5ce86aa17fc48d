/*
 * Permission-flow page that shows a standby status image with an OK button. It can report the
 * app's standby bucket as a long toast, and it moves the hosting pager to page 3 when the activity
 * started with request code 2000 returns. The pager host must be assigned to resultHost before
 * that result arrives, or the result is ignored.
 */
package unnamed;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.PermissionsProj.ScreenSlidePagerListener;
import com.selvitro.BVRUltimate.R;

public class StandbyStatusFragment extends androidx.fragment.app.Fragment {
    public ImageView imgStatus;
    public ScreenSlidePagerListener resultHost;

    /**
     * The toast is skipped when the activity is finishing; if the fragment is detached,
     * getActivity returns null, and the exception is caught so nothing is shown.
     */
    public final void showStatus(String message) {
        try {
            if (!getActivity().isFinishing()) {
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                Log.e("BVRUltimateTAG", message);
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    public final void checkStandbyBucket() {
        // Standby buckets only exist from API 28 on, so on older versions nothing is reported.
        if (Build.VERSION.SDK_INT >= 28) {
            // Uses the application context from BVRApplication, so it works even when this
            // fragment is not attached.
            int bucket = ((UsageStatsManager) BVRApplication.appContext.getSystemService(Context.USAGE_STATS_SERVICE)).getAppStandbyBucket();
            Log.e("BVRUltimateTAG", "stats:" + bucket);
            // Any other bucket than restricted, frequent and active, such as working set, gets the
            // generic text with the raw number.
            if (bucket == UsageStatsManager.STANDBY_BUCKET_RESTRICTED) {
                showStatus("Init Status : App is extremely limited");
            } else if (bucket == UsageStatsManager.STANDBY_BUCKET_FREQUENT) {
                showStatus("Init Status : Some limitation like network");
            } else if (bucket == UsageStatsManager.STANDBY_BUCKET_ACTIVE) {
                showStatus("Init Status : No limitation");
            } else {
                showStatus("Init Status : some limitation " + bucket);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result code is accepted; only the request code decides whether the pager moves, and
        // other request codes do nothing.
        if (requestCode == 2000) {
            ScreenSlidePagerListener host = this.resultHost;
            if (host != null) {
                host.goToPage(3);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_standby_status, container, false);
        Button btnOk = view.findViewById(R.id.btnOk);
        this.imgStatus = view.findViewById(R.id.imgStatus);
        try {
            // If Glide throws, the same drawable is set directly, so the image still appears
            // without Glide.
            com.bumptech.glide.Glide.with(this).load(R.drawable.standby_status).into(this.imgStatus);
        } catch (Exception ee) {
            Log.e("BVRUltimateTAG", ee.toString());
            try {
                this.imgStatus.setImageResource(R.drawable.standby_status);
            } catch (Exception eee) {
                Log.e("BVRUltimateTAG", eee.toString());
            }
        }
        // The listener gets the fragment itself, so it can call back into this instance.
        btnOk.setOnClickListener(new OkButtonClickListener(this));
        return view;
    }
}
