package unnamed;

import android.content.DialogInterface;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

public final class ForgetFacesListener implements DialogInterface.OnClickListener {
    public final MainService service;

    public ForgetFacesListener(MainService mainService) {
        this.service = mainService;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainService mainService = MainService.instance;
        MainService mainService2 = this.service;
        mainService2.getClass();
        try {
            String[] faceKeys = mainService2.getFaceKeys();
            for (int i2 = 0; i2 < faceKeys.length; i2++) {
                // Each key gets its own synchronous commit, so removals already made stay written
                // even if a later one throws.
                mainService2.preferences.edit().remove(faceKeys[i2]).commit();
            }
            // This runs only when every removal succeeded. The message below shows in either case,
            // since it is outside the try.
            mainService2.knownFaces.clear();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        mainService2.showMessage("All faces forgotten");
    }
}
