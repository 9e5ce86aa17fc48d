/*
 * Tracks one image request. It ties an image view, through ImageViewWeakRef registered on the
 * loader's referenceQueue, to the loader, the target, the requested width and a key. isCancelled
 * and isLoaded are flags that can change. reference points back to this holder.
 */
package unnamed;

import android.widget.ImageView;

public final class ImageRequestHolder  {
   public final String key;
   public final ImageLoader request;
   public final ImageRequestHolder reference;
   public final ImageViewWeakRef imageViewRef;
   public final int imageWidth;
   public final ImageRequest observerOrListener;
   public boolean isCancelled;
   public boolean isLoaded;

   public ImageRequestHolder(ImageLoader request,
                             ImageView imageView,
                             ImageRequest target,
                             int imageWidth,
                             String key) {
      this.request = request;
      this.observerOrListener = target;
      // The view is not stored directly. It is reached through this wrapper, which is registered
      // on the loader's queue.
      this.imageViewRef = new ImageViewWeakRef(this, imageView, request.referenceQueue);
      this.imageWidth = imageWidth;
      this.key = key;
      this.reference = this;
   }

   public final Object getTarget() {
      ImageViewWeakRef target = this.imageViewRef;
      // Reads the view back through the wrapper's get(). A null wrapper yields null.
      return target == null ? null : target.get();
   }

}
