/*
 * On successful TfLite initialization, sets tfLiteReady on the service given at construction and
 * logs the success.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;
import com.google.android.gms.tasks.OnSuccessListener;

public final class TfLiteInitSuccessListener implements OnSuccessListener<Void> {

    public final MainService svc;

    public TfLiteInitSuccessListener(MainService svc) { this.svc = svc; }

    @Override
    public final void onSuccess(Void aVoid) {
        MainService service = MainService.instance;
        // The flag is set on svc, not on MainService.instance.
        svc.tfLiteReady = true;
        svc.log("TfLite.initialize success");
    }
}
