/*
 * Pager adapter that builds one video page for each MediaEntry in items. Each page inflates a
 * gallery layout and picks a preview. A local file that is missing, unreadable or empty gets a
 * not-found image. When the flag is set, Picasso is tried first. A .json item is shown through a
 * sibling jpg or jpeg still. Anything else goes to Glide by file path or URI, and Picasso is used
 * when an exception escapes. The page is then wired to play, trim, share, export, delete and info
 * handlers. The class also builds a delete dialog and can pass a toast message to a held
 * SpaceVideoActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.SpaceProj.SpaceVideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public final class VideoPreviewAdapter extends ImagePagerAdapter {
    public Activity activity;
    /**
     * Holds the MediaEntry objects, one per page; getCount is its size.
     */
    public ArrayList items;
    public LayoutInflater inflater;
    public boolean canShare;
    public boolean readOnly;
    /**
     * The last position passed to instantiateItem.
     */
    public int currentPosition;
    /**
     * downloader and picasso are created the first time a Picasso load is needed and then shared
     * by every page.
     */
    public DiskCacheFactory downloader;
    public Picasso picasso;

    /**
     * Off by default; when true, the Picasso load is tried before Glide for items not already
     * marked invalid.
     */
    public boolean useHuaweiPreview = false;

    @Override
    public final View instantiateItem(ViewPager pager, int position) {
        Context context = this.activity;

        // Inflated without attaching; the page is added to the pager by hand before each return.
        View vLayout = this.inflater.inflate(R.layout.view_video_gallery, pager, false);
        this.currentPosition = position;
        ImageView videoPreview = (ImageView)vLayout.findViewById(R.id.video_preview);
        ImageView info = (ImageView)vLayout.findViewById(R.id.video_gallery_info);
        ImageView play = (ImageView)vLayout.findViewById(R.id.video_gallery_play);
        ImageView delete = (ImageView)vLayout.findViewById(R.id.video_gallery_delete);
        ImageView share = (ImageView)vLayout.findViewById(R.id.video_gallery_share);
        ImageView trimBtn = (ImageView)vLayout.findViewById(R.id.video_gallery_trim);
        MediaEntry item = null;
        boolean previewSet = false;

        try {
            // A bad index or a null entry jumps to the catch below with item still null, so the
            // fallback loads nothing into the preview.
            item = (MediaEntry) items.get(position);
            if (item == null) {
                throw new Exception("item is null");
            }

            // Local video files must be readable and non-empty before a preview is attempted
            if (!item.usesUri && !item.isExternalSd) {
                File videoFile = new File(item.path);
                if (!videoFile.exists() || !videoFile.canRead()) {
                    Log.e("BVRUltimateTAG", "Invalid file: " + item.path);
                    videoPreview.setImageResource(R.drawable.image_not_found);
                    previewSet = true;
                } else if (videoFile.length() <= 0L) {
                    Log.e("BVRUltimateTAG", "Empty/broken video file: " + videoFile.getAbsolutePath());
                    videoPreview.setImageResource(R.drawable.image_not_found);
                    previewSet = true;
                }
            }

            // Skipped once the not-found image is set, so invalid files never reach Picasso.
            if (useHuaweiPreview && !previewSet) {
                try {
                    if (downloader == null) {
                        downloader = new DiskCacheFactory();
                    }
                    if (picasso == null) {
                        Picasso.Builder builder = new Picasso.Builder(context);
                        builder.addRequestHandler(downloader);
                        picasso = builder.build();
                    }
                    downloader.getClass();
                    // The string "video:" plus the path is loaded through this Picasso instance,
                    // whose only added request handler is downloader.
                    RequestCreator request = picasso.load("video:" + item.path);
                    request.fit();
                    request.into(videoPreview);
                    previewSet = true;
                } catch (Exception e) {
                    // A Picasso failure leaves previewSet false, so Glide still runs below.
                    Log.e("BVRUltimateTAG", "Huawei preview failed: " + e);
                }
            }

            // Glide options: a 400 by 400 center-cropped bitmap in RGB_565 with no animation,
            // hardware bitmaps disallowed, and a colour placeholder while loading.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.color.interactive_foreground_active)
                    .centerCrop()
                    .dontAnimate()
                    .override(400, 400)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .disallowHardwareConfig();

            Object modelToLoad = null;

            // Only reached for a name ending in .json, in any letter case, when no preview is set
            // yet.
            if (!previewSet && item.name != null && item.name.toLowerCase(Locale.US).endsWith(".json")) {
                // The case-insensitive regex swaps the extension; "/dcim/shot.JSON" becomes
                // "/dcim/shot.jpg" and "/dcim/shot.jpeg".
                File jpgFile = new File(item.path.replaceAll("(?i)\\.json", ".jpg"));
                File jpegFile = new File(item.path.replaceAll("(?i)\\.json", ".jpeg"));

                // A non-empty .jpg wins over a non-empty .jpeg; when neither exists or both are
                // empty, the result is null.
                File finalFile = ((jpgFile.exists() && jpgFile.length() > 0) ? jpgFile :
                        ((jpegFile.exists() && jpegFile.length() > 0) ? jpegFile : null));

                if (finalFile != null) {
                    modelToLoad = finalFile.getAbsolutePath();
                    // Trim and share are hidden for these still-image items.
                    trimBtn.setVisibility(View.GONE);
                    share.setVisibility(View.GONE);
                    // Proceed with still image loading below
                } else {
                    Log.e("BVRUltimateTAG", "RAW preview missing for: " + item.path);
                    videoPreview.setImageResource(R.drawable.image_not_found);
                    // This early return skips all the click listeners wired below.
                    pager.addView(vLayout);
                    return vLayout;
                }

            } else {
                // Path for local items, and for external SD items below API 29; otherwise the URI.
                // An external SD item on API 30 loads by URI; on API 28 it loads by path.
                modelToLoad = !item.usesUri && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || !item.isExternalSd)
                        ? item.path : item.uri;
            }

            if (!previewSet) {
                // Loads with the application context, so Glide ties the request to the app's
                // lifecycle rather than the activity's; load failures show the not-found image.
                com.bumptech.glide.Glide.with(context.getApplicationContext())
                        .load((Comparable) modelToLoad)
                        .listener(new PreviewLoadListener())
                        .apply(options)
                        .error(R.drawable.image_not_found)
                        .into(videoPreview);
            }

        } catch (Exception ex) {
            // Any exception above ends here; Picasso then loads the same "video:" string without
            // fade, but only when an item was read.
            ErrorLog.logError(ex, "Glide Exception fallback: ", "BVRUltimateTAG");
            try {
                if (downloader == null) downloader = new DiskCacheFactory();
                if (picasso == null) {
                    Picasso.Builder builder = new Picasso.Builder(context);
                    builder.addRequestHandler(downloader);
                    picasso = builder.build();
                }
                if (item != null) {

                    downloader.getClass();
                    RequestCreator request = picasso.load("video:" + item.path);
                    request.noFade();
                    request.fit();
                    request.into(videoPreview);
                }
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", "Picasso fallback failed: " + e);
                // Reached only when the fallback itself throws.
                videoPreview.setImageResource(R.drawable.image_not_found);
            }
        }

        pager.addView(vLayout);

        play.setOnClickListener(new VideoPlayClickListener(this, position, vLayout));
        trimBtn.setOnClickListener(new TrimmerClickListener(this, position));

        // Without share permission the button stays visible but disabled.
        if (canShare)
            share.setOnClickListener(new VideoItemClickListener2(this, position));
        else
            share.setEnabled(false);

        ImageButton exportBtn = (ImageButton) vLayout.findViewById(R.id.video_gallery_export);
        boolean showExport = false;
        // Export is offered only for downloaded items that have a path.
        if (null != item && item.isDownload && item.path != null) {
            showExport = true;
        }

        // The null check lets layouts without an export button work.
        if (null != exportBtn) {
            exportBtn.setVisibility((showExport) ? View.VISIBLE : View.GONE);
            exportBtn.setOnClickListener(
                    new ExportVideoClickListener(this, item));
        }

        delete.setOnClickListener(new DeleteClickListener(this, position));
        info.setOnClickListener(new InfoClickListener(this, position));

        videoPreview.setOnClickListener(new VideoItemClickListener(this, position));

        return vLayout;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // matches them; the cast throws if the object is not a ConstraintLayout.
        return view == ((ConstraintLayout) object);
    }

    @Override
    public final void destroyItem(ViewPager pager, Object object) {
        View vLayout = (View)object;
        // Removes the same view instantiateItem added.
        pager.removeView(vLayout);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    /**
     * Returns the builder after calling create(); the dialog object that create() returns is not
     * kept.
     */
    public final AlertDialogBuilder showDeleteDialog(Context context, final int position, String filename) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context, R.style.MyTheme);
        String title = context.getResources().getString(R.string.delete_msg_dialog_title);
        builder.setTitle(title);
        // The filename is appended directly to the localized text, with no separator.
        String msg = context.getResources().getString(R.string.txt_delete_video) + filename;
        DialogParams alertParams = builder.params;
        alertParams.message = msg;
        alertParams.iconId = R.drawable.error_image;
        String posBtn = context.getResources().getString(R.string.delete);
        builder.setPositiveButton(posBtn, new DeleteClickListener2(this, position, context));

        builder.setNegativeButton("cancel", new PreviewDeleteCancelListener(this, context));
        builder.create();
        return builder;
    }

    /**
     * When null, sendToSpaceActivity does nothing.
     */
    public ActivityHolder spaceActivityRef;

    public final void sendToSpaceActivity(String msg){
        try {
            if(spaceActivityRef  != null){
                SpaceVideoActivity activity = spaceActivityRef.activity;
                activity.showToast(msg);
            }
        }catch (Exception e){
            // Any exception from showing the toast is dropped.
            e.toString();
        }
    }

}
