/*
 * Runnable that gives one bitmap to the service held by the owner's ServiceHolder: forwardBitmap
 * is called first when forwarding is enabled, and handleBitmap is always called after it.
 */
package unnamed;

import android.graphics.Bitmap;

import com.selvitro.BVRUltimate.MainService;

public final class BitmapDisplayTask implements Runnable {

    public final BitmapOwner owner;
    public final Bitmap bitmap;

    public BitmapDisplayTask(BitmapOwner owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        // The holder is read when run executes, so the bitmap goes to whichever service is in
        // place at that moment.
        ServiceHolder holder = owner.serviceHolder;

        if (holder.service.forwardBitmaps) {
            holder.service.forwardBitmap(bitmap);
        }

        holder.service.handleBitmap(bitmap);
    }
}
