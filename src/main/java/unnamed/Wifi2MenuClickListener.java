package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.MainActivitywifi2;

/** The menu button of MainActivitywifi2: leaves the screen. */
public final class Wifi2MenuClickListener implements View.OnClickListener {
    public final MainActivitywifi2 activity;

    public Wifi2MenuClickListener(MainActivitywifi2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
