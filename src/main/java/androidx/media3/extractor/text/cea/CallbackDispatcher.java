/*
 * Adapts one wrapped target object to many unrelated callback interfaces, so a single small class
 * can stand in for many different listeners. Each instance holds a target and an integer id, both
 * fixed at construction. Every callback casts the target to the type it expects and then forwards
 * to it or works on its fields. The id matters only in apply, consume, execute and
 * onNavigationItemSelected, where it picks both the target's type and the action. The creator must
 * pair the id and target with the interface the instance is given to, because a mismatched target
 * fails with ClassCastException only when the callback runs.
 */
package androidx.media3.extractor.text.cea;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.PopupMenu;
import androidx.arch.core.util.Function;
import androidx.camera.camera2.pipe.CameraDevices$_CC;
import androidx.camera.core.ImageAnalysis$$ExternalSyntheticLambda3;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.utils.TransformUtils;
import androidx.camera.effects.AutoValue_Frame;
import androidx.core.util.Preconditions;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.ReorderingBufferQueue;
import androidx.media3.extractor.CeaUtil;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.ts.SeiReader;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.work.impl.WorkDatabase;

import com.applovin.impl.h5;
import com.applovin.impl.sdk.ad.b;
import com.applovin.impl.sdk.ad.b$$ExternalSyntheticLambda0;
import com.applovin.impl.sdk.c;
import com.applovin.impl.sdk.d;
import com.applovin.impl.x4$$ExternalSyntheticBackport1;
import com.applovin.shadow.okhttp3.Call;
import com.applovin.shadow.okhttp3.EventListener;
import com.applovin.shadow.okhttp3.internal.Util;
import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.BabyMonitorFragment;
import com.selvitro.BVRUltimate.BabyWIFI2DirectFragment;
import com.selvitro.BVRUltimate.BabyWIFIDirectFragment;
import com.selvitro.BVRUltimate.CameraMainServiceFragment;
import com.selvitro.BVRUltimate.CameraX.effect2.BitmapOverlayEffect;
import com.selvitro.BVRUltimate.CameraX.internal.OverlaySurfaceProcessorImpl;
import com.selvitro.BVRUltimate.CameraX.opengl.GlContext;
import com.selvitro.BVRUltimate.GalleryActivityConsentCallback;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.Settings.CameraXPreferencesFragment;
import com.selvitro.BVRUltimate.testaudiovideosample.CameraGLView;
import com.selvitro.BVRUltimate.webrtccall.BabyPreferencesMotionAlertDialog;
import com.selvitro.recorderengine.LottieAdapter;
import com.selvitro.recorderengine.LottieItem;
import com.selvitro.recorderengine.LottieSelectorActivity;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.common.collect.ImmutableList;
import com.google.common.graph.EndpointPair;
import com.google.common.graph.Network;
import com.google.common.graph.ValueGraph;
import com.google.firebase.appcheck.AppCheckToken;
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck;

import java.util.Objects;

import java.io.File;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import unnamed.ExceptionLogger;

public final class CallbackDispatcher implements Consumer, ReorderingBufferQueue.OutputConsumer, SupportSQLiteOpenHelper.Factory, Function, c.b, EventListener.Factory, NavigationBarView.OnItemSelectedListener, PopupMenu.OnMenuItemClickListener, SurfaceRequest.TransformationInfoListener, ConsentInformation.OnConsentInfoUpdateFailureListener, ActivityResultCallback, LottieAdapter.OnLottieSelectedListener, SynchronizationGuard.CriticalSection, AccessibilityViewCommand, MaterialShapeDrawable.OnCornerSizeChangeListener, com.google.common.base.Function, SuccessContinuation {
    /**
     * Selects the branch in the methods that switch on it. Any value not matched by a case falls
     * to that method's default branch, so an unknown id never throws by itself.
     */
    public final int classId;
    /**
     * The receiver every callback casts and delegates to. Its required type depends on which
     * interface, and for the switching methods which id, the instance is used through.
     */
    public final Object target;

    /**
     * Stores both values as given, with no checks. A wrong pairing only shows up later as a cast
     * failure inside a callback.
     */
    public CallbackDispatcher(Object obj, int i) {
        this.classId = i;
        this.target = obj;
    }

    /**
     * Hands the event straight to a static helper together with the target, which must be the d
     * instance.
     */
    @Override // com.applovin.impl.sdk.c.b
    public final void a(c.a event) {
        d.$r8$lambda$Mt1zBQx7q2C1NHhm6RdH7K_r5f0((d) this.target, event);
    }

    /**
     * Collects each decoded cue into the target list builder, so the cues come out in the order
     * they were delivered.
     */
    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object obj) {
        ((ImmutableList.Builder) this.target).add((CuesWithTiming) obj);
    }

    /**
     * One implementation serves both the arch-core and the Guava Function interfaces. The id
     * decides the input type, the receiver type and the result.
     */
    @Override // androidx.arch.core.util.Function, com.google.common.base.Function
    public final Object apply(Object input) {
        int i = this.classId;
        Object receiver = this.target;
        switch (i) {
            // Id 5 forwards the input and the wrapped lambda object to a static helper and returns
            // whatever it returns.
            case 5:
                return b.$r8$lambda$_vsEVW0lXG26p7_K4Sg7PsKrk5A((b$$ExternalSyntheticLambda0) receiver, (h5) input);
            // Id 12 draws every overlay of the effect onto the frame's overlay surface and returns
            // TRUE. It returns TRUE even when some overlays failed and were only logged.
            case 12:
                BitmapOverlayEffect bitmapOverlayEffect = (BitmapOverlayEffect) receiver;
                AutoValue_Frame frame = (AutoValue_Frame) input;
                // The canvas is locked once per frame and then cached on the frame, so a repeated
                // apply on the same frame reuses it. Passing null locks the whole surface.
                if (frame.mOverlayCanvas == null) {
                    frame.mOverlayCanvas = frame.mOverlaySurface.lockCanvas(null);
                }
                Canvas canvas = frame.mOverlayCanvas;
                // Colour 0 with CLEAR mode wipes every pixel to transparent, so nothing from the
                // previous frame shows through.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                ArrayList overlayList = bitmapOverlayEffect.mOverlayList;
                int size = overlayList.size();
                int index = 0;
                while (index < size) {
                    BitmapOverlayEffect.Overlay overlay = (BitmapOverlayEffect.Overlay) overlayList.get(index);
                    index++;
                    // compareAndSet clears the shared change flag for the first overlay that sees
                    // it set. A pending bitmap, scale or anchor change is therefore copied into
                    // only that overlay. A null bitmap keeps the overlay's existing one.
                    if (bitmapOverlayEffect.isMapChanged.compareAndSet(true, false)) {
                        Bitmap bitmap = bitmapOverlayEffect.bmp;
                        if (bitmap != null) {
                            overlay.mBitmap = bitmap;
                        }
                        float scalingX = bitmapOverlayEffect.scalingX;
                        float scalingY = bitmapOverlayEffect.scalingY;
                        overlay.mScalingX = scalingX;
                        overlay.mScalingY = scalingY;
                        PointF location = bitmapOverlayEffect.location;
                        overlay.mViewportAnchor = location;
                    }
                    // Each overlay is drawn between save and restore, so the matrix set for one
                    // overlay does not carry into the next. Any exception is logged and the loop
                    // moves on to the next overlay.
                    try {
                        canvas.save();
                        if (BitmapOverlayEffect.mShader == 2) {
                            BitmapOverlayEffect.ReloadPOP(canvas);
                        } else if (BitmapOverlayEffect.mShader == 1) {
                            BitmapOverlayEffect.ReloadMatrix(canvas);
                        } else {
                            Bitmap overlayBitmap = overlay.mBitmap;
                            PointF bitmapAnchor = overlay.mBitmapAnchor;
                            // Without a bitmap nothing is drawn for this overlay, and no matrix is
                            // set on the canvas.
                            if (overlayBitmap != null) {
                                Rect cropRect = frame.cropRect;
                                int rotationDegrees = frame.rotationDegrees;
                                RectF cropRectF = new RectF(cropRect);
                                RectF normalizedRect = TransformUtils.NORMALIZED_RECT;
                                // Rotations must be multiples of 90, or an
                                // IllegalArgumentException is thrown. A negative value such as -90
                                // passes, and within360 maps it to 270.
                                Preconditions.checkArgument(rotationDegrees % 90 == 0, "Invalid rotation degrees: " + rotationDegrees);
                                RectF rotatedRect = cropRectF;
                                // For 90 or 270 the width and height swap. For example, a
                                // 1920x1080 crop rotated by 90 gives a 1080x1920 target.
                                if (TransformUtils.is90or270(TransformUtils.within360(rotationDegrees))) {
                                    rotatedRect = new RectF(0.0f, 0.0f, cropRectF.height(), cropRectF.width());
                                }
                                RectF targetRect = new RectF(0.0f, 0.0f, rotatedRect.width(), rotatedRect.height());
                                // Maps crop-buffer coordinates onto the rotated target rectangle,
                                // whose origin is at 0,0.
                                Matrix rectToRect = TransformUtils.getRectToRect(cropRectF, targetRect, rotationDegrees, false);
                                // Scaling x by -1 about half the target width flips the image left
                                // to right around its vertical centre line.
                                if (frame.mirroring) {
                                    rectToRect.postScale(-1.0f, 1.0f, targetRect.width() / 2.0f, 0.0f);
                                }
                                // The anchor is multiplied by the target size, so 0.5,0.5 moves
                                // the target's centre to the origin.
                                rectToRect.postTranslate((-overlay.mViewportAnchor.x) * targetRect.width(), (-overlay.mViewportAnchor.y) * targetRect.height());
                                // After inversion, anything drawn relative to the anchor in target
                                // coordinates lands on the matching buffer pixel. This holds even
                                // when the frame is rotated or mirrored.
                                rectToRect.invert(rectToRect);
                                canvas.setMatrix(rectToRect);
                                Matrix bitmapMatrix = new Matrix();
                                Bitmap currentBitmap = overlay.mBitmap;
                                if (currentBitmap != null) {
                                    // First moves the bitmap's own anchor point to the origin, so
                                    // that point sits on the viewport anchor.
                                    bitmapMatrix.postTranslate((-bitmapAnchor.x) * currentBitmap.getWidth(), (-bitmapAnchor.y) * overlay.mBitmap.getHeight());
                                    // Scales so that the bitmap's diagonal matches the target's.
                                    // For example, a 1920x1080 target has a diagonal of about
                                    // 2202.9 and a 400x300 bitmap has 500, giving about 4.41. With
                                    // mScalingX 0.25 the x factor becomes about 1.10.
                                    float hypot = (float) (Math.hypot(targetRect.width(), targetRect.height()) / Math.hypot(overlay.mBitmap.getWidth(), overlay.mBitmap.getHeight()));
                                    bitmapMatrix.postScale(overlay.mScalingX * hypot, hypot * overlay.mScalingY);
                                }
                                // The Paint is shared and created only once. Its alpha comes from
                                // the mtransparent value of the overlay drawn at that moment,
                                // where 1.0 gives 255, and it is then reused for every later draw.
                                if (BitmapOverlayEffect.transPaint == null) {
                                    Paint paint = new Paint();
                                    BitmapOverlayEffect.transPaint = paint;
                                    paint.setAlpha((int) (overlay.mtransparent * 255.0f));
                                }
                                canvas.drawBitmap(overlay.mBitmap, bitmapMatrix, BitmapOverlayEffect.transPaint);
                            }
                        }
                        canvas.restore();
                    } catch (Exception e) {
                        ExceptionLogger.logException(e, new StringBuilder("drawOverlay:"), "BVRUltimateTAG");
                    }
                }
                return Boolean.TRUE;
            // Id 25 returns the incident nodes of the given edge in the target network.
            case 25:
                return ((Network) receiver).incidentNodes(input);
            default:
                EndpointPair endpointPair = (EndpointPair) input;
                Object edgeValueOrDefault = ((ValueGraph) receiver).edgeValueOrDefault(endpointPair.nodeU, endpointPair.nodeV);
                // Any other id reads the value of the edge between the pair's two nodes from the
                // target value graph. A null result throws NullPointerException rather than being
                // returned.
                Objects.requireNonNull(edgeValueOrDefault);
                return edgeValueOrDefault;
        }
    }

    /**
     * Called with reordered caption payloads. Each payload is written to every output of the
     * target SEI reader, along with its presentation time in microseconds.
     */
    @Override // androidx.media3.container.ReorderingBufferQueue.OutputConsumer
    public final void consume(long presentationTimeUs, ParsableByteArray parsableByteArray) {
        int i = this.classId;
        // classId 2 passes the data to CeaUtil.consume and every other id to consumeCcData. Both
        // write to the same SeiReader outputs.
        switch (i) {
            case 2:
                CeaUtil.consume(presentationTimeUs, parsableByteArray, ((SeiReader) this.target).outputs);
                return;
            default:
                CeaUtil.consumeCcData(presentationTimeUs, parsableByteArray, ((SeiReader) this.target).outputs);
                return;
        }
    }

    @Override // androidx.sqlite.db.SupportSQLiteOpenHelper.Factory
    public final SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        Object obj = this.target;
        return ((WorkDatabase.Companion) null).$r8$lambda$d9uKx9JAMiDvrmcMenix4D379lU((Context) obj, configuration);
    }

    /**
     * Passes the shared listener and the call to a static helper, which produces the listener used
     * for that call.
     */
    @Override // com.applovin.shadow.okhttp3.EventListener.Factory
    public final EventListener create(Call call) {
        return Util.$r8$lambda$Ws9z36z_NyqlYa8Ut2RF642VcSo((EventListener) this.target, call);
    }

    /**
     * Runs inside the synchronization guard's critical section. Each branch therefore reads or
     * changes its store while the guard holds exclusive access.
     */
    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        Uploader uploader;
        switch (this.classId) {
            case 19:
                return ((ClientHealthMetricsStore) this.target).loadClientMetrics();
            // Id 20 returns the result of the event store's cleanUp.
            case 20:
                return ((EventStore) this.target).cleanUp();
            // Id 21 clears the uploader's client metrics and returns null, because there is
            // nothing to report.
            case 21:
                uploader = (Uploader) this.target;
                uploader.clientHealthMetricsStore.resetClientMetrics();
                return null;
            // Any other id loads the active transport contexts and schedules each one with 1 as
            // the second argument. An empty store schedules nothing.
            default:
                WorkInitializer workInitializer = (WorkInitializer) this.target;
                for (TransportContext transportContext : (Iterable<TransportContext>) workInitializer.store.loadActiveContexts()) {
                    workInitializer.scheduler.schedule(transportContext, 1);
                }
                return null;
        }
    }

    /**
     * The result is treated as a map whose values are grant flags. The first false value turns off
     * the cameraxMap switch, if that preference exists, and returns without any other change.
     */
    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        CameraXPreferencesFragment cameraXPreferencesFragment = (CameraXPreferencesFragment) this.target;
        for (Boolean granted : (Collection<Boolean>) ((Map) result).values()) {
            if (!granted) {
                SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) cameraXPreferencesFragment.findPreference("cameraxMap");
                if (switchPreferenceCompat != null) {
                    switchPreferenceCompat.setChecked(false);
                }
                return;
            }
        }
        // Reached only when no value was false, which includes an empty map. commit writes the
        // flag synchronously before the location manager is started.
        try {
            PreferenceManager.getDefaultSharedPreferences(cameraXPreferencesFragment.mContext).edit().putBoolean("checkBoxAddLocation", true).commit();
            ((BVRApplication) cameraXPreferencesFragment.requireActivity().getApplication()).maybeStartLocationManager();
            Toast.makeText(cameraXPreferencesFragment.getActivity(), "Permission granted", 0).show();
        } catch (Exception e) {
            x4$$ExternalSyntheticBackport1.m(e, "Error: ", "BVRUltimateTAG");
        }
    }

    /**
     * Saves a rendered frame to the shared pictures collection as a JPEG. Failures are logged and
     * never rethrown to the caller.
     */
    public final void onBitmapFromRenderAvailableX(Bitmap bitmap) {
        CameraGLView cameraGLView = (CameraGLView) this.target;
        int i = CameraGLView.hdrProfile;
        // The relative path starts at the standard Pictures directory. The helper call builds the
        // rest from the separator and the folder string.
        StringBuilder pathBuilder = new StringBuilder().append(Environment.DIRECTORY_PICTURES);
        String relativePath = CameraDevices$_CC.m(File.separator, "KVRD", pathBuilder);
        // The name is derived from a timestamp format with millisecond precision and the .jpg
        // suffix, so saves made in different milliseconds get different names.
        String displayName = ImageAnalysis$$ExternalSyntheticLambda3.m(x4$$ExternalSyntheticBackport1.m(new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US)), ".jpg");
        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", displayName);
        contentValues.put("mime_type", "image/jpeg");
        contentValues.put("relative_path", relativePath);
        ContentResolver contentResolver = cameraGLView.getContext().getContentResolver();
        try {
            // The keys are the MediaStore display name, MIME type and relative path columns. The
            // insert creates the row that the image bytes are then written into.
            Uri insert = contentResolver.insert(MediaStore.Images.Media.getContentUri("external"), contentValues);
            try {
                // The inner catch covers opening, compressing and writing. It also handles a null
                // Uri from the insert, since opening a stream for it fails there.
                OutputStream openOutputStream = contentResolver.openOutputStream(insert);
                // The bitmap is turned 180 degrees before encoding and compressed at JPEG quality
                // 97.
                Bitmap rotatedBitmap = CameraGLView.RotateBitmap(bitmap, 180.0f);
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 97, openOutputStream);
                openOutputStream.flush();
                openOutputStream.close();
            } catch (Exception e) {
                Log.e("CameraGLView", e.toString());
            }
        } catch (Exception e) {
            Log.e("CameraGLView", e.toString());
        }
    }

    /**
     * A failed consent-information update still ends the consent flow, passing the error to the
     * target callback.
     */
    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener
    public final void onConsentInfoUpdateFailure(FormError formError) {
        ((GalleryActivityConsentCallback) this.target).consentGatheringComplete(formError);
    }

    /**
     * Keeps the button's optical centre shift at 11 percent of the corner size, truncated toward
     * zero.
     */
    @Override // com.google.android.material.shape.MaterialShapeDrawable.OnCornerSizeChangeListener
    public final void onCornerSizeChange(float cornerSize) {
        MaterialButton materialButton = (MaterialButton) this.target;
        // For example, a corner size of 20 gives 2.2, which truncates to 2.
        int shift = (int) (cornerSize * 0.11f);
        // Padding and size are recomputed, and the button is redrawn, only when the shift actually
        // changes.
        if (materialButton.opticalCenterShift != shift) {
            materialButton.opticalCenterShift = shift;
            materialButton.updatePaddingsAndSizeForWidthAnimation();
            materialButton.invalidate();
        }
    }

    /**
     * Forwards the clicked item to the fragment's options handler.
     */
    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        ((CameraMainServiceFragment) this.target).onOptionsItemSelected(menuItem);
        // Always reports the click as handled, whatever the options handler returned.
        return true;
    }

    /**
     * The three branches act the same way on three fragment types: calls and codecs open a
     * GlContext dialog with 3 or 2, and detection opens the motion alert dialog.
     */
    @Override // com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (this.classId) {
            case 8:
                BabyMonitorFragment babyMonitorFragment = (BabyMonitorFragment) this.target;
                int itemId = menuItem.getItemId();
                if (itemId == R.id.bottombaritem_calls) {
                    new GlContext(3).showDialog(babyMonitorFragment.getActivity());
                } else if (itemId == R.id.bottombaritem_codecs) {
                    new GlContext(2).showDialog(babyMonitorFragment.getActivity());
                } else {
                    // Any item other than these three returns false, which tells the navigation
                    // bar the selection was not handled.
                    if (itemId != R.id.bottombaritem_detection) {
                        return false;
                    }
                    new BabyPreferencesMotionAlertDialog().showDialog(babyMonitorFragment.getActivity());
                }
                return true;
            // Id 9 treats the target as the second direct-connection fragment and uses the same
            // item handling.
            case 9:
                BabyWIFI2DirectFragment babyWIFI2DirectFragment = (BabyWIFI2DirectFragment) this.target;
                int itemId2 = menuItem.getItemId();
                if (itemId2 == R.id.bottombaritem_calls) {
                    new GlContext(3).showDialog(babyWIFI2DirectFragment.getActivity());
                } else if (itemId2 == R.id.bottombaritem_codecs) {
                    new GlContext(2).showDialog(babyWIFI2DirectFragment.getActivity());
                } else {
                    if (itemId2 != R.id.bottombaritem_detection) {
                        return false;
                    }
                    new BabyPreferencesMotionAlertDialog().showDialog(babyWIFI2DirectFragment.getActivity());
                }
                return true;
            // Every other id treats the target as the first direct-connection fragment.
            default:
                BabyWIFIDirectFragment babyWIFIDirectFragment = (BabyWIFIDirectFragment) this.target;
                int itemId3 = menuItem.getItemId();
                if (itemId3 == R.id.bottombaritem_calls) {
                    new GlContext(3).showDialog(babyWIFIDirectFragment.getActivity());
                } else if (itemId3 == R.id.bottombaritem_codecs) {
                    new GlContext(2).showDialog(babyWIFIDirectFragment.getActivity());
                } else {
                    if (itemId3 != R.id.bottombaritem_detection) {
                        return false;
                    }
                    new BabyPreferencesMotionAlertDialog().showDialog(babyWIFIDirectFragment.getActivity());
                }
                return true;
        }
    }

    /**
     * Returns the chosen item to the caller in the lottieUrl extra and closes the activity.
     */
    @Override // com.selvitro.recorderengine.LottieAdapter.OnLottieSelectedListener
    public final void onSelected(LottieItem lottieItem) {
        LottieSelectorActivity lottieSelectorActivity = (LottieSelectorActivity) this.target;
        Intent intent = new Intent();
        intent.putExtra("lottieUrl", (CharSequence) (Object) lottieItem);
        // Result code -1 is Activity.RESULT_OK, so the caller treats the selection as successful.
        lottieSelectorActivity.setResult(-1, intent);
        lottieSelectorActivity.finish();
    }

    /**
     * Each update replaces the processor's stored transformation info, and only the latest value
     * is kept.
     */
    @Override // androidx.camera.core.SurfaceRequest.TransformationInfoListener
    public final void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo autoValue_SurfaceRequest_TransformationInfo) {
        ((OverlaySurfaceProcessorImpl) this.target).mTransformationInfo = autoValue_SurfaceRequest_TransformationInfo;
    }

    /**
     * Returns whether the sheet was actually expanded or collapsed, which tells accessibility
     * services whether the action took effect.
     */
    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        BottomSheetDragHandleView bottomSheetDragHandleView = (BottomSheetDragHandleView) this.target;
        return bottomSheetDragHandleView.expandOrCollapseBottomSheetIfPossible();
    }

    /**
     * Chains a successful token into a static helper, which returns the next Task in the chain.
     */
    @Override // com.google.android.gms.tasks.SuccessContinuation
    public final Task then(Object token) {
        return DefaultFirebaseAppCheck.$r8$lambda$oBfQNGnuCxVA8QFovNl0ubi0onk((DefaultFirebaseAppCheck) this.target, (AppCheckToken) token);
    }
}
