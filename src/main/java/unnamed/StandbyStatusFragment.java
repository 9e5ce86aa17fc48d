package unnamed;

import android.app.usage.UsageStatsManager;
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
     * Shows a long toast and logs it. It is skipped while the activity finishes. Any exception,
     * such as a null activity, is swallowed.
     */
    public final void showStatus(String str) {
        try {
            if (!getActivity().isFinishing()) {
                Toast.makeText(getContext(), str, 1).show();
                Log.e("BVRUltimateTAG", str);
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    public final void checkStandbyBucket() {
        // getAppStandbyBucket needs API 28. Older devices show nothing.
        if (Build.VERSION.SDK_INT >= 28) {
            int bucket = ((UsageStatsManager) BVRApplication.appContext.getSystemService("usagestats")).getAppStandbyBucket();
            Log.e("BVRUltimateTAG", "stats:" + bucket);
            // 45, 30 and 10 are the rare, frequent and active buckets. Any other bucket, such as
            // working set (20), gets the generic text with the raw number.
            if (bucket == 45) {
                showStatus("Init Status : App is extremely limited");
            } else if (bucket == 30) {
                showStatus("Init Status : Some limitation like network");
            } else if (bucket == 10) {
                showStatus("Init Status : No limitation");
            } else {
                showStatus("Init Status : some limitation " + bucket);
            }
        }
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // The result code is ignored. Request 2000 always reports 3, if both the host and its
        // callback are set.
        if (i == 2000) {
            String.valueOf(i2);
            String.valueOf(i);
            ScreenSlidePagerListener host = this.resultHost;
            if (host != null) {
                host.goToPage(3);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558553, container, false);
        Button btnOk = view.findViewById(R.id.btnOk);
        this.imgStatus = view.findViewById(R.id.imgStatus);
        try {
            // If this load throws, the same drawable is set directly. A second failure is only
            // logged, so the view is still returned.
            com.bumptech.glide.Glide.with(this).load(2131232208).into(this.imgStatus);
        } catch (Exception ee) {
            Log.e("BVRUltimateTAG", ee.toString());
            try {
                this.imgStatus.setImageResource(2131232208);
            } catch (Exception eee) {
                Log.e("BVRUltimateTAG", eee.toString());
            }
        }
        btnOk.setOnClickListener(new OkButtonClickListener(this));
        return view;
    }
}
