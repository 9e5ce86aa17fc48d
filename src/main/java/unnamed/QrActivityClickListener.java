package unnamed;

import android.util.Log;
import android.view.View;

import com.selvitro.BVRUltimate.QRActivity;

public final class QrActivityClickListener implements View.OnClickListener {
    public final QRActivity base;

    public QrActivityClickListener(QRActivity qRActivity) {
        this.base = qRActivity;
    }

    @Override
    public final void onClick(View view) {
        QRActivity activity = this.base;
        // If startPreview() throws, the error is logged under the activity's tag and the activity finishes.
        try {
            activity.codeScanner.startPreview();
        } catch (Exception e) {
            Log.e(activity.logTag, e.toString());
            activity.finish();
        }
    }
}
