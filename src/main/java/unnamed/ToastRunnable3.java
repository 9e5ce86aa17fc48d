/*
 * Shows the message as a short toast built from the service's context. Any failure is passed to
 * mainService.reportError as text instead of being thrown.
 */
package unnamed;

import android.os.Build;
import android.widget.Toast;

import com.selvitro.BVRUltimate.MainService;

import me.drakeet.support.toast.ToastCompat;

public final class ToastRunnable3 implements Runnable {
    public final MainService service;
    public final String message;

    public ToastRunnable3(MainService mainService, String toast) {
        this.service = mainService;
        this.message = toast;
    }

    public final void run() {
        MainService mainService = this.service;
        try {
            String msg = this.message;
            // Only on API level 25 is a ToastCompat used, with a bad-token listener built from
            // this runnable and the message; every other level uses a plain Toast.
            if (Build.VERSION.SDK_INT == 25) {
                ToastCompat _customToast = ToastCompat.makeText(mainService.context, msg, Toast.LENGTH_SHORT);
                _customToast.setBadTokenListener(new ToastFailureCallback2(this, msg));
                _customToast.show();
            } else {
                Toast makeText = Toast.makeText(mainService.context, msg, Toast.LENGTH_SHORT);
                makeText.show();
            }
        } catch (Exception e) {
            String message = e.toString();
            MainService current = MainService.instance;
            mainService.reportError(message);
        }
    }
}
