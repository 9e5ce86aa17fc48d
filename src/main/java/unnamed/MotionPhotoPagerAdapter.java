/*
 * Builds ViewPager pages for a list of media entries: depending on useGlide, a page gets either a
 * plain Picasso load or a Glide load preceded by motion-photo detection, and in the Glide path
 * files that pass the WOW3 packet check are shown in a pooled gyro 3D player instead.
 * instantiateItem resolves each entry's URI and file path, runs isMotionPhoto, isMotionJpegFast2
 * and hasGyroXmp on it, then sets the photo, video, badge and button views and their listeners.
 * destroyItem undoes that work, stopping sensors and players and returning a gyro view to
 * recycledGyroViews, the pool that instantiateItem draws from. The static helpers parse JPEG
 * segments, EXIF tags and file tails to find embedded MP4 data, which extractMotionClip2 copies
 * into the activity's cache directory.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import android.media.ExifInterface;

import com.squareup.picasso.Picasso;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.SpaceProj.GyroTiltView;
import com.selvitro.BVRUltimate.SpaceProj.SpacePhotoActivity;
import com.selvitro.BVRUltimate.SpaceProj.WowGyro3DPlayerView;
import com.selvitro.BVRUltimate.photoview.PhotoView;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

public final class MotionPhotoPagerAdapter
        extends ImagePagerAdapter {

    /* ================= Fields ================= */

    public final ArrayList items;
    public final SpacePhotoActivity activity;
    public final LayoutInflater inflater;
    public boolean useGlide = false;
    public boolean autoLoad = true;

    public int startPosition = 0;

    // ===== BVR WOW Gyro callback =====
    public GyroTiltCallback listener = null;

    // Pool of recycled gyro views for reuse
    public final ArrayDeque<WowGyro3DPlayerView> recycledGyroViews = new ArrayDeque<>();

    /* ================= Constructor ================= */

    public MotionPhotoPagerAdapter(
            final SpacePhotoActivity activity,
            final ArrayList items,
            int  startPosition) {

        // items is a raw list; instantiateItem casts each element to MediaEntry, so any other
        // element type throws ClassCastException when its page is built, and getCount reports its
        // size.
        this.items  = items;
        this.activity    = activity;
        this.startPosition = startPosition;

        // When true, every page loads through Picasso from item.path and skips the motion, WOW3
        // and gyro detection; when false, pages take the Glide path with detection.
        useGlide = CapabilityChecker.isSupported();

        inflater =
                (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }

    /* ================= View Creation ================= */


    @Override
    public final View instantiateItem(ViewPager container, int position) {

        // Inflated without attaching; the root is added to the container either in the WOW3
        // branch, which returns early, or just before the final return.
        View rootView = inflater.inflate(R.layout.item_trash_viewpager_path, container, false);
        rootView.setTag(position);

        MediaEntry item = (MediaEntry) items.get(position);

        PhotoView imageView = rootView.findViewById(R.id.image_view_item_trash_pager);
        ImageView delete = rootView.findViewById(R.id.delete_photo_pager_item);
        ImageView share = rootView.findViewById(R.id.share_photo_pager_item);
        ImageView more = rootView.findViewById(R.id.more_photo_pager_item);
        ImageView motionBadge = rootView.findViewById(R.id.motion_icon_pager_item);

        // Click listeners, set before any return so every page gets them
        share.setOnClickListener(new  DefaultItemClickListener());
        more.setOnClickListener(new ItemPositionClickListener(this, position));
        delete.setOnClickListener(new ItemViewClickListener(this,position, rootView));
        // setOnClickListener keeps only the most recent listener, so the share button ends up with
        // ShareClickListener rather than the DefaultItemClickListener set above.
        share.setOnClickListener(new  ShareClickListener(this, position));

        PlayerView videoView = rootView.findViewById(R.id.video_view_item_trash_pager);
        FrameLayout mantraHolder = rootView.findViewById(R.id.mantraPlayerHolder);
        FrameLayout animView = rootView.findViewById(R.id.mantraPlayerHolder);
        // Recycle any previous WOW view and hide the holder
        if (animView != null) {
            // Walks backwards because recycleGyroView removes each WOW view from this holder,
            // which shifts the indices of later children; going from the end keeps the unvisited
            // indices valid.
            for (int i = animView.getChildCount() - 1; i >= 0; i--) {
                View child = animView.getChildAt(i);
                if (child instanceof WowGyro3DPlayerView) {
                    recycleGyroView((WowGyro3DPlayerView) child);
                }
            }
            // Drops any children that were not WOW views and hides the holder until the WOW3
            // branch shows it again.
            animView.removeAllViews();
            animView.setVisibility(View.GONE);
        }
        // Detach any player from the video view
        videoView.setPlayer(null);
        videoView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);

        if (useGlide) {
            try
            {
                // fit() decodes to the view's measured size and noFade() skips the fade-in;
                // exceptions thrown while setting up the request, such as a NullPointerException
                // from a null item.path, are only logged.
                Picasso.get().load(new File(item.path)).fit().noFade().into(imageView);
            }
            catch ( Exception E)
            {
                Log.e("BVRUltimateTAG", E.toString());
            }
        }
        else
        {
            try {

                // Glide request options
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.color.color_D_BG)
                        .noAnimation()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .fitCenter();

                // Clear any previous load on the image view
                RequestManager glide =
                        Glide.with(activity.getApplicationContext());
                // Cancels any request Glide still holds for this view, so a late result from an
                // earlier load cannot land on this page.
                glide.clear(imageView);

                // Default states
                videoView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                if (motionBadge != null) {
                    motionBadge.setVisibility(View.GONE);
                }

                // --- Resolve URI ---
                Uri uri;
                // Below API 29, a plain-path entry on internal storage is shown through a file
                // URI; otherwise the stored item.uri is used. Example: API 28 with usesUri false,
                // isExternalSd false and a path gives a file URI; API 30 with item.uri null but a
                // path falls back to the same file URI. With neither, uri stays null.
                if (Build.VERSION.SDK_INT < 29 && (!item.usesUri && !item.isExternalSd)) {
                    uri = (item.path != null)
                            ? Uri.fromFile(new File(item.path))
                            : null;
                } else {
                    uri = item.uri;
                    if (uri == null && item.path != null) {
                        uri = Uri.fromFile(new File(item.path));
                    }
                }

                // Motion photo / WOW3 gyro / gyro XMP detection
                boolean isWow3 = false;
                boolean isMotion = false;
                boolean gyroFound = false;
                File imgFile = null;

                if (uri != null) {
                    try {
                        // content URIs are mapped to a file path through AppUtils.getFilePath;
                        // other schemes, including file, use the URI's path directly. A null path
                        // skips all detection and leaves the three flags false.
                        String filePath =
                                (uri.getScheme() != null && uri.getScheme().startsWith("content"))
                                        ? AppUtils.getFilePath(activity, uri)
                                        : uri.getPath();

                        if (filePath != null) {
                            imgFile = new File(filePath);

                            isWow3 = isMotionPhoto(imgFile);
                            isMotion = isMotionJpegFast2(imgFile);
                            // gyroFound needs all three conditions: for example isWow3 false,
                            // isMotion true and a BVR gyro tag in the first 256 KB gives true;
                            // with isWow3 true, hasGyroXmp is not even called.
                            gyroFound = !isWow3 && isMotion && hasGyroXmp(imgFile);
                        }
                    } catch (Exception e) {
                        // A detection failure keeps the flags as they were at that point and the
                        // page continues to the static load.
                        Log.w("BVRUltimateTAG", "⚠️ Motion photo detection failed", e);
                    }
                }
                // WOW3 gyro file: show it in the gyro player instead of loading it with Glide
                if (isWow3 && mantraHolder != null) {
                    // This branch returns early, so the static load and the badge further down
                    // are not applied to WOW3 pages.
                    try {
                        videoView.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                        motionBadge.setVisibility(View.GONE);
                        mantraHolder.setVisibility(View.VISIBLE);

                        // Reuse a pooled WowGyro3DPlayerView if available, else create new
                        WowGyro3DPlayerView wow;
                        if (!recycledGyroViews.isEmpty()) {
                            // Pooled views come from recycleGyroView, which already detached them
                            // from their old parent, so they can be added to this holder; an empty
                            // pool builds a new view.
                            wow = recycledGyroViews.pollFirst();
                        } else {
                            wow = new WowGyro3DPlayerView(activity);
                        }

                        try {
                            // Sensors are stopped before loading and restarted after, so pooled
                            // and new views go through the same sequence; a failed load is logged
                            // and the view is still added to the holder.
                            wow.stopSensors();
                            wow.loadFile(imgFile);
                            wow.startSensors();
                        } catch (Exception e) {
                            Log.e("BVRUltimateTAG", "WOW load failed", e);
                        }

                        mantraHolder.addView(wow, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        ));

                        // Adds the page here because the early return skips the common addView at
                        // the end.
                        container.addView(rootView);
                        return rootView;
                    } catch (Exception e) {
                        // Any exception in this branch is logged and the page falls through to the
                        // static Glide load, using the flags computed above.
                        Log.w("BVRUltimateTAG", "⚠️ Motion photo detection failed", e);
                    }
                }


                // Static image load
                if (uri != null) {

                    // ImageLoadListener receives isMotion, gyroFound, the file and both views, so
                    // the handling after the bitmap loads can use the detection results; on
                    // failure Glide shows load_animation.
                    Glide.with(activity.getApplicationContext())
                            .load(uri)
                            .apply(options)
                            .error(R.drawable.load_animation)
                            .listener(new ImageLoadListener(
                                    this, isMotion, imgFile, gyroFound, imageView, videoView
                            ))
                            .into(imageView);

                } else {

                    // With no URI the page shows load_animation directly and makes no request.
                    imageView.setImageResource(R.drawable.load_animation);
                }

                // Motion badge
                if (motionBadge != null
                        && isMotion
                        && imgFile != null
                        && imgFile.exists()) {

                    // Shown only when detection flagged motion and the resolved file still exists;
                    // its click listener receives gyroFound, the file and both views.
                    motionBadge.setVisibility(View.VISIBLE);
                    motionBadge.setImageResource(R.drawable.ic_photo_camera_24);

                    motionBadge.setOnClickListener(new MotionBadgeClickListener(
                            this, gyroFound, imgFile, imageView, videoView
                    ));

                } else if (motionBadge != null) {
                    motionBadge.setVisibility(View.GONE);
                }

            } catch (Exception e) {

                // Any exception in the Glide path falls back to a plain Picasso load from
                // item.path, without fit(), and a failure there is logged as well.
                Log.e("BVRUltimateTAG", e.toString());

                try
                {
                    Picasso.get().load(new File(item.path)).noFade().into(imageView);
                }
                catch ( Exception E)
                {
                    Log.e("BVRUltimateTAG", E.toString());
                }
            }
        }


        // Reached by every page that did not return from the WOW3 branch.
        container.addView(rootView);

        return rootView;
    }




    /* ================= Utils ================= */

    public static File extractMotionClip2(SpacePhotoActivity context, File imgFile) {
        // Returns a new cache file holding the bytes from the computed MP4 start to the end of the
        // image, or null when no positive offset is found, the start is out of bounds, no ftyp box
        // is located, or any step throws.
        try {
            long offset = findMicroVideoOffset2(imgFile);
            if (offset <= 0) {
                Log.w("BVRUltimateTAG", "⚠️ No valid MicroVideoOffset found in " + imgFile.getName());
                return null;
            }

            try (RandomAccessFile raf = new RandomAccessFile(imgFile, "r")) {
                long total = raf.length();
                // The offset is taken as a distance from the end of the file. Example: total
                // 3,000,000 and offset 1,200,000 give mp4Start 1,800,000, which passes the check
                // below because it lies between 0 and total - 12.
                long mp4Start = total - offset;

                // Basic sanity
                if (mp4Start <= 0 || mp4Start >= total - 12) {
                    Log.w("BVRUltimateTAG", "⚠️ Computed MP4 start outside file bounds");
                    return null;
                }

                // Verify an MP4 header at 'mp4Start'
                boolean headerOk = false;
                try {
                    // Look for 'ftyp' exactly where it should be: 4-bytes size + 'ftyp'
                    raf.seek(mp4Start);
                    // The 4-byte box size is read and discarded; only the box type after it is
                    // compared.
                    raf.readInt();
                    byte[] type = new byte[4];
                    raf.readFully(type);
                    String t = new String(type, StandardCharsets.US_ASCII);
                    if ("ftyp".equals(t)) {
                        headerOk = true;
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", "isMp4HeaderAt failed", e);
                    headerOk = false;
                }

                // If header check failed, scan for any "ftyp" in the file tail.
                if (!headerOk) {
                    Log.w("BVRUltimateTAG", "⚠️ No ftyp at computed mp4Start=" + mp4Start);
                    // scan the last 5,000,000 bytes for ftyp
                    long safeStart = Math.max(0, total - 5000000L);
                    long guessed = -1;
                    try {
                        raf.seek(safeStart);
                        // The scan window is at most the last 5,000,000 bytes: a 12,000,000-byte
                        // file is read from 7,000,000, a smaller file from byte 0, all into one
                        // buffer.
                        byte[] scanBuf = new byte[(int)(total - safeStart)];
                        raf.readFully(scanBuf);
                        // find 'ftyp' bytes: 0x66 0x74 0x79 0x70
                        for (int i = 4; i < scanBuf.length - 8; i++) {
                            if (scanBuf[i] == 'f' && scanBuf[i+1] == 't' && scanBuf[i+2] == 'y' && scanBuf[i+3] == 'p') {
                                // box header start is typically 4 bytes before 'ftyp'
                                guessed = safeStart + i - 4;
                                break;
                            }
                        }
                    } catch (Exception ex) {
                        Log.e("BVRUltimateTAG", "scanForMp4Start failed", ex);
                        guessed = -1;
                    }

                    // A box found at file offset 0 counts as not found, since guessed must be
                    // positive.
                    if (guessed > 0) {
                        mp4Start = guessed;
                    } else {
                        Log.w("BVRUltimateTAG", "⚠️ No embedded MP4 found by scan");
                        return null;
                    }
                }

                // Copy from mp4Start to end into clip file
                raf.seek(mp4Start);
                // Every successful call writes a new file named with the current time in
                // milliseconds; this method never deletes it.
                File clipFile = new File(context.getCacheDir(),
                        "motion_" + System.currentTimeMillis() + ".mp4");

                try (FileOutputStream out = new FileOutputStream(clipFile)) {
                    byte[] buffer = new byte[16384];
                    int r;
                    // Copies in 16 KB chunks from mp4Start until read returns -1 at end of file.
                    while ((r = raf.read(buffer)) != -1) {
                        out.write(buffer, 0, r);
                    }
                    out.flush();

                    return clipFile;
                }
            }

        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "❌ extractMotionClip() failed", e);
            return null;
        }
    }


    public final AlertDialogBuilder buildDeleteDialog(SpacePhotoActivity activity, String fileName, String imageFolder, int position) {
        AlertDialogBuilder deleteItemDia = new AlertDialogBuilder(activity, R.style.BVR_MATERIAL_MATERIALALERTDIALOG);
        AlertDialogBuilder titledDia = deleteItemDia.setTitle(activity.getResources().getString(R.string.remove_item));
        DialogParams params = titledDia.params;
        // The message is the localized question followed by a space and imageFolder.
        params.message = activity.getResources().getString(R.string.are_you_sure_you_want_to_delete_the_following_item) + " " + imageFolder;
        params.iconId = R.drawable.baseline_delete_24;
        // Confirming passes fileName, the activity, position and imageFolder to
        // DeleteItemClickListener; the negative label is the literal "cancel", not a string
        // resource.
        titledDia.setPositiveButton(activity.getResources().getString(R.string.remove), new DeleteItemClickListener(this, fileName, activity, position, imageFolder));
        titledDia.setNegativeButton("cancel", new CancelDialogClickListener());
        titledDia.create();

        // Returns the builder setTitle was called on; create() has already run on titledDia by
        // this point.
        return deleteItemDia;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // The cast throws ClassCastException for any object that is not a ConstraintLayout, so the
        // root of item_trash_viewpager_path must be one.
        return view == ((ConstraintLayout) object);
    }

    @Override
    public final void destroyItem(ViewPager container, Object obj) {
        View rootView = (View) obj;

        // All cleanup steps share one try, so a failure stops the remaining steps but the page is
        // still removed from the container below.
        try {
            // Stop gyro sensors if present
            GyroTiltView tiltView = findGyroTiltView(rootView);
            // Stops the first GyroTiltView found in the page, if any.
            if (tiltView != null) tiltView.stopSensing();

            // Walk the child views
            visitChildren(rootView);

            // recycle the first WowGyro3DPlayerView found for reuse
            WowGyro3DPlayerView wow = findWowGyro3DPlayerView(rootView);
            // Only the first WOW view in depth-first order goes back to the pool; recycleGyroView
            // stops its sensors and detaches it before the holder is cleared.
            if (wow != null) {
                recycleGyroView(wow);
            }
            // Stop and release video player explicitly
            final PlayerView pv = rootView.findViewById(R.id.video_view_item_trash_pager);
            if (pv != null) {
                Player p = pv.getPlayer();
                if (p != null) {
                    // Errors from stop or release are ignored so the view is still unbound from
                    // the player afterwards.
                    try {
                        p.stop();
                        p.release();
                    } catch (Exception ignored) {}
                }
                pv.setPlayer(null);
            }
            // Clear mantra player so no WOW keeps running off-screen
            FrameLayout mantra = rootView.findViewById(R.id.mantraPlayerHolder);
            if (mantra != null) {
                // Removes whatever the holder still contains and hides it.
                mantra.removeAllViews();
                mantra.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Log.w("BVRUltimateTAG", "destroyItem cleanup", e);
        }

        // finally remove the view
        container.removeView(rootView);
    }



    // Recursively walks the view tree without changing it
    public static void visitChildren(View v) {
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                visitChildren(vg.getChildAt(i));
            }
        }
    }
    /**
     * Depth-first search that checks the root itself first and returns the first match, or null
     * when the tree has none.
     */
    public static GyroTiltView findGyroTiltView(View root) {
        if (root instanceof GyroTiltView) return (GyroTiltView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                GyroTiltView found = findGyroTiltView(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Same search as findGyroTiltView, for WowGyro3DPlayerView.
     */
    public static WowGyro3DPlayerView findWowGyro3DPlayerView(View root) {
        if (root instanceof WowGyro3DPlayerView) return (WowGyro3DPlayerView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                WowGyro3DPlayerView found = findWowGyro3DPlayerView(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public static long findMicroVideoOffset2(File imgFile) {
        // Tries four sources in order and returns the first value obtained; returns -1 when none
        // yields one or when anything throws, including an unreadable file.
        try {
            ExifInterface exif = new ExifInterface(imgFile.getAbsolutePath());

            // 1️⃣ Check MicroVideoOffset EXIF directly
            String off = exif.getAttribute("MicroVideoOffset");
            if (off != null) {
                try {
                    return Long.parseLong(off);
                } catch (NumberFormatException e) {
                    // An unparsable value is logged and the search moves on to UserComment.
                    Log.w("BVRUltimateTAG", "⚠️ Invalid MicroVideoOffset format: " + off);
                }
            }

            // 2️⃣ Fallback: check UserComment for embedded offset
            String user = exif.getAttribute("UserComment");
            if (user != null && user.contains("MicroVideoOffset")) {
                Matcher m =
                        Pattern.compile("MicroVideoOffset=(\\d+)").matcher(user);
                // Example: a UserComment containing MicroVideoOffset=123456 returns 123456; a
                // digit run too long for a long throws, which the outer catch turns into -1.
                if (m.find()) return Long.parseLong(m.group(1));
            }

            // 3️⃣ Fallback: MotionPhoto tag
            String mv = exif.getAttribute("MotionPhoto");
            if (mv != null) {
                try {
                    // Returned as parsed, with no range check; a non-numeric value falls through
                    // to the file scan.
                    return Long.parseLong(mv);
                } catch (NumberFormatException ignored) {}
            }

            // 4️⃣ Last fallback: scan file tail for MP4 signature
            try (RandomAccessFile raf = new RandomAccessFile(imgFile, "r")) {
                long len = raf.length();
                byte[] buf;
                // Scans at most the last 4,000,000 bytes, loaded into one buffer.
                long safeStart = Math.max(0, len - 4000000L); // last 4,000,000 bytes
                raf.seek(safeStart);
                buf = new byte[(int) (len - safeStart)];
                raf.readFully(buf);
                for (int i = 0; i < buf.length - 8; i++) {
                    // "ftyp" signature = 66 74 79 70
                    if (buf[i + 4] == 0x66 && buf[i + 5] == 0x74 &&
                            buf[i + 6] == 0x79 && buf[i + 7] == 0x70) {
                        // Returns the absolute position of the 4-byte size field before ftyp.
                        // Example: safeStart 1,000,000 and ftyp at buffer index 104 gives i = 100
                        // and a result of 1,000,100.
                        return safeStart + i;
                    }
                }
            }

            Log.w("BVRUltimateTAG", "⚠️ No MicroVideoOffset tag found");
            return -1;
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "❌ findMicroVideoOffset() failed", e);
            return -1;
        }
    }

    /**
     * The preview fades to alpha 0 over 200 ms. Alpha is restored when the dialog closes or if
     * opening it fails.
     */
    public final void showGyroPlayback(File img, PhotoView photoView) {
        try {
            // Fade out static preview
            photoView.animate().alpha(0f).setDuration(200).start();

            // Show gyro playback dialog
            GyroPlaybackDialog dialog = new GyroPlaybackDialog(activity, img);
            dialog.setOnDismissListener(d -> photoView.animate().alpha(1f).setDuration(200).start());
            dialog.show();

        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "Gyro playback failed", e);
            photoView.animate().alpha(1f).setDuration(200).start();
        }
    }


    public final void notifyListener(String filePath) {
        try {
            // Reads listener once so the null check and the call use the same reference; with no
            // listener this is a no-op, and exceptions from the callback are caught here.
            GyroTiltCallback callback = listener;
            if (callback == null) return;
            callback.onFilePath(filePath);

        } catch (Exception E) {
            E.toString();

        }
    }

    public static boolean hasGyroXmp(File img) {
        try {
            try (FileInputStream fis = new FileInputStream(img)) {
                // limit to first 256 KB for speed
                int maxBytes = Math.min((int) img.length(), 256 * 1024);
                byte[] head = new byte[maxBytes];
                fis.read(head);

                // Use explicit UTF-8 String construction
                String headerText = new String(head, StandardCharsets.UTF_8);
                // The head is decoded as UTF-8 and searched for either BVR gyro tag; any
                // exception, such as a missing file, returns false.
                if (headerText.contains("<BVR:Gyro3D") || headerText.contains("<BVR:Gyro")) return true;
            }
        } catch (Exception ignored) {}
        return false;
    }

    /* ================= Recycle helpers ================= */

    public final void recycleGyroView(WowGyro3DPlayerView v) {
        // Stops sensors, detaches the view from its parent and appends it to recycledGyroViews;
        // detaching matters because Android throws IllegalStateException when a view that still
        // has a parent is added to another one. If any step throws, the exception is ignored and
        // the view is not pooled.
        try {
            v.stopSensors();
            ViewParent p = v.getParent();
            if (p instanceof ViewGroup) ((ViewGroup) p).removeView(v);
            recycledGyroViews.offerLast(v);
        } catch (Exception ignored) { }
    }

    public static boolean isMotionJpegFast2(File f) {
        if (!f.exists()) return false;

        try {
            // 1) Name hints
            String name = f.getName().toUpperCase(Locale.US);
            // File names are upper-cased with Locale.US, so img_MVIMG.jpg or photo_mp.jpg match
            // without reading the file.
            if (name.contains("MVIMG") || name.contains("MOTIONPHOTO") || name.endsWith("_MP.JPG")) {
                return true;
            }

            // 2) Check for mp4 markers near end of file
            try (RandomAccessFile raf = new RandomAccessFile(f, "r")) {
                long len = raf.length();
                // Files under 200 bytes are rejected before any scan.
                if (len < 200) return false;
                // Reads the last 65,536 bytes, or the whole file when it is shorter: a 40,000-byte
                // file is read from offset 0.
                int read = (int) Math.min(65536, len); // 64KB tail scan
                byte[] buf  = new byte[read];
                raf.seek(len - read);
                raf.readFully(buf);

                // Decoded with the platform default charset; the markers are plain ASCII.
                String tail = new String(buf);

                boolean mp4_marker =
                        tail.contains("ftypmp4") ||
                                tail.contains("ftypisom") ||
                                tail.contains("mdat");

                // Without a tail marker, falls back to findMicroVideoOffset2, which may read EXIF
                // and scan up to 4,000,000 more bytes.
                return mp4_marker || findMicroVideoOffset2(f) > 0;
            }

        } catch (Exception e) {
            Log.w("MotionPhoto", "isMotionJpegFast() failed: " + e);
            return false;
        }
    }



    /**
     * A file counts as WOW3 only if it is at least 1024 bytes, carries BVRH metadata, and its
     * packet fills the file exactly after an FF D9 marker placed just before it. The packet must
     * also start with "WOW3" and match the stored CRC32.
     */
    public static boolean isMotionPhoto(File file) {
        if (!file.exists())
            return false;

        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            long total = raf.length();
            if (total < 1024)
                return false;

            GyroMetadata gyro = readGyroMetadata(raf);
            // BVRH metadata must exist and give a packet length between 1 and the file size.
            if (gyro == null || gyro.packetLength <= 0 || gyro.packetLength > total)
                return false;

            // The EOI marker must sit just before the packet at the end of the file
            long eoiPos = total - gyro.packetLength - 2;
            raf.seek(eoiPos);

            byte[] buf = new byte[2];
            raf.readFully(buf);

            // Confirm the EOI marker (FF D9) at that position
            long soiPos = -1;
            // With a 2-byte buffer the loop checks only index 0, so soiPos is either eoiPos or
            // stays -1.
            for (int i = 0; i < buf.length - 1; i++) {
                if ((buf[i] & 0xFF) == 0xFF &&
                        (buf[i + 1] & 0xFF) == 0xD9) {
                    soiPos = eoiPos + i;
                    break;
                }
            }

            if (soiPos < 0)
                return false;


            // The packet must run from just after the marker to the end of the file
            if (soiPos + 2 + gyro.packetLength != total) {
                return false;
            }

            // Verify Gyro3D header
            raf.seek(soiPos + 2);
            byte[] packet = new byte[(int) gyro.packetLength];
            raf.readFully(packet);

            if (packet.length < 4 ||
                    packet[0] != 'W' || packet[1] != 'O' ||
                    packet[2] != 'W' || packet[3] != '3') {
                return false;
            }

            // Verify CRC
            CRC32 crc = new CRC32();
            crc.update(packet);
            if (crc.getValue() != gyro.crc) {
                return false;
            }

            return true;

        } catch (Exception e) {
            // Any read error, including reading past the end inside readGyroMetadata, yields
            // false.
            return false;
        }
    }


    public static GyroMetadata readGyroMetadata(RandomAccessFile raf) throws IOException {
        // Walks JPEG marker segments from the start of the file and returns the metadata of the
        // first APP15 (0xEF) segment whose payload begins with BVRH, or null when the file does
        // not start with FF D8, start-of-scan (0xDA) comes first, or the end is reached while
        // skipping fill bytes. Other reads past the end throw EOFException to the caller.
        raf.seek(0);
        int soi = raf.readUnsignedByte();
        int markerId = raf.readUnsignedByte();
        if (soi != 0xFF || markerId != 0xD8) return null;

        while (true) {
            int marker = raf.readUnsignedByte();
            // Skips bytes until the next FF; the byte after it is the marker code.
            while (marker != 0xFF) {
                if (raf.getFilePointer() >= raf.length()) return null;
                marker = raf.readUnsignedByte();
            }
            marker = raf.readUnsignedByte();
            if (marker == 0xDA) break;

            int length = raf.readUnsignedShort();
            long dataStart = raf.getFilePointer();
            // The length field counts its own two bytes: length 34 gives a 32-byte payload
            // starting at dataStart.
            int pay = length - 2;
            // Zero or negative payloads carry no data; the file pointer already sits at dataStart,
            // so the loop reads the next marker from there.
            if (pay <= 0) continue;

            if (marker == 0xEF && pay >= 4) {
                // At most the first 32 payload bytes are read to test for the BVRH tag.
                int chk = Math.min(pay, 32);
                byte[] p = new byte[chk];
                raf.readFully(p);
                if (p.length >= 4 && p[0] == 'B' && p[1] == 'V' && p[2] == 'R' && p[3] == 'H') {
                    // Rewinds to the payload, skips the 4-byte tag and two ints, then reads two
                    // longs for GyroMetadata, so the fields used span payload bytes 4 to 27.
                    raf.seek(dataStart); raf.skipBytes(4);
                    raf.readInt();
                    raf.readInt();
                    long fl = raf.readLong(), cr = raf.readLong();
                    return new GyroMetadata(fl, cr);
                }
            }
            // Other segments, and APP15 segments without the tag, are skipped by seeking past
            // their payload.
            raf.seek(dataStart + pay);
        }
        return null;
    }



}
