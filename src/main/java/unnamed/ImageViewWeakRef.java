/*
 * Weak reference to an image view that also carries that view's image request, so the request is
 * still reachable when the view is collected and this reference is queued.
 */
package unnamed;

import android.widget.ImageView;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class ImageViewWeakRef extends WeakReference {
   public final ImageRequestHolder request;

   public ImageViewWeakRef(ImageRequestHolder request, ImageView referent, ReferenceQueue q) {
      super(referent, q);
      this.request = request;
   }
}
