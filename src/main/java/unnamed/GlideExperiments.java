/*
 * One class implements many unrelated callback and factory interfaces, and each instance serves
 * only one of those roles. The int given at construction picks which branch the shared methods
 * run, and the single Object field holds the target that each method casts to the type it expects.
 * A method called on an instance built for another role fails with a ClassCastException. Most
 * callbacks only unwrap their target and then forward to it, show a toast, or log the exceptions
 * they catch.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.CamcorderProfile;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;
import androidx.room.RoomOpenHelper;
import androidx.webkit.internal.WebViewProviderFactory;

import com.selvitro.BVRUltimate.CameraX.internal.TextureFrame;
import com.selvitro.BVRUltimate.GalleryActivity;
import com.selvitro.BVRUltimate.GalleryFragment$1;
import com.selvitro.BVRUltimate.ImageLoad;
import com.selvitro.BVRUltimate.MainActivityTemp;
import com.selvitro.BVRUltimate.PermissionsProj.FourthAutoResetFragment;
import com.selvitro.BVRUltimate.PermissionsProj.ScreenSlidePagerActivity;
import com.selvitro.BVRUltimate.PermissionsProj.ScreenSlidePagerAdapter$1;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.Settings.AdvancedPreferencesFragment;
import com.selvitro.BVRUltimate.Settings.MotionPreferencesFragment;
import com.selvitro.BVRUltimate.Settings.RepeatPreferencesFragment;
import com.selvitro.BVRUltimate.SettingsFragment$$ExternalSyntheticLambda0;
import com.selvitro.BVRUltimate.SpaceProj.SpacePhotoActivity;
import com.selvitro.BVRUltimate.TvWifiDirectFragment;
import com.selvitro.BVRUltimate.photoview.PhotoViewAttacher;
import com.selvitro.BVRUltimate.record.AudioRecordTest;
import com.selvitro.BVRUltimate.surface.CameraSurfaceView;
import com.selvitro.BVRUltimate.surface.CameraSurfaceView$OnSurfaceCreatedListener;
import com.selvitro.BVRUltimate.utils.Utils$2;
import com.selvitro.BVRUltimate.wifi.UDPSocket$UdpInterface;
import com.selvitro.recorderengine.ScreenRecordService;
import com.bumptech.glide.load.engine.DecodeJob;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.Engine$EngineJobFactory;
import com.bumptech.glide.load.engine.EngineJob;
import com.bumptech.glide.load.engine.Jobs;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.util.pool.FactoryPools;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.squareup.picasso.Picasso$CleanupThread;


import java.util.Collections;

import java.util.HashMap;

import me.drakeet.support.toast.ToastCompat;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.osmdroid.tileprovider.tilesource.TileSourcePolicy;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

public final class GlideExperiments
        implements WebViewProviderFactory,
        ActivityResultCallback,
        ImageCapture.OnImageSavedCallback,
        Preference.OnPreferenceClickListener,
        VideoSink,
        UDPSocket$UdpInterface,
        CameraSurfaceView$OnSurfaceCreatedListener,
        FactoryPools.Factory {
    /**
     * Chooses the branch in onActivityResult, onPreferenceClick and create; it is final, so an
     * instance keeps one role for its whole life.
     */
    public final int $r8$classId;
    /**
     * Holds the target each method works on: a WebView boundary factory, an activity, a fragment,
     * a preference store, a frame sink, a pool helper or an array of texture frames. Every method
     * casts it to its own type.
     */
    public Object experiments;

    /**
     * Leaves the target null, so a method that casts and then dereferences it fails until the
     * target is set. onFrame is the exception, because it tests for null and drops the frame.
     */
    public GlideExperiments(int classId) {
        this.$r8$classId = classId;
    }

    /**
     * Uses role 14 and no target; the nanoTime result is discarded.
     */
    public GlideExperiments() {
        this.$r8$classId = 14;
        System.nanoTime();
    }

    /**
     * Copies the map of jobs into a new HashMap and then wraps it, so later changes to the Jobs
     * instance do not show through, and callers cannot change the stored map.
     */
    public GlideExperiments(Jobs jobs) {
        this.$r8$classId = 0;
        this.experiments = Collections.unmodifiableMap(new HashMap(jobs.jobs));
    }

    public GlideExperiments(Object target, int classId) {
        this.$r8$classId = classId;
        this.experiments = target;
    }

    /**
     * Role 28 builds an ImageLoad from the context, and any other role stores the app's default
     * SharedPreferences, which GetPrefBooleanKey then reads.
     */
    public GlideExperiments(Context context, int classId) {
        this.$r8$classId = classId;
        switch (classId) {
            case 28:
                ImageLoad imageLoad = new ImageLoad(context, 2);
                this.experiments = imageLoad;
                break;
            default:
                this.experiments = PreferenceManager.getDefaultSharedPreferences(context);
                break;
        }
    }

    /**
     * Creates one TextureFrame per id, keeping the order of the ids, so frame i wraps
     * textureIds[i]; an empty array gives an empty frame array.
     */
    public GlideExperiments(int[] textureIds) {
        this.$r8$classId = 3;
        TextureFrame[] textureFrames = new TextureFrame[textureIds.length];
        this.experiments = textureFrames;
        for (int i = 0; i < textureIds.length; i++) {
            ((TextureFrame[]) this.experiments)[i] = new TextureFrame(textureIds[i]);
        }
    }

    /**
     * Asks the held factory for a WebView provider and passes the raw result through
     * castToSuppLibClass, so callers get the support-library boundary interface.
     */
    @Override
    public final WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return (WebViewProviderBoundaryInterface)
                BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                        WebViewProviderBoundaryInterface.class,
                        ((WebViewProviderFactoryBoundaryInterface) this.experiments).createWebView(webView));
    }

    @Override
    public final StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface)
                BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                        StaticsBoundaryInterface.class,
                        ((WebViewProviderFactoryBoundaryInterface) this.experiments).getStatics());
    }

    /**
     * Passes the feature names straight through without wrapping them, unlike the two methods
     * above.
     */
    @Override
    public final String[] getWebViewFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface) this.experiments).getSupportedFeatures();
    }

    /**
     * Only roles 4 and 'anything else' exist here. Both ignore results whose code is not -1, which
     * is Activity.RESULT_OK.
     */
    @Override
    public final void onActivityResult(Object resultObject) {
        Object owner = this.experiments;
        switch (this.$r8$classId) {
            case 4:
                ActivityResult activityResult = (ActivityResult) resultObject;
                if (activityResult.mResultCode != -1) {
                    return;
                }
                try {
                    // The "position" extra defaults to 0, so a result without it starts the plain
                    // purchase flow; any nonzero position starts the subscription flow.
                    int intExtra = activityResult.mData.getIntExtra("position", 0);
                    GalleryActivity galleryActivity = (GalleryActivity) owner;
                    if (intExtra == 0) {
                        galleryActivity.mDonateClient.launchPurchaseFlow();
                    } else {
                        galleryActivity.mDonateClient.launchPurchaseSUBFlow();
                    }
                    return;
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                    return;
                }
            // Tells the fragment's listener, if one is set, that auto-reset finished. Without a
            // listener, or without an OK result, nothing happens.
            default:
                ActivityResult activityResult2 = (ActivityResult) resultObject;
                if (activityResult2.mResultCode == -1) {
                    ScreenSlidePagerAdapter$1 finishedListener =
                            ((FourthAutoResetFragment) owner).onFragment4AutoResetFinishedListener;
                    if (finishedListener != null) {
                        finishedListener
                                .onFragment4AutoResetFinishedListener();
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public final void onError(ImageCaptureException imageCaptureException) {
        // Shows a short toast (duration 0, Toast.LENGTH_SHORT) with the capture error's message;
        // the held object must be a MainActivityTemp, which serves as the Context.
        StringBuilder sb = new StringBuilder("Error: ");
        sb.append(imageCaptureException.getMessage());
        String message = sb.toString();
        MainActivityTemp mainActivityTemp = (MainActivityTemp) this.experiments;
        Toast.makeText(mainActivityTemp, message, 0).show();
    }

    /**
     * Synchronized, so frames are not delivered to the sink from two threads at once. A null
     * target makes the call drop the frame.
     */
    @Override
    public final synchronized void onFrame(VideoFrame videoFrame) {
        VideoSink sink = (VideoSink) this.experiments;
        if (sink == null) {
            return;
        }
        sink.onFrame(videoFrame);
    }

    @Override
    public final void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
        MainActivityTemp mainActivityTemp = (MainActivityTemp) this.experiments;
        Toast.makeText(mainActivityTemp, "Saving...", 0).show();
    }

    /**
     * Role 9 opens the file-extension dialog, role 10 opens the audio recording test screen, and
     * every other role resets the repeat options.
     */
    @Override
    public final void onPreferenceClick(Preference preference) {
        Object owner = this.experiments;
        switch (this.$r8$classId) {
            case 9:
                AdvancedPreferencesFragment advancedPreferencesFragment =
                        (AdvancedPreferencesFragment) owner;
                FragmentActivity activity = advancedPreferencesFragment.getActivity();
                // Without an attached activity, the dialog has no host, so the click is ignored.
                if (activity != null) {
                    try {
                        EditText editText = new EditText(advancedPreferencesFragment.mContext);
                        // The hint shows the stored "txtextention" value, or "mp4" when none is
                        // stored. The EditText starts empty, and the Set handler receives it along
                        // with the fragment.
                        editText.setHint(
                                advancedPreferencesFragment.mSharedPreferences.getString("txtextention", "mp4"));
                        new MaterialAlertDialogBuilder(activity, R.style.dialogExtraTheme3)
                                .setTitle((CharSequence) "file extension")
                                .setView(editText)
                                .setMessage((CharSequence) Html.fromHtml(""))
                                .setPositiveButton(
                                        (CharSequence) "Set",
                                        new Utils$2(4, advancedPreferencesFragment, editText))
                                .setNegativeButton(
                                        (CharSequence) "Cancel",
                                        new GalleryFragment$1(advancedPreferencesFragment, 11))
                                .show();
                        break;
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG", e.toString());
                        return;
                    }
                }
                break;
            case 10:
                MotionPreferencesFragment motionPreferencesFragment =
                        (MotionPreferencesFragment) owner;
                motionPreferencesFragment.getClass();
                try {
                    motionPreferencesFragment.startActivity(
                            new Intent(motionPreferencesFragment.mContext, AudioRecordTest.class));
                    break;
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                    return;
                }
            default:
                // Turns on the split-time switch, sets its list value to "600000", and turns off
                // the max-time switch, in that order, through the preferences found by key. A key
                // missing from the screen throws a NullPointerException here, which is not caught.
                RepeatPreferencesFragment repeatPreferencesFragment =
                        (RepeatPreferencesFragment) owner;
                SharedPreferences.Editor edit = repeatPreferencesFragment.mSharedPreferences.edit();
                ((SwitchPreferenceCompat) repeatPreferencesFragment.findPreference("chkSplitTimeOptions"))
                        .setChecked(true);
                ((ListPreference) repeatPreferencesFragment.findPreference("listprefSplittime"))
                        .setValue("600000");
                ((SwitchPreferenceCompat) repeatPreferencesFragment.findPreference("chkMaxTimeOptions"))
                        .setChecked(false);
                // Applies the editor taken at the start; the preference setters above make no
                // calls on it.
                edit.apply();
                return;
        }
    }

    /**
     * Zooms the photo about the focus point and then pans by dx and dy.
     */
    public final void onScale(float scaleFactor, float focusX, float focusY, float dx, float dy) {
        PhotoViewAttacher photoViewAttacher = (PhotoViewAttacher) this.experiments;
        float scale = photoViewAttacher.getScale();
        float maxScale = photoViewAttacher.mMaxScale;
        // Zooming in stops once the current scale reaches mMaxScale, but zooming out is always
        // allowed. For example, at scale 3.0 with max 3.0, a factor of 1.1 is ignored and 0.9 is
        // applied.
        if (scale < maxScale || scaleFactor < 1.0f) {
            photoViewAttacher.mSuppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            photoViewAttacher.mSuppMatrix.postTranslate(dx, dy);
            // Both changes are posted onto the supplementary matrix before this one call, so the
            // check and redraw see the combined transform.
            photoViewAttacher.checkAndDisplayMatrix();
        }
    }

    @Override
    public void onSurfaceCreatedListener() {
        CameraSurfaceView cameraSurfaceView = (CameraSurfaceView) this.experiments;
        CameraSurfaceView$OnSurfaceCreatedListener onSurfaceCreatedListener =
                cameraSurfaceView.onSurfaceCreatedListener;
        if (onSurfaceCreatedListener != null) {
            onSurfaceCreatedListener.onSurfaceCreatedListener();
        }
    }

    public void GetPrefBooleanKey(String key) {
        ((SharedPreferences) this.experiments).getBoolean(key, false);
    }

    @Override
    public void onRemoteCloseConnectionRequest() {
    }

    @Override
    public void onRemoteCommandRequest(String command) {
    }

    @Override
    public void onDiscoveryRequest(String address) {
        int i = TvWifiDirectFragment.$r8$clinit;
        TvWifiDirectFragment tvWifiDirectFragment = (TvWifiDirectFragment) this.experiments;
        tvWifiDirectFragment.getClass();
        if (!address.equals(tvWifiDirectFragment.getInetAddress())) {
            tvWifiDirectFragment.getClass();
        }
    }

    /**
     * Ignores a connect request whose address equals the fragment's own address, so a device never
     * connects to itself.
     */
    @Override
    public void onRemoteConnectRequest(String address) {
        TvWifiDirectFragment tvWifiDirectFragment = (TvWifiDirectFragment) this.experiments;
        if (!address.equals(tvWifiDirectFragment.getInetAddress())) {
            try {
                // Stores the new client thread on the fragment before starting it, replacing any
                // previous reference. A failure to build or start it is only logged.
                tvWifiDirectFragment.clientClass =
                        new Picasso$CleanupThread(tvWifiDirectFragment, address);
                tvWifiDirectFragment.clientClass.start();
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }
        }
    }

    // Fits the camcorder profile size to the screen's aspect ratio for the current orientation.
    public TileSourcePolicy getRecordingInfo() {
        // Fills the metrics from getRealMetrics, which gives the full display size, and reads the
        // landscape flag from orientation 2 (Configuration.ORIENTATION_LANDSCAPE).
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager =
                (WindowManager)
                        ((ScreenRecordService) this.experiments).getSystemService("window");
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        boolean isLandscape =
                ((ScreenRecordService) this.experiments).getResources().getConfiguration().orientation
                        == 2;
        // Quality 1 is CamcorderProfile.QUALITY_HIGH; when no profile is returned, both sizes
        // become -1.
        CamcorderProfile camcorderProfile = CamcorderProfile.get(1);
        int profileWidth = camcorderProfile != null ? camcorderProfile.videoFrameWidth : -1;
        int profileHeight = camcorderProfile != null ? camcorderProfile.videoFrameHeight : -1;
        // Multiplying by 100 and dividing by 100 gives back the pixel count, unless the product
        // overflows int.
        int screenWidth = (widthPixels * 100) / 100;
        int screenHeight = (heightPixels * 100) / 100;
        // With no profile, the screen size is returned as it is.
        if (profileWidth == -1 && profileHeight == -1) {
            return new TileSourcePolicy(screenWidth, screenHeight);
        }
        // The profile is stored as landscape, so in portrait its width and height are swapped to
        // match the screen's orientation.
        int frameWidth = isLandscape ? profileWidth : profileHeight;
        int frameHeight = isLandscape ? profileHeight : profileWidth;
        // When the frame covers the screen, the screen size is kept. Otherwise one side is clamped
        // to the frame and the other scaled to keep the screen's ratio. For example, a portrait
        // screen of 1440x3120 with a 1920x1080 profile gives a frame of 1080x1920, and the result
        // is 1080 by 3120*1080/1440 = 2340.
        return (frameWidth >= screenWidth && frameHeight >= screenHeight)
                ? new TileSourcePolicy(screenWidth, screenHeight)
                : isLandscape
                ? new TileSourcePolicy((screenWidth * frameHeight) / screenHeight, frameHeight)
                : new TileSourcePolicy(frameWidth, (screenHeight * frameWidth) / screenWidth);
    }

    /**
     * Called by the object pool when it needs a fresh instance.
     */
    @Override
    public Object create() {
        Object owner = this.experiments;
        switch (this.$r8$classId) {
            // Role 26 builds a DecodeJob from the helper's configuration and delegate fields.
            case 26:
                RoomOpenHelper roomOpenHelper = (RoomOpenHelper) owner;
                return new DecodeJob((GlideSuppliers$1) roomOpenHelper.configuration, (WebSocket$3) roomOpenHelper.delegate);
            // Every other role builds an EngineJob from the factory's four executors, its two
            // listeners and its pool, so each job shares those objects.
            default:
                Engine$EngineJobFactory engineJobFactory = (Engine$EngineJobFactory) owner;
                GlideExecutor diskCacheExecutor = (GlideExecutor) engineJobFactory.diskCacheExecutor;
                Engine engineJobListener = (Engine) engineJobFactory.engineJobListener;
                Engine resourceListener = (Engine) engineJobFactory.resourceListener;
                GlideExecutor sourceExecutor = (GlideExecutor) engineJobFactory.sourceExecutor;
                GlideExecutor sourceUnlimitedExecutor = (GlideExecutor) engineJobFactory.sourceUnlimitedExecutor;
                GlideExecutor animationExecutor = (GlideExecutor) engineJobFactory.animationExecutor;
                WebSocket$3 pool = (WebSocket$3) engineJobFactory.pool;
                return new EngineJob(diskCacheExecutor, sourceExecutor, sourceUnlimitedExecutor, animationExecutor, engineJobListener, resourceListener, pool);
        }
    }

    @Override
    public void onBitmapListener(Bitmap bitmap) {
    }

    /**
     * Position 10 ends the flow. It sets RESULT_OK with an empty Intent and finishes the activity;
     * any exception is logged with the "ScreenSlidePagerActivity::" prefix.
     */
    public void onPagerAdapterFragmentListener(int position) {
        ScreenSlidePagerActivity screenSlidePagerActivity = (ScreenSlidePagerActivity) this.experiments;
        try {
            if (position == 10) {
                screenSlidePagerActivity.setResult(-1, new Intent());
                screenSlidePagerActivity.finish();
            } else {
                boolean isInit = screenSlidePagerActivity.IsInit;
                // Once IsInit is set, every other position jumps to page 10 instead of the
                // requested page.
                if (isInit) {
                    screenSlidePagerActivity.viewPager.setCurrentItem(10);
                } else {
                    screenSlidePagerActivity.viewPager.setCurrentItem(position);
                }
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("ScreenSlidePagerActivity::"), "BVRUltimateTAG");
        }
    }

    public void SendToast(String message) {
        SpacePhotoActivity spacePhotoActivity = (SpacePhotoActivity) this.experiments;
        try {
            // A finishing activity shows no toast, which avoids a toast for a window that is going
            // away.
            if (spacePhotoActivity.isFinishing()) {
                return;
            }
            int sdkInt = Build.VERSION.SDK_INT;
            Context context = spacePhotoActivity.mContext;
            // Only API level 25 uses ToastCompat with a bad-token listener built from the message;
            // other levels use a plain long toast (duration 1, Toast.LENGTH_LONG).
            if (sdkInt == 25) {
                ToastCompat makeText = ToastCompat.makeText(context, message, 1);
                makeText.setBadTokenListener(new SettingsFragment$$ExternalSyntheticLambda0(message, 1));
                makeText.show();
            } else {
                Toast.makeText(context, message, 1).show();
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("CameraFragement::"), "BVRUltimateTAG");
        }
    }
}
