/*
 * Bitmap load callback that logs each failure through the service as "Failed to load:" followed by
 * the error's text.
 */
package unnamed;

import android.graphics.Bitmap;

import com.selvitro.BVRUltimate.MainService;

public final class ErrorLoggingCallback implements LoadCallback {

    public final MainService service;

    public ErrorLoggingCallback(MainService mainService) {
        this.service = mainService;
    }

    @Override
    public final void onFailed(LoadError loadError, Object obj) {
        String str = "Failed to load:" + loadError.toString();
        MainService instance = MainService.instance;
        this.service.log(str);
    }

    @Override
    public final void onLoaded(Object obj) {
        // Only casts the result, so a non-Bitmap result throws ClassCastException here.
        Bitmap bitmap = (Bitmap) obj;
    }
}
