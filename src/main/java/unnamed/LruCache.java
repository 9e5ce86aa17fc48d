/*
 * Bundles callbacks and factories for image loading, a socket transport, video frames, gallery
 * zoom, preference screens and screen recording into one class. Each instance is bound to one role
 * and keeps the object that role acts on in cache. The constructors either take that object from
 * the caller or build it from the mode. Each method casts cache to the type its role expects, so
 * calling a method on an instance built for another role fails with ClassCastException. Among the
 * methods, only onPreferenceClick and build(MultiModelLoaderFactory) branch on classId; the others
 * trust the caller to pick the right instance.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.constraintlayout.core.Cache;
import unnamed.DeviceInfo$Builder;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.selvitro.BVRUltimate.ImageGalleryFragment;
import com.selvitro.BVRUltimate.MainActivity$$ExternalSyntheticLambda1;
import com.selvitro.BVRUltimate.PermissionsProj.ScreenSlidePagerActivity;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.Settings.Camera2PreferencesFragment;
import com.selvitro.BVRUltimate.Settings.Camera2PreferencesFragment$3;
import com.selvitro.BVRUltimate.Settings.RepeatPreferencesFragment;
import com.selvitro.BVRUltimate.Settings.WearOSPreferencesFragment;
import com.selvitro.BVRUltimate.Settings.WearOSPreferencesFragment$StartInstallOnWearOSTask;
import com.selvitro.BVRUltimate.SpaceProj.SpacePhotoActivity;
import com.selvitro.BVRUltimate.filterOES.videoeditor_opengl_arrayadapter$OnClickListener;
import com.selvitro.BVRUltimate.filterOES.videoeditor_opengl_item;
import com.selvitro.BVRUltimate.photoview.PhotoViewAttacher;
import com.selvitro.BVRUltimate.surface.CameraSurfaceView;
import com.selvitro.BVRUltimate.surface.CameraSurfaceView$OnSurfaceCreatedListener;
import com.selvitro.BVRUltimate.testaudiovideosample.TestCameraFragment;
import com.selvitro.BVRUltimate.zoomablerecycler.ZoomingRecyclerView$OnScaleEndListener;
import com.selvitro.recorderengine.ScreenRecordService;
import com.selvitro.videoeditor.source.DataSource;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.Engine$EngineJobFactory;
import com.bumptech.glide.load.engine.EngineJob;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.engine.cache.DiskCacheWriteLocker$WriteLock;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.ByteBufferEncoder;
import com.bumptech.glide.load.model.FileLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.UriLoader;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.util.pool.FactoryPools;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.socket.client.Manager;
import io.socket.client.SocketIOException;
import io.socket.engineio.client.Transport$ReadyState;
import io.socket.engineio.client.transports.Polling;
import io.socket.engineio.parser.Packet;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.drakeet.support.toast.ToastCompat;


import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

// One class serving many callback roles; classId selects the role and cache holds the object it works on.
public final class LruCache implements ZoomingRecyclerView$OnScaleEndListener,
        Preference.OnPreferenceClickListener, VideoSink, CameraSurfaceView$OnSurfaceCreatedListener,
        videoeditor_opengl_arrayadapter$OnClickListener, DataSource, FactoryPools.Factory, ModelLoaderFactory, AssetUriLoader.AssetFetcherFactory, Encoder, UriLoader.LocalUriFetcherFactory
{
    /**
     * Fixed at construction; chooses what the constructors put in cache and which branch
     * onPreferenceClick and build(MultiModelLoaderFactory) take.
     */
    public final int classId;
    /**
     * Untyped so one field can serve every role; each method casts it, and it is null only for
     * instances made with the (int, boolean) constructor.
     */
    public Object cache;

    /**
     * Wraps an object the caller already has, such as a fragment, activity, transport or pool, so
     * the callbacks below can act on it.
     */
    public LruCache(Object target, int mode) {
        classId = mode;
        this.cache = target;
    }

    public LruCache(Context context, int mode) {
        classId = mode;
        switch (classId) {
            case 20: {
                // Mode 20 keeps a stream factory built from the context rather than a memory
                // cache.
                ResourceUriLoader$InputStreamFactory streamFactory = new ResourceUriLoader$InputStreamFactory(context, 1);

                this.cache = streamFactory;
                break;

            }
            default: {

                ActivityManager am =
                        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                boolean largeHeap = (context.getApplicationInfo().flags &
                        ApplicationInfo.FLAG_LARGE_HEAP) != 0;
                // Use 1/7th of the available memory for this memory cache.
                long megabyte = 1024L * 1024L;
                // Sizes the cache at one seventh of the app's memory class in bytes, using the
                // large-heap class when the manifest asks for it; megabyte is a long so the
                // product cannot overflow int before the division, e.g. 256 MB gives 268435456 / 7
                // = 38347922 bytes.
                int bytes = (int) ((largeHeap ? am.getLargeMemoryClass() : am.getMemoryClass()) * megabyte / 7L);
                this.cache = new LruCache$1(bytes);
            }

        }
    }

    public LruCache(int mode) {
        classId = mode;
        // Modes 19, 22 and 25 each create the object their role needs; any other mode leaves cache
        // null.
        switch (mode) {
            case 19: {
                cache = new ArrayDeque<DiskCacheWriteLocker$WriteLock>();
                return;
            }
            case 22: {
                cache = new ByteBufferEncoder(7);
                return;
            }
            case 25: {
                cache = new Cache$1(21);

                return;
            }
            default: {
                System.nanoTime();
            }
        }
    }

    /**
     * Leaves cache null, which onFrame tolerates by dropping frames until cache is set.
     */
    public LruCache(int mode, boolean wake) {
        classId = mode;

    }

    @Override
    public void onScaleEndListener() {
        // Reads the span count the layout manager holds after the pinch, so the saved value
        // matches what the grid now shows.
        int SpanCount = ((ImageGalleryFragment) cache).layoutManager.mSpanCount;
        // Loads the default preferences lazily, in case the fragment has not opened them yet.
        if (((ImageGalleryFragment) cache).mSharedPreferences == null) {
            ((ImageGalleryFragment) cache).mSharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(((ImageGalleryFragment) cache).mContext);
        }

        ((ImageGalleryFragment) cache).mSharedPreferences.edit().putInt("GridImageSpanCount", SpanCount).commit();
        ((ImageGalleryFragment) cache).mAdapter.mSpanCount = SpanCount;

        ((ImageGalleryFragment) cache).mLastClickTime = SystemClock.elapsedRealtime();
    }


    /**
     * Handles the result of one reconnect attempt: a non-null error means the attempt failed.
     */
    public void call(SocketIOException err) {
        Manager manager = (Manager) ((Manager$11) ((Manager$11$1) cache).this$1).val$self;
        if (err != null) {
            Manager.logger.fine("reconnect attempt error");
            manager.reconnecting = false;
            // Clears reconnecting first, then starts the reconnect cycle again; the error is
            // emitted after that.
            manager.reconnect();
            manager.emitAll("reconnect_error", err);
        } else {
            Manager.logger.fine("reconnect success");
            // Reads the attempt count before it is reset to zero so the "reconnect" event can
            // report how many tries it took.
            int attempts = manager.backoff.attempts;
            manager.reconnecting = false;
            manager.backoff.attempts = 0;

            // Regenerates an id for each namespace after the connection comes back.
            for (Object item : manager.nsps.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                final String nsp = (String) entry.getKey();
                manager.generateId(nsp);
            }
            manager.emitAll("reconnect", attempts);
        }
    }

    /**
     * Handles one decoded packet and returns false only for a close packet, true for every other
     * packet.
     */
    public boolean call(Packet packet) {
        Polling polling = (Polling) cache;
        // The first packet received while OPENING proves the transport works, so the state becomes
        // OPEN and "open" is emitted before the packet itself.
        if (polling.readyState == Transport$ReadyState.OPENING) {
            polling.readyState = Transport$ReadyState.OPEN;
            polling.writable = true;
            polling.emit("open");
        }
        // A close packet marks the transport CLOSED and is not emitted as a "packet" event.
        if ("close".equals(packet.type)) {
            polling.readyState = Transport$ReadyState.CLOSED;
            polling.emit("close");
            return false;
        }
        polling.emit("packet", packet);
        return true;
    }

    @Override
    public void onFrame(VideoFrame videoFrame) {
        // The null check and the forward run under this instance's lock, so code that sets or
        // clears cache while holding the same lock cannot interleave with a frame.
        synchronized (this) {
            if (cache == null) {
                return;
            }

            ((VideoSink) cache).onFrame(videoFrame);
        }
    }

    /**
     * Reuses a pooled write lock when one is available and makes a new one when the pool is empty.
     */
    public DiskCacheWriteLocker$WriteLock obtain() {
        DiskCacheWriteLocker$WriteLock writeLock;
        // ArrayDeque is not thread-safe, so both obtain and offer lock the deque itself.
        synchronized ((ArrayDeque) cache) {
            writeLock = (DiskCacheWriteLocker$WriteLock) ((ArrayDeque) cache).poll();
        }
        return writeLock == null ? new DiskCacheWriteLocker$WriteLock() : writeLock;
    }

    /**
     * Returns a write lock for reuse; locks offered while ten are already pooled are dropped.
     */
    public void offer(DiskCacheWriteLocker$WriteLock writeLock) {
        synchronized ((ArrayDeque) cache) {
            // keep at most 10 pooled locks
            if (((ArrayDeque) cache).size() < 10) {
                ((ArrayDeque) cache).offer(writeLock);
            }
        }
    }

    @Override
    public void onItemClick(videoeditor_opengl_item item, int position) {

        // Filters 0 and 1 switch the camera mode and record it as a boolean; every other value is
        // stored as the selected filter index.
        int selectedFilter = item.mFilter;

        switch(selectedFilter) {
            // Uses apply, which writes to disk in the background, whereas the default branch uses
            // commit, which writes synchronously.
            case 0:
                ((TestCameraFragment) cache).mSharedPreferences.edit().putBoolean(kCurrentFragmentCameraUsingOpenGL, false).apply();
                ((TestCameraFragment) cache).mCameraView.setIsSelfie(0);
                break;
            case 1:
                ((TestCameraFragment) cache).mSharedPreferences.edit().putBoolean(kCurrentFragmentCameraUsingOpenGL, true).apply();
                ((TestCameraFragment) cache).mCameraView.setIsSelfie(1);
                break;
            default:
                ((TestCameraFragment) cache).mSharedPreferences.edit().putInt("selectedFilterProp", selectedFilter).commit();
                break;
        }


    }

    /**
     * requestCode 10 closes the pager; any other code moves to a page.
     */
    public void onPagerAdapterFragmentListener(int requestCode)
    {
        try {

            if (requestCode != 10) {
                // After initialisation every request jumps straight to page 10; before it, the
                // request code is used as the page index.
                if (((ScreenSlidePagerActivity) cache).IsInit)
                    ((ScreenSlidePagerActivity) cache).viewPager.setCurrentItem(10);
                else
                    ((ScreenSlidePagerActivity) cache).viewPager.setCurrentItem(requestCode);
            } else { // 10 closes the pager with RESULT_OK

                Intent returnIntent = new Intent();

                ((ScreenSlidePagerActivity) cache).setResult(Activity.RESULT_OK, returnIntent);
                ((ScreenSlidePagerActivity) cache).finish();
            }
        } catch (Exception ex) {
            // Any failure is logged and swallowed, so a bad page index never crashes the activity.
            ExceptionLogger.logException(ex, new StringBuilder("ScreenSlidePagerActivity::"), "BVRUltimateTAG");
        }

    }

    @Override
    public void onSurfaceCreatedListener() {
        // Forwards the event to the listener set on the view; without one, the event is ignored.
        if (((CameraSurfaceView) cache).onSurfaceCreatedListener != null) {
            ((CameraSurfaceView) cache).onSurfaceCreatedListener.onSurfaceCreatedListener();
        }
    }

    @Override
    public void onBitmapListener(Bitmap savedBitmap) {
    }

    /**
     * Zooming in stops once the current scale reaches mMaxScale, but zooming out (scalar below 1)
     * is always applied; e.g. at scale 3.0 with max 3.0 a scalar of 1.1 is ignored while 0.9 is
     * applied.
     */
    public void onScale(float scalar, float finalFocusX, float finalFocusY, float focusShiftX, float focusShiftY) {
        float mMaxScale = ((PhotoViewAttacher) cache).mMaxScale;
        if (((PhotoViewAttacher) cache).getScale() < mMaxScale
                || scalar < 1.0F) {
            ((PhotoViewAttacher) cache).mSuppMatrix.postScale(scalar, scalar, finalFocusX, finalFocusY);
            ((PhotoViewAttacher) cache).mSuppMatrix.postTranslate(focusShiftX, focusShiftY);
            ((PhotoViewAttacher) cache).checkAndDisplayMatrix();
        }
    }

    @Override
    public void onPreferenceClick(Preference preference) {
        // Mode 4 picks an HDR profile, mode 5 resets the repeat-recording options, and any other
        // mode starts the Wear OS install task.
        switch (classId) {
            case 4:
                if (((Camera2PreferencesFragment) cache).getActivity() != null) {

                    // DynamicRangeProfiles needs API 33, so older devices only get a toast.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        ((Camera2PreferencesFragment) cache).ToastMe$22("requires android 13 or higher");
                        return;
                    }

                    List<Long> hdrFormatList = new ArrayList<>();

                    try {
                        // Queries the camera chosen in settings, defaulting to id "0".
                        String camera_id = ((Camera2PreferencesFragment) cache).mSharedPreferences.getString ("listprefCamera", "0");
                        CameraManager cameraManager = (CameraManager) ((Camera2PreferencesFragment) cache).mContext.getSystemService(Context.CAMERA_SERVICE);
                        android.hardware.camera2.CameraCharacteristics cameraChar = cameraManager.getCameraCharacteristics(camera_id);

                        int[] capabilities = cameraChar.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
                        if (capabilities != null) {
                            // Reads supported profiles only when the camera reports the ten-bit
                            // dynamic range capability; otherwise the list stays empty.
                            boolean hasDynamicRangeProfileCapability =
                                    Arrays.stream(capabilities)
                                            .anyMatch(value -> value == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_DYNAMIC_RANGE_TEN_BIT);

                            if (hasDynamicRangeProfileCapability) {

                                DynamicRangeProfiles dynamicRangeProfiles = cameraChar.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES);
                                Set<Long> supportedProfiles = dynamicRangeProfiles.getSupportedProfiles();
                                hdrFormatList.addAll(supportedProfiles);
                            }
                        }
                    } catch (Exception e) {
                        // On any camera error the list stays empty, which leads to the "No HDR"
                        // toast below.
                        e.toString();
                    }
                    List<String> items = new ArrayList<>();
                    boolean isHDR = false;

                    // Maps each supported profile to a label; only HLG10 and HDR10 count as HDR,
                    // and profiles of other kinds get no entry.
                    for (int c = 0; c < hdrFormatList.size(); c++) {
                        if (hdrFormatList.get(c) == DynamicRangeProfiles.STANDARD) {
                            items.add("No HDR");
                        } else if (hdrFormatList.get(c) == DynamicRangeProfiles.HLG10) {
                            items.add("HDR Default");
                            isHDR = true;
                        }
                        else if (hdrFormatList.get(c) == DynamicRangeProfiles.HDR10) {
                            items.add("HDR 10");
                            isHDR = true;
                        }
                    }

                    // A camera that supports only the standard profile, or none, gets a toast and
                    // no dialog.
                    if (!isHDR)
                    {
                        ((Camera2PreferencesFragment) cache).ToastMe$22("No HDR for this phone or camera");
                        return;
                    }

                    // Get list of dialog items
                    String items3[] = items.toArray(new String[items.size()]);

                    MaterialAlertDialogBuilder myAlertDialog = new MaterialAlertDialogBuilder(((Camera2PreferencesFragment) cache).getActivity(), R.style.CustomDialogTheme);
                    myAlertDialog.setTitle("Select HDR Profile");

                    // Holds the three stored profile values in a fixed order; the dialog callback
                    // gets this array to turn a choice back into a stored value.
                    String kHDRBitFormatListDB[] = new String[3];
                    kHDRBitFormatListDB[0] = Long.toString(android.hardware.camera2.params.DynamicRangeProfiles.STANDARD);
                    kHDRBitFormatListDB[1] = Long.toString(android.hardware.camera2.params.DynamicRangeProfiles.HLG10);
                    kHDRBitFormatListDB[2] = Long.toString(android.hardware.camera2.params.DynamicRangeProfiles.HDR10);

                    // The stored setting is a profile value kept as a string, parsed to int and
                    // then matched against the array to get its position.
                    int whichToCheck = Integer.parseInt(((Camera2PreferencesFragment) cache).mSharedPreferences.getString("listprefHDRProfile", "0"));
                    int whichToCheck2 = 0;
                    int x = 0;
                    // whichToCheck2 ends up as the position of the matching value, or stays 0 when
                    // nothing matches.
                    for (String value : kHDRBitFormatListDB) {
                        if (String.valueOf(whichToCheck).equals(value)) {
                            whichToCheck2 = x;
                        }
                        x++;
                    }

                    myAlertDialog.setSingleChoiceItems(items3, whichToCheck2, new Camera2PreferencesFragment$3((Camera2PreferencesFragment) cache, kHDRBitFormatListDB, items3, 1));

                    myAlertDialog.show();
                }
                break;

            case 5:

                // Turns on split recording at 600000 ms and turns off the maximum-time limit; the
                // changes go through the preference objects themselves.
                SharedPreferences.Editor editor = ((RepeatPreferencesFragment) cache).mSharedPreferences.edit();

                SwitchPreferenceCompat splititPrefSwitch = ((RepeatPreferencesFragment) cache).findPreference("chkSplitTimeOptions");
                splititPrefSwitch.setChecked(true);
                ListPreference splitpref = ((RepeatPreferencesFragment) cache).findPreference("listprefSplittime");
                splitpref.setValue("600000");

                SwitchPreferenceCompat maxTimeOptionsSwitch = ((RepeatPreferencesFragment) cache).findPreference("chkMaxTimeOptions");
                maxTimeOptionsSwitch.setChecked(false);
                editor.apply();

                break;

            default:
                // Runs the install task asynchronously so the preference click returns at once.
                final WearOSPreferencesFragment$StartInstallOnWearOSTask task = new WearOSPreferencesFragment$StartInstallOnWearOSTask(((WearOSPreferencesFragment) cache), 1);
                task.execute(new Void[0]);
                break;
        }
    }

    /**
     * Shows a long toast on the activity unless it is finishing; failures are logged and
     * swallowed.
     */
    public void SendToast(String message)
    {
        try {
            if (!((SpacePhotoActivity) cache).isFinishing()) {
                // On Android 7.1 the toast goes through ToastCompat, which catches the bad-token
                // error that toasts can throw there; the listener hears about that error.
                if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.NOUGAT_MR1) {
                    ToastCompat toastCompat = ToastCompat.makeText(((SpacePhotoActivity) cache).mContext, message, Toast.LENGTH_LONG);
                    toastCompat.setBadTokenListener(new MainActivity$$ExternalSyntheticLambda1(message, 24));
                    toastCompat.show();
                    return;
                } else {
                    Toast.makeText(((SpacePhotoActivity) cache).mContext,
                            message, Toast.LENGTH_LONG).show();
                }
            }
            return;
        }

        catch (Exception ex)
        {
            ExceptionLogger.logException(ex, new StringBuilder("CameraFragement::"), "BVRUltimateTAG");
            return;
        }
    }

    /**
     * Preference key for the boolean that the camera filter list writes when filter 0 or 1 is
     * chosen.
     */
    private static final String kCurrentFragmentCameraUsingOpenGL = "IsOPENGLSelfie"; // boolean


    @Override
    public DataFetcher build(Uri model) {

        return new FileDescriptorLocalUriFetcher((ContentResolver) cache, model, 0);
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory factory) {
        // Each mode returns a loader built around cache; modes 21 and 24 pass this instance back
        // as the loader's fetcher factory. Any mode that is not 21, 22 or 24 reaches the default,
        // which needs cache to be the object set up by mode 25.
        switch (this.classId) {
            case 21:
                return new AssetUriLoader(0, (AssetManager) this.cache, this);
            case 22:
                return new FileLoader(((ByteBufferEncoder) this.cache), 2);
            default:
                return new HttpGlideUrlLoader(((Cache$1) this.cache));

            case 24:
                return new UriLoader(this);
        }
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        InputStream stream = (InputStream) data;

        LruArrayPool ArrayPool = (LruArrayPool) this.cache;
        Class<byte[]> type = byte[].class;

        byte[] buffer = (byte[]) ArrayPool.get(type, 65536);
        boolean success = true;
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int read;
            while ((read = stream.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            os.close();
        } catch (IOException e) {
            Log.isLoggable("StreamEncoder", Log.DEBUG);

            success = false;
        } finally {
            // Closes the stream again in case the loop threw before the close inside the try; the
            // IOException from the second close is ignored.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }

            // Returns the buffer to the pool in every case, since each get must be paired with a
            // put.
            ArrayPool.put(buffer);
        }

        return success;
    }




    @Override
    public FileDescriptor getFileDescriptor() {

        // Only valid when cache was given a FileDescriptor.
        return (FileDescriptor) cache;
    }

    @Override
    public DataFetcher buildFetcher(AssetManager model, String filename) {
        // Called by the AssetUriLoader made in mode 21; the fetcher type argument is fixed at 1.
        return new StreamAssetPathFetcher(model, filename, 1);
    }

    @Override
    public Object create() {

        Engine$EngineJobFactory mFactory = (Engine$EngineJobFactory) cache;

        return new EngineJob((GlideExecutor) mFactory.diskCacheExecutor, (GlideExecutor) mFactory.sourceExecutor, (GlideExecutor) mFactory.sourceUnlimitedExecutor, (GlideExecutor) mFactory.animationExecutor, (Engine) mFactory.engineJobListener, (Engine) mFactory.resourceListener, (Cache) mFactory.pool);

    }

    /**
     * Picks the recording size from the real screen size, shrunk to fit the high-quality camcorder
     * profile when the screen is larger.
     */
    public DeviceInfo$Builder getRecordingInfo() {
        //get real screen size
        final DisplayMetrics metrics = new DisplayMetrics();
        final WindowManager wm = (WindowManager) ((ScreenRecordService) cache).getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics includes system bars, so the size is that of the whole display.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        final int width = metrics.widthPixels;
        final int height = metrics.heightPixels;

        boolean isLandscape = ((ScreenRecordService) cache).getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE;

        final int recordingWidth;
        final int recordingHeight;


        // The profile may be missing, so each dimension falls back to -1.
        CamcorderProfile dmcPp = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);

        int videoFrameWidth = (dmcPp != null)
                ? dmcPp.videoFrameWidth : -1;

        int videoFrameHeight = (dmcPp != null)
                ? dmcPp.videoFrameHeight : -1;

        // Scaling by 100 / 100 leaves the screen size unchanged.
        recordingWidth = 100 * width / 100;

        recordingHeight = 100 * height / 100;


        // The profile branch runs when either dimension is known.
        if ((videoFrameWidth != -1) || (videoFrameHeight != -1)) {

            // adjust for landscape / portrait mode
            final int minSideLength = isLandscape ? videoFrameWidth : videoFrameHeight;
            // Turns the profile's width and height into this orientation: in portrait the shorter
            // profile side is compared with the screen width.
            final int otherSideLength = isLandscape ? videoFrameHeight : videoFrameWidth;

            // shrink to the camcorder profile when the screen is larger, keeping the screen aspect ratio
            if ((minSideLength < recordingWidth) || (otherSideLength < recordingHeight)) {

                // Fixes one side to the profile and scales the other by the screen ratio; e.g.
                // portrait screen 1080x2400 with a 1280x720 profile gives 720 wide and 2400 * 720
                // / 1080 = 1600 high.
                if (isLandscape) {
                    videoFrameWidth = recordingWidth * otherSideLength / recordingHeight;
                    videoFrameHeight = otherSideLength;
                } else {
                    videoFrameWidth = minSideLength;
                    videoFrameHeight = recordingHeight * minSideLength / recordingWidth;
                }

            } else {
                // When the profile is at least as large as the screen on both sides, the screen
                // size is used as is.
                videoFrameWidth = recordingWidth;
                videoFrameHeight = recordingHeight;
            }
        } else {
            // no camcorder profile, use screen size
            videoFrameWidth = recordingWidth;
            videoFrameHeight = recordingHeight;
        }
        return new DeviceInfo$Builder(videoFrameWidth, videoFrameHeight);
    }
}
