/*
 * Success callback for a Play services task. It casts the result to ServiceResult and hands it to
 * the captured MainService, then refreshes records only when the static MainService.records is
 * non-null.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;
import com.google.android.gms.tasks.OnSuccessListener;

public final class MainServiceLoadListener implements OnSuccessListener {

    public final MainService service;

    public MainServiceLoadListener(MainService mainService) {
        this.service = mainService;
    }

    @Override
    public final void onSuccess(Object result) {
        ServiceResult loaded = (ServiceResult) result;
        MainService instance = MainService.instance;
        MainService service = this.service;
        service.handleResult(loaded);
        if (MainService.records != null) {
            service.refreshRecords();
        }
    }
}
