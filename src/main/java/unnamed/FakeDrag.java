/*
 * Routes many unrelated callbacks through one class. Each instance stores a behaviour selector in
 * $r8$classId and a single target object in mScrollEventAdapter, and each callback casts that
 * target to the type its behaviour expects. Constructors set the selector and fill the target from
 * a passed object, the default shared preferences, a codec-info object or an array of texture
 * frames. The callbacks cover camera image saves, activity results, preference clicks, WebView
 * provider factory calls, frame forwarding, screen-recorder events, pager navigation and pinch
 * scaling. If a selector and the stored object's type don't match, the callback fails with a
 * ClassCastException.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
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
import androidx.room.concurrent.FileLock;
import androidx.viewpager2.widget.ViewPager2;
import androidx.webkit.internal.WebViewProviderFactory;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams$ProductDetailsParams;
import com.android.billingclient.api.ProductDetails;
import com.selvitro.BVRUltimate.CameraFragment$8;
import com.selvitro.BVRUltimate.CameraX.internal.TextureFrame;
import com.selvitro.BVRUltimate.CameraXService;
import com.selvitro.BVRUltimate.GalleryActivity;
import com.selvitro.BVRUltimate.MainActivityTemp;
import com.selvitro.BVRUltimate.PermissionsProj.FourthAutoResetFragment;
import com.selvitro.BVRUltimate.PermissionsProj.ScreenSlidePagerActivity;
import com.selvitro.BVRUltimate.PermissionsProj.ScreenSlidePagerAdapter$1;
import com.selvitro.BVRUltimate.PlayDonateClient;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.Settings.AdvancedPreferencesFragment;
import com.selvitro.BVRUltimate.Settings.MotionPreferencesFragment;
import com.selvitro.BVRUltimate.Settings.RepeatPreferencesFragment;
import com.selvitro.BVRUltimate.SettingsFragment$$ExternalSyntheticLambda0;
import com.selvitro.BVRUltimate.SpaceProj.SpacePhotoActivity;
import com.selvitro.BVRUltimate.photoview.PhotoViewAttacher;
import com.selvitro.BVRUltimate.record.AudioRecordTest;
import com.selvitro.BVRUltimate.surface.CameraSurfaceView;
import com.selvitro.BVRUltimate.surface.CameraSurfaceView$OnSurfaceCreatedListener;
import com.selvitro.BVRUltimate.utils.Utils$2;
import com.selvitro.recorderengine.KRecorderCodecInfo;
import com.selvitro.recorderengine.ScreenRecordService;
import com.google.android.gms.internal.play_billing.zzbj;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import livekit.org.webrtc.VideoFrame;
import livekit.org.webrtc.VideoSink;

import me.drakeet.support.toast.ToastCompat;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

// Shared callback class; $r8$classId selects which behaviour each instance has.
public final class FakeDrag implements WebViewProviderFactory, ImageCapture.OnImageSavedCallback, ActivityResultCallback, Preference.OnPreferenceClickListener, VideoSink, CameraSurfaceView$OnSurfaceCreatedListener {
    /**
     * Picks the branch in the switch-based callbacks (onActivityResult, onError, onImageSaved,
     * onPreferenceClick); methods without a switch ignore it.
     */
    public final int $r8$classId;
    /**
     * The one object every callback casts and acts on. Its type depends on the constructor and the
     * selector, for example a CameraXService for selector 7, or a TextureFrame array from the
     * int[] constructor.
     */
    public Object mScrollEventAdapter;

    public FakeDrag(int i, boolean z) {
        this.$r8$classId = i;
    }

    /**
     * Leaves the target null in both branches; selector 18 only reads the clock.
     */
    public FakeDrag(int i) {
        this.$r8$classId = i;
        switch (i) {
            case 18:
                System.nanoTime();
                break;
            default:
                this.mScrollEventAdapter = null;
                break;
        }
    }

    /**
     * Binds to a camera service under selector 7, so that onImageSaved records saved URIs and
     * onError logs; the long argument is not stored.
     */
    public FakeDrag(CameraXService cameraXService, long l) {
        this.$r8$classId = 7;
        this.mScrollEventAdapter = cameraXService;
    }

    /**
     * Selector 29 wraps the context in a codec-info object; any other selector stores the default
     * SharedPreferences, which GetPrefBooleanKey casts the target to.
     */
    public FakeDrag(Context context, int i) {
        this.$r8$classId = i;
        switch (i) {
            case 29:
                this.mScrollEventAdapter = new KRecorderCodecInfo(context, 4, false);
                break;
            default:
                this.mScrollEventAdapter = PreferenceManager.getDefaultSharedPreferences(context);
                break;
        }
    }

    public FakeDrag(Object obj, int i) {
        this.$r8$classId = i;
        this.mScrollEventAdapter = obj;
    }

    /**
     * Uses selector 5 and builds one TextureFrame per id in the same order, so three ids give
     * three frames; an empty array gives an empty target array.
     */
    public FakeDrag(int[] iArr) {
        this.$r8$classId = 5;
        this.mScrollEventAdapter = new TextureFrame[iArr.length];
        for (int i = 0; i < iArr.length; i++) {
            ((TextureFrame[]) this.mScrollEventAdapter)[i] = new TextureFrame(iArr[i]);
        }
    }

    public void GetPrefBooleanKey(String str) {
        ((SharedPreferences) this.mScrollEventAdapter).getBoolean(str, false);
    }

    /**
     * Shows a long toast only while the activity is not finishing. On API 25 it uses ToastCompat
     * with a bad-token listener, because toasts there can throw once the window token is gone;
     * other levels use the plain Toast. Any exception is logged and swallowed.
     */
    public void SendToast(String str) {
        SpacePhotoActivity spacePhotoActivity = (SpacePhotoActivity) this.mScrollEventAdapter;
        int i = SpacePhotoActivity.$r8$clinit;
        try {
            if (!spacePhotoActivity.isFinishing()) {
                if (Build.VERSION.SDK_INT == 25) {
                    ToastCompat makeText = ToastCompat.makeText(spacePhotoActivity.mContext, str, 1);
                    makeText.setBadTokenListener(new SettingsFragment$$ExternalSyntheticLambda0(str, 2));
                    makeText.show();
                    return;
                }
                Toast.makeText(spacePhotoActivity.mContext, str, 1).show();
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("CameraFragement::"), "BVRUltimateTAG");
        }
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        // Delegates to the wrapped provider factory, then converts the returned object to the
        // support-library boundary interface by reflection; the target must be a
        // WebViewProviderFactoryBoundaryInterface.
        return (WebViewProviderBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.mScrollEventAdapter).createWebView(webView));
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.mScrollEventAdapter).getStatics());
    }

    @Override
    public String[] getWebViewFeatures() {
        // Returns the factory's feature list as is, with no reflective conversion.
        return ((WebViewProviderFactoryBoundaryInterface) this.mScrollEventAdapter).getSupportedFeatures();
    }

    @Override
    public void onActivityResult(Object obj) {
        switch (this.$r8$classId) {
            case 8:
                // -1 is Activity.RESULT_OK; any other result code ends the callback with no
                // action.
                if (((ActivityResult) obj).mResultCode == -1) {
                    try {
                        // Position 0, which is also used when the extra is absent, selects the
                        // one-time in-app purchase; any other value starts the subscription flow
                        // instead.
                        int intExtra = ((ActivityResult) obj).mData.getIntExtra("position", 0);
                        PlayDonateClient playDonateClient = ((GalleryActivity) this.mScrollEventAdapter).mDonateClient;
                        if (intExtra == 0) {
                            BillingClientImpl billingClientImpl = playDonateClient.billingClient;
                            // Returns without launching when the billing client is null, when its
                            // zzbm check fails, or when the in-app product details have not been
                            // loaded.
                            if (billingClientImpl == null || !billingClientImpl.zzbm() || playDonateClient.inAppDetails == null) {
                                return;
                            }
                            // Launch the one-time purchase flow for the in-app product
                            BillingClientImpl billingClient = playDonateClient.billingClient;
                            GalleryActivity galleryActivity = playDonateClient.activity;
                            com.android.billingclient.api.BillingFlowParams.Builder flowParamsBuilder = com.android.billingclient.api.BillingFlowParams.newBuilder();
                            com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.Builder productParamsBuilder = com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.newBuilder();
                            ProductDetails productDetails = playDonateClient.inAppDetails;
                            productParamsBuilder.setProductDetails(productDetails);
                            // The offer token is copied only when a one-time offer exists and has
                            // a token.
                            if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                                String offerToken = productDetails.getOneTimePurchaseOfferDetails().getOfferToken();
                                if (offerToken != null) {
                                    productParamsBuilder.setOfferToken(offerToken);
                                }
                            }
                            // The flow takes a list of product params; here it holds exactly one,
                            // copied into a mutable ArrayList.
                            List list = Collections.singletonList(productParamsBuilder.build());
                            flowParamsBuilder.setProductDetailsParamsList(new ArrayList<>(list));
                            billingClient.launchBillingFlow(galleryActivity, flowParamsBuilder.build());
                            return;
                        }
                        playDonateClient.launchSubPurchase();
                        return;
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG", e.toString());
                        return;
                    }
                } else {
                    return;
                }
            default:
                // Any other selector treats the target as the auto-reset permission fragment. On
                // RESULT_OK it notifies that fragment's finished listener, but only if one is set.
                if (((ActivityResult) obj).mResultCode == -1) {
                    ScreenSlidePagerAdapter$1 onFragment4AutoResetFinishedListener = ((FourthAutoResetFragment) this.mScrollEventAdapter).onFragment4AutoResetFinishedListener;
                    if (onFragment4AutoResetFinishedListener != null) {
                        onFragment4AutoResetFinishedListener.onFragment4AutoResetFinishedListener();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void onBitmapListener(Bitmap bitmap) {
    }

    @Override
    public void onError(ImageCaptureException imageCaptureException) {
        // Selector 7 only logs the capture error code. Other selectors show a short toast on the
        // activity target.
        switch (this.$r8$classId) {
            case 7:
                Log.e("BVRUltimateTAG:X:", "Failed to save image by " + imageCaptureException.mImageCaptureError, imageCaptureException);
                return;
            default:
                Toast.makeText((MainActivityTemp) this.mScrollEventAdapter, "Error: " + imageCaptureException.getMessage(), 0).show();
                return;
        }
    }

    /**
     * Clears the recorder reference before reporting, so the service no longer holds the failed
     * recorder. It then appends the prefixed message to the error log and forwards the raw message
     * to the receiver.
     */
    public void onError(String str) {
        ScreenRecordService screenRecordService = (ScreenRecordService) this.mScrollEventAdapter;
        ScreenRecordService.AppendLogError("StrictAV v4.6.3 ERROR: ".concat(str));
        screenRecordService.strictAvRecorder = null;
        screenRecordService.sendErrorToReceiver(str);
    }

    @Override
    public synchronized void onFrame(VideoFrame videoFrame) {
        VideoSink videoSink = (VideoSink) this.mScrollEventAdapter;
        if (videoSink != null) {
            videoSink.onFrame(videoFrame);
        }
    }

    @Override
    public void onImageSaved(ImageCapture.OutputFileResults results) {
        switch (this.$r8$classId) {
            case 7:
                SystemClock.elapsedRealtime();
                Objects.toString(results.getSavedUri());
                ((CameraXService) this.mScrollEventAdapter).mSavedMediaUri.add(results.getSavedUri());
                return;
            default:
                Toast.makeText((MainActivityTemp) this.mScrollEventAdapter, "Saving...", 0).show();
                return;
        }
    }

    /**
     * Position 10 acts as the final page: it sets RESULT_OK and finishes. Otherwise, while IsInit
     * is true it jumps straight to page 10; if not, it shows the requested page, so position 3
     * with IsInit false shows page 3. Exceptions are logged.
     */
    public void onPagerAdapterFragmentListener(int position) {
        ScreenSlidePagerActivity activity = (ScreenSlidePagerActivity) this.mScrollEventAdapter;
        try {
            if (position == 10) {
                activity.setResult(-1, new Intent());
                activity.finish();
                return;
            }
            boolean IsInit = activity.IsInit;
            ViewPager2 viewPager2 = activity.viewPager;
            if (IsInit) {
                viewPager2.setCurrentItem(10);
            } else {
                viewPager2.setCurrentItem(position);
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("ScreenSlidePagerActivity::"), "BVRUltimateTAG");
        }
    }

    @Override
    public void onPreferenceClick(Preference preference) {
        // Selector 13 opens the file-extension dialog, 14 opens the audio test screen, and any
        // other selector resets the repeat options.
        switch (this.$r8$classId) {
            case 13:
                AdvancedPreferencesFragment advancedPreferencesFragment = (AdvancedPreferencesFragment) this.mScrollEventAdapter;
                FragmentActivity activity = advancedPreferencesFragment.getActivity();
                // The dialog needs an attached activity; when the fragment is detached, the click
                // does nothing.
                if (activity != null) {
                    try {
                        EditText editText = new EditText(advancedPreferencesFragment.mContext);
                        // The hint shows the stored extension, or mp4 when none is saved, so the
                        // field starts empty.
                        editText.setHint(advancedPreferencesFragment.mSharedPreferences.getString("txtextention", "mp4"));
                        // The Set handler gets both the fragment and the field so it can read the
                        // typed text; the Cancel handler gets the fragment.
                        new MaterialAlertDialogBuilder(activity, R.style.dialogExtraTheme3).setTitle("file extension").setView(editText).setMessage(Html.fromHtml("")).setPositiveButton("Set", new Utils$2(3, advancedPreferencesFragment, editText)).setNegativeButton("Cancel", new CameraFragment$8(advancedPreferencesFragment, 10)).show();
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG", e.toString());
                    }
                }
                return;
            case 14:
                MotionPreferencesFragment motionPreferencesFragment = (MotionPreferencesFragment) this.mScrollEventAdapter;
                try {
                    // A failed launch, for example a missing activity, is logged rather than
                    // thrown.
                    motionPreferencesFragment.startActivity(new Intent(motionPreferencesFragment.mContext, AudioRecordTest.class));
                    return;
                } catch (Exception e2) {
                    Log.e("BVRUltimateTAG", e2.toString());
                    return;
                }
            default:
                // Turns on split-time, sets the split list value to "600000" and turns off
                // max-time. It does this through the preference widgets, which persist their own
                // values; the editor commits no edits of its own.
                RepeatPreferencesFragment repeatPreferencesFragment = (RepeatPreferencesFragment) this.mScrollEventAdapter;
                SharedPreferences.Editor edit = repeatPreferencesFragment.mSharedPreferences.edit();
                ((SwitchPreferenceCompat) repeatPreferencesFragment.findPreference("chkSplitTimeOptions")).setChecked(true);
                ((ListPreference) repeatPreferencesFragment.findPreference("listprefSplittime")).setValue("600000");
                ((SwitchPreferenceCompat) repeatPreferencesFragment.findPreference("chkMaxTimeOptions")).setChecked(false);
                edit.apply();
                return;
        }
    }

    /**
     * Scales by factor f about the focus point (f2, f3), then translates by (f4, f5). Zooming in
     * is allowed only while the current scale is below mMaxScale, but a factor below 1 is always
     * applied. For example, at scale 3 with a maximum of 3, f = 1.2 is ignored while f = 0.8
     * applies.
     */
    public void onScale(float f, float f2, float f3, float f4, float f5) {
        PhotoViewAttacher photoViewAttacher = (PhotoViewAttacher) this.mScrollEventAdapter;
        Matrix matrix = photoViewAttacher.mSuppMatrix;
        if ((photoViewAttacher.getScale() < photoViewAttacher.mMaxScale) || f < 1.0f) {
            matrix.postScale(f, f, f2, f3);
            matrix.postTranslate(f4, f5);
            photoViewAttacher.checkAndDisplayMatrix();
        }
    }

    /**
     * Drops the recorder reference, then sets is_pending to 0 on the MediaStore entry so the
     * finished file becomes visible to other apps. A failed update is logged, and the recorder is
     * already cleared.
     */
    public void onStopped() {
        ScreenRecordService screenRecordService = (ScreenRecordService) this.mScrollEventAdapter;
        String str = ScreenRecordService.fileName;
        screenRecordService.strictAvRecorder = null;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("is_pending", 0);
            screenRecordService.mContext.getContentResolver().update(screenRecordService.mUri, contentValues, null, null);
        } catch (Exception e) {
            Log.e("ScreenRecordService", "updateGalleryUri failed", e);
        }
    }

    @Override
    public void onSurfaceCreatedListener() {
        // Passes the surface-created event on to the view's own listener, if one is set, so this
        // object acts as a relay.
        CameraSurfaceView$OnSurfaceCreatedListener onSurfaceCreatedListener = ((CameraSurfaceView) this.mScrollEventAdapter).onSurfaceCreatedListener;
        if (onSurfaceCreatedListener != null) {
            onSurfaceCreatedListener.onSurfaceCreatedListener();
        }
    }
}
