package unnamed;

import android.content.Intent;
import android.view.View;

import com.selvitro.BVRUltimate.MainActivitywifi2;
import com.selvitro.BVRUltimate.QRActivity;

/** Opens the QR scanner to add a unit. */
public final class QrButtonClickListener implements View.OnClickListener {
    public final MainActivitywifi2 activity;

    public QrButtonClickListener(MainActivitywifi2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, QRActivity.class));
    }
}
