/*
 * Runnable that captures a service and a bitmap at construction and, when run, passes that bitmap
 * to the service's updateBitmap.
 */
package unnamed;

import android.graphics.Bitmap;

import com.selvitro.BVRUltimate.MainService;

public final class BitmapUpdateTask implements Runnable {

    public final MainService service;

    public final Bitmap bitmap;

    public BitmapUpdateTask(MainService mainService, Bitmap bitmap) {
        this.service = mainService;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        MainService instance = MainService.instance;
        // Uses the captured service, not the static instance read above.
        this.service.updateBitmap(this.bitmap);
    }
}
