/*
 * On dialog confirmation, removes every stored face key from the service's preferences, clears the
 * in-memory known faces and reports completion.
 */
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
        MainService mainService = this.service;
        // Throws NullPointerException here if no service was given.
        mainService.getClass();
        try {
            String[] faceKeys = mainService.getFaceKeys();
            for (int j = 0; j < faceKeys.length; j++) {
                // commit writes each removal synchronously. A failure is logged and skips the
                // remaining keys and the clear, yet the message below still shows.
                mainService.preferences.edit().remove(faceKeys[j]).commit();
            }
            mainService.knownFaces.clear();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        mainService.showMessage("All faces forgotten");
    }
}
