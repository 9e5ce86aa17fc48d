/*
 * On task success, shows a cached thumbnail and a short title for one entry. The thumbnail is
 * drawn only if a file named by cacheKey exists in the app cache directory. It is loaded through
 * Glide with disk and memory caching both off, and its corners are rounded by the owner's radius.
 * The title is set whether or not the thumbnail loaded.
 */
package unnamed;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;

/** Загрузка миниатюры из кэша и отображение (Tasks API callback). */
public final class ThumbnailLoadListener implements OnSuccessListener {
   public final GoogleDriveViewerFragment owner;
   public final File file;
   public final String name;
   public final String cacheKey;
   public final ImageView imageView;
   public final TextView titleView;

   public ThumbnailLoadListener(GoogleDriveViewerFragment owner, File file, String name, String cacheKey, ImageView imageView, TextView titleView) {
      this.owner = owner;
      this.file = file;
      this.name = name;
      this.cacheKey = cacheKey;
      this.imageView = imageView;
      this.titleView = titleView;
   }

   @Override
   public final void onSuccess(Object result) {
      this.file.length();
      this.file.getAbsolutePath();

      try {
         File cacheDir = this.owner.context.getCacheDir();
         File cached = new File(cacheDir, this.cacheKey);
         // If no such cache file exists, the image view is left untouched.
         if (cached.exists()) {
            ImageView.ScaleType currentScaleType = this.imageView.getScaleType();
            ImageView.ScaleType scaleType = this.owner.scaleType;
            if (currentScaleType != scaleType) {
               this.imageView.setScaleType(scaleType);
            }

            // Bypassing both caches makes Glide decode the file again on each load, so a thumbnail
            // rewritten at the same path shows its new content.
            RequestBuilder options = (RequestBuilder)((RequestBuilder)com.bumptech.glide.Glide.with(this.owner.context).load(cached.getAbsolutePath().toString()).diskCacheStrategy(DiskCacheStrategy.NONE)).skipMemoryCache(true);
            RoundedCorners transformation = new RoundedCorners(this.owner.cornerRadius);
            ((RequestBuilder)options.transform(transformation)).into(this.imageView);
         }
      } catch (Exception e) {
         Log.e("BVRUltimateTAG", e.toString());
      }

      String title = this.name;

      try {
         // Keeps the text after the last underscore when that underscore is past the first
         // character: "cam_front_clip" becomes "clip", while "_clip" stays whole.
         if (title.lastIndexOf("_") > 0) {
            title = title.substring(title.lastIndexOf("_") + 1);
         }
      } catch (Exception e) {
         Log.e("BVRUltimateTAG", e.toString());
      }

      this.titleView.setText(title);
   }
}
