/*
 * Defines one Runnable whose run method carries out one of many small tasks, chosen by the integer
 * id passed to the constructor, against the object held in this$0. Each case casts that object to
 * the type it expects. The tasks include delivering a pending LiveData value, draining a
 * SequentialExecutor queue through workOnQueue, making a drawer peek, releasing media sample
 * queues, reporting a billing timeout, refreshing camera and monitor fragment screens once a
 * second, gating an image capture, reporting a filter failure, and rebuilding a gallery grid.
 * Nothing is kept between runs except the two final fields; all other state lives in the target
 * objects.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.camera.core.impl.utils.executor.HandlerScheduledExecutorService$HandlerScheduledFuture;
import androidx.camera.core.impl.utils.executor.SequentialExecutor;
import androidx.camera.core.impl.utils.executor.SequentialExecutor$WorkerRunningState;
import androidx.camera.core.impl.utils.futures.ListFuture;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.customview.widget.ViewDragHelper;
import androidx.datastore.core.AtomicInt;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.drawerlayout.widget.DrawerLayout$ViewDragCallback;
import androidx.lifecycle.LiveData;
import unnamed.NalUnitUtil$H265Sei3dRefDisplayInfoData;
import androidx.media3.exoplayer.source.BundledExtractorsAdapter;
import androidx.media3.exoplayer.source.ProgressiveMediaPeriod;
import androidx.media3.exoplayer.source.SampleQueue;
import androidx.media3.extractor.Extractor;
import androidx.preference.EditTextPreferenceDialogFragmentCompat;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import unnamed.FileLock;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.zzbw;
import com.android.billingclient.api.zzdc;
import com.selvitro.BVRUltimate.BabyMonitorFragment;
import com.selvitro.BVRUltimate.BabyMonitorMainActivity;
import com.selvitro.BVRUltimate.BabyWIFI2DirectFragment;
import com.selvitro.BVRUltimate.BabyWIFIDirectFragment;
import com.selvitro.BVRUltimate.CameraFilterFragment;
import com.selvitro.BVRUltimate.CameraFragment;
import com.selvitro.BVRUltimate.CameraMainServiceFragment;
import com.selvitro.BVRUltimate.CameraMotionDetectionFragment;
import com.selvitro.BVRUltimate.CameraSnapshotFragment;
import com.selvitro.BVRUltimate.CameraXMainServiceFragment;
import com.selvitro.BVRUltimate.CameraXService;
import com.selvitro.BVRUltimate.Editor.VideoEditorActivity;
import com.selvitro.BVRUltimate.Editor.VideoEditorActivity$1;
import com.selvitro.BVRUltimate.GalleryFragment;
import com.selvitro.BVRUltimate.GalleryGridListener;
import com.selvitro.BVRUltimate.GalleryFragment$ActionModeCallback;
import com.selvitro.BVRUltimate.Interfaces.MainServiceTimeStampEnum$MainServiceState;
import com.selvitro.BVRUltimate.PermissionsProj.ScreenSlidePagerAdapter;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.BabyMonitorFragmentConnection;
import com.selvitro.BVRUltimate.zoomablerecycler.GridAdapter;
import com.selvitro.BVRUltimate.zoomablerecycler.ZoomItemAnimator;
import com.google.android.gms.internal.play_billing.zzjd;
import com.google.common.util.concurrent.ListenableFuture;


import java.util.Objects;

import unnamed.JvmClassMappingKt;

import unnamed.Cookie$Companion;

/**
 * Each instance is bound to one task for its lifetime, because both the task id and the target are
 * final and set only in the constructor.
 */
public final class LiveData$1 implements Runnable {
    /**
     * Selects the case run takes. Ids 0 to 28 each have their own case, and any other value falls
     * through to the default gallery rebuild.
     */
    public final int $r8$classId;

    /**
     * Target of the task. Its runtime type must match the cast used by the case chosen by
     * $r8$classId, or run throws ClassCastException at the first cast.
     */
    public final Object this$0;

    /**
     * Runs the task selected by $r8$classId. Periodic cases post this same instance back to their
     * fragment's handler, so one object keeps refreshing for as long as the handler keeps running
     * it.
     */
    @Override
    public final void run() {
        Object obj;
        // Starts as 1 and is cleared in case 7 when the callback's gravity is not 3, so 1 means
        // the left drawer and 0 the right one.
        int leftDrawer = 1;
        // Loop index for case 8; it is local, so every run starts from the first sample queue.
        int queueIndex = 0;
        // Used by cases 19 and 21 and set to 1 when the fragment's own stopping state must be kept
        // this tick. It is reset to 0 on every run because it is a local.
        byte keepStoppingState = 0;
        switch (this.$r8$classId) {
            case 0:
                // Reading the pending value and resetting the slot to NOT_SET happen together
                // under mDataLock. A value written by another thread therefore lands either before
                // the read, and is delivered now, or after the reset, where it stays pending.
                // setValue is called outside the lock.
                synchronized (((LiveData) this.this$0).mDataLock) {
                    obj = ((LiveData) this.this$0).mPendingData;
                    ((LiveData) this.this$0).mPendingData = LiveData.NOT_SET;
                }
                ((LiveData) this.this$0).setValue(obj);
                return;
            case 1:
                // getAndSet(null) is atomic, so only the first run to find a non-null completer
                // removes the future from the handler. Any later run sees null and returns without
                // doing anything.
                Recorder$3 recorderCallback = (Recorder$3) this.this$0;
                if (((HandlerScheduledExecutorService$HandlerScheduledFuture) recorderCallback.this$0).mCompleter.getAndSet(null) != null) {
                    ((Handler) recorderCallback.val$completer).removeCallbacks((HandlerScheduledExecutorService$HandlerScheduledFuture) recorderCallback.this$0);
                    return;
                }
                return;
            case 2:
                try {
                    // If a task throws an Error, the worker state is set back to IDLE under the
                    // queue lock before the Error is rethrown. Without this the state would stay
                    // RUNNING, and every later workOnQueue call would return at once without
                    // taking anything from the queue.
                    workOnQueue();
                    return;
                } catch (Error e) {
                    synchronized (((SequentialExecutor) this.this$0).mQueue) {
                        ((SequentialExecutor) this.this$0).mWorkerRunningState = SequentialExecutor$WorkerRunningState.IDLE;
                    }
                    throw e;
                }
            case 3:
                ((ListenableFuture) this.this$0).cancel(true);
                return;
            case 4:
                // Drops the lists of values and input futures so they are no longer referenced
                // from the ListFuture once it is done.
                ListFuture listFuture = (ListFuture) this.this$0;
                listFuture.mValues = null;
                listFuture.mFutures = null;
                return;
            case 5:
                ((Carousel) this.this$0).mMotionLayout.setProgress(0.0f);
                throw null;
            case 6:
                ((ViewDragHelper) this.this$0).setDragState(0);
                return;
            case 7:
                // Makes the drawer on the callback's side peek out by the drag helper's edge size.
                // Gravity 3 is the left edge and 5 the right edge, and the drawer on the opposite
                // side is closed.
                DrawerLayout$ViewDragCallback dragCallback = (DrawerLayout$ViewDragCallback) this.this$0;
                int edgeSize = dragCallback.mDragger.mEdgeSize;
                int absGravity = dragCallback.mAbsGravity;
                if (absGravity != 3) {
                    leftDrawer = 0;
                }
                View findDrawerWithGravity;
                int targetLeft;
                if (leftDrawer != 0) {
                    findDrawerWithGravity = dragCallback.this$0.findDrawerWithGravity(3);
                    // For a left drawer the drawer is slid so only edgeSize pixels remain on
                    // screen. For example, a width of 300 with an edge size of 20 gives a target
                    // left of -300 + 20 = -280. When no drawer is found the value is just
                    // edgeSize, but the check below returns before it is used.
                    targetLeft = (findDrawerWithGravity != null ? -findDrawerWithGravity.getWidth() : 0) + edgeSize;
                } else {
                    findDrawerWithGravity = dragCallback.this$0.findDrawerWithGravity(5);
                    // For a right drawer the target is measured from the parent's width. For
                    // example, a width of 1080 with an edge size of 20 gives 1060, so the drawer's
                    // first 20 pixels show.
                    targetLeft = dragCallback.this$0.getWidth() - edgeSize;
                }
                // Returns when there is no drawer on that side, or when it already shows at least
                // the peek. A left drawer with left >= -280 in the example above is already out
                // that far, as is a right drawer with left <= 1060.
                if (findDrawerWithGravity == null || ((leftDrawer == 0 || findDrawerWithGravity.getLeft() >= targetLeft) && (leftDrawer != 0 || findDrawerWithGravity.getLeft() <= targetLeft))) {
                    return;
                }
                // Lock mode 0 is the unlocked mode, so locked drawers are never made to peek.
                if (dragCallback.this$0.getDrawerLockMode(findDrawerWithGravity) == 0) {
                    DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) findDrawerWithGravity.getLayoutParams();
                    // The slide is started before isPeeking is set and the layout is invalidated,
                    // so the next draw reflects both the moving drawer and the peek flag.
                    dragCallback.mDragger.smoothSlideViewTo(findDrawerWithGravity, targetLeft, findDrawerWithGravity.getTop());
                    layoutParams.isPeeking = true;
                    dragCallback.this$0.invalidate();
                    // Closes the drawer on the opposite edge, which uses gravity 5 when this side
                    // is 3 and 3 otherwise, so both drawers never peek at once.
                    View findDrawerWithGravity2 = dragCallback.this$0.findDrawerWithGravity(absGravity == 3 ? 5 : 3);
                    if (findDrawerWithGravity2 != null) {
                        dragCallback.this$0.closeDrawer(findDrawerWithGravity2, true);
                    }
                    // Sends one synthetic event with action 3, which is the cancel action, to
                    // every child, so any touch they were tracking ends once the drawer starts
                    // peeking. mChildrenCanceledTouch makes sure this happens only once until
                    // something else clears the flag.
                    if (!dragCallback.this$0.mChildrenCanceledTouch) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        int childCount = dragCallback.this$0.getChildCount();
                        for (int childIndex = 0; childIndex < childCount; childIndex++) {
                            dragCallback.this$0.getChildAt(childIndex).dispatchTouchEvent(obtain);
                        }
                        // The event came from MotionEvent.obtain and is recycled only after every
                        // child has received it.
                        obtain.recycle();
                        dragCallback.this$0.mChildrenCanceledTouch = true;
                    }
                    return;
                }
                return;
            case 8:
                // Releases everything the media period holds: each sample queue is reset, its DRM
                // session is released, and then the extractor is released.
                ProgressiveMediaPeriod progressiveMediaPeriod = (ProgressiveMediaPeriod) this.this$0;
                SampleQueue[] sampleQueueArr = progressiveMediaPeriod.sampleQueues;
                int length = sampleQueueArr.length;
                while (queueIndex < length) {
                    SampleQueue sampleQueue = sampleQueueArr[queueIndex];
                    // reset(true) clears the queue. A held DRM session is then released with the
                    // queue's event dispatcher, and its field is nulled so a second pass cannot
                    // release it again. The downstream format is cleared along with it.
                    sampleQueue.reset(true);
                    AtomicInt atomicInt = sampleQueue.currentDrmSession;
                    if (atomicInt != null) {
                        atomicInt.release(sampleQueue.drmEventDispatcher);
                        sampleQueue.currentDrmSession = null;
                        sampleQueue.downstreamFormat = null;
                    }
                    queueIndex++;
                }
                BundledExtractorsAdapter bundledExtractorsAdapter = progressiveMediaPeriod.progressiveMediaExtractor;
                Extractor extractor = bundledExtractorsAdapter.extractor;
                // The extractor is released and dropped only if one exists. extractorInput is
                // cleared in either case, so the adapter holds no input afterwards.
                if (extractor != null) {
                    extractor.release();
                    bundledExtractorsAdapter.extractor = null;
                }
                bundledExtractorsAdapter.extractorInput = null;
                return;
            case 9:
                ((EditTextPreferenceDialogFragmentCompat) this.this$0).scheduleShowSoftInputInner();
                return;
            case 10:
                ViewGroup viewGroup = ((PreferenceFragmentCompat) this.this$0).mList;
                // Reports the preference list itself as an available focusable view, so the view
                // hierarchy can give it focus.
                viewGroup.focusableViewAvailable(viewGroup);
                return;
            case 11:
                ((PreferenceGroupAdapter) this.this$0).updatePreferences();
                return;
            case 12:
                ViewPager viewPager = (ViewPager) this.this$0;
                // Scroll state 0 is idle. It is set before populate so the pager lays out its
                // pages as settled.
                viewPager.setScrollState(0);
                viewPager.populate();
                return;
            case 13:
                ScreenSlidePagerAdapter screenSlidePagerAdapter = (ScreenSlidePagerAdapter) this.this$0;
                // Ends the adapter's grace period first, so gcFragments runs with mIsInGracePeriod
                // already false.
                screenSlidePagerAdapter.mIsInGracePeriod = false;
                screenSlidePagerAdapter.gcFragments();
                return;
            case 14:
                // Handles an asynchronous billing call that ran out of time. zzbg is called with 0
                // on the billing client, the result zzdc.zzk is reported through zzbf with the
                // EXECUTE_ASYNC_TIMEOUT reason and the task's zze, and the same result is then
                // passed to the task's zzg.
                zzbw billingTask = (zzbw) this.this$0;
                BillingClientImpl billingClientImpl = billingTask.zza;
                billingClientImpl.zzbg(0);
                zzjd timeoutReason = zzjd.EXECUTE_ASYNC_TIMEOUT;
                BillingResult billingResult = zzdc.zzk;
                billingClientImpl.zzbf(billingTask.zze, billingResult, timeoutReason);
                billingTask.zzg(billingResult);
                return;
            case 15:
                // One-second screen refresh for this fragment. act is cached from getActivity the
                // first time it is found. While it stays null the screen is not touched, but the
                // task still reschedules itself.
                BabyMonitorFragment babyMonitorFragment = (BabyMonitorFragment) this.this$0;
                if (babyMonitorFragment.act == null) {
                    babyMonitorFragment.act = babyMonitorFragment.getActivity();
                }
                if (babyMonitorFragment.act != null) {
                    // Default state used when the service is not bound: mShouldUnbind is false or
                    // mBoundService is null. In that case UpdateGUI receives a NotConneted state
                    // and never a value read from the service.
                    FileLock timeStampLog = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.NotConneted);
                    if (babyMonitorFragment.mShouldUnbind.get() && babyMonitorFragment.mBoundService != null) {
                        timeStampLog = babyMonitorFragment.mBoundService.getTimestamp();
                    }
                    babyMonitorFragment.UpdateGUI(timeStampLog);
                }
                // Posts this same Runnable again after 1000 ms, which is what makes the refresh
                // repeat every second.
                babyMonitorFragment.handler.postDelayed(this, 1000L);
                return;
            case 16:
                ((BabyMonitorMainActivity) ((BabyMonitorFragmentConnection) this.this$0).outer).finish();
                return;
            case 17:
                // Same one-second refresh as case 15, applied to this fragment: cache the
                // activity, read the bound service's timestamp or fall back to NotConneted, update
                // the screen, and reschedule.
                BabyWIFI2DirectFragment babyWIFI2DirectFragment = (BabyWIFI2DirectFragment) this.this$0;
                if (babyWIFI2DirectFragment.act == null) {
                    babyWIFI2DirectFragment.act = babyWIFI2DirectFragment.getActivity();
                }
                if (babyWIFI2DirectFragment.act != null) {
                    FileLock timeStampLog2 = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.NotConneted);
                    if (babyWIFI2DirectFragment.mShouldUnbind.get() && babyWIFI2DirectFragment.mBoundService != null) {
                        timeStampLog2 = babyWIFI2DirectFragment.mBoundService.getTimestamp();
                    }
                    babyWIFI2DirectFragment.UpdateGUI(timeStampLog2);
                }
                babyWIFI2DirectFragment.handler.postDelayed(this, 1000L);
                return;
            case 18:
                // Same one-second refresh as cases 15 and 17, for this fragment.
                BabyWIFIDirectFragment babyWIFIDirectFragment = (BabyWIFIDirectFragment) this.this$0;
                if (babyWIFIDirectFragment.act == null) {
                    babyWIFIDirectFragment.act = babyWIFIDirectFragment.getActivity();
                }
                if (babyWIFIDirectFragment.act != null) {
                    FileLock timeStampLog3 = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.NotConneted);
                    if (babyWIFIDirectFragment.mShouldUnbind.get() && babyWIFIDirectFragment.mBoundService != null) {
                        timeStampLog3 = babyWIFIDirectFragment.mBoundService.getTimestamp();
                    }
                    babyWIFIDirectFragment.UpdateGUI(timeStampLog3);
                }
                babyWIFIDirectFragment.handler.postDelayed(this, 1000L);
                return;
            case 19:
                // One-second refresh that merges the service's reported state into
                // mainServiceState.lockChannel and updates the record button and the recording
                // text from the merged value.
                CameraFilterFragment cameraFilterFragment = (CameraFilterFragment) this.this$0;
                if (cameraFilterFragment.act == null) {
                    cameraFilterFragment.act = cameraFilterFragment.getActivity();
                }
                if (cameraFilterFragment.act != null) {
                    FileLock timeStampLog4 = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.NotConneted);
                    if (cameraFilterFragment.mShouldUnbind.get() && cameraFilterFragment.mBoundService != null) {
                        timeStampLog4 = cameraFilterFragment.mBoundService.getTimestamp();
                    }
                    // lockFilename is read as a String and later shown as the recording text while
                    // recording or while recording in motion detection.
                    String str = (String) timeStampLog4.lockFilename;
                    // For example, if the fragment holds Recording_Stopping and the service still
                    // reports Recording, keepStoppingState becomes 1 and the local stopping state
                    // survives this tick. The same applies to Listening_Snapshot_Stopping while
                    // the service still reports Listening_Snapshot.
                    if (cameraFilterFragment.mainServiceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.Recording_Stopping && timeStampLog4.lockChannel == MainServiceTimeStampEnum$MainServiceState.Recording) {
                        keepStoppingState = 1;
                    } else if (cameraFilterFragment.mainServiceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot_Stopping && timeStampLog4.lockChannel == MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot) {
                        keepStoppingState = 1;
                    }
                    // A stopping state is kept while the service still reports the running state
                    if (keepStoppingState == 0 && (cameraFilterFragment.mainServiceState.lockChannel != MainServiceTimeStampEnum$MainServiceState.MotionDetection_Stopping || (timeStampLog4.lockChannel != MainServiceTimeStampEnum$MainServiceState.MotionDetection && timeStampLog4.lockChannel != MainServiceTimeStampEnum$MainServiceState.Recording_Motion_Detection))) {
                        // MotionDetection_Stopping is kept in the same way while the service still
                        // reports MotionDetection or Recording_Motion_Detection. In every other
                        // case the service's state replaces the local one.
                        cameraFilterFragment.mainServiceState.lockChannel = timeStampLog4.lockChannel;
                    }
                    // Skips the screen update for this tick when the fragment is in
                    // MotionDetection_Init and the service reports NotConneted. It still
                    // reschedules.
                    if (cameraFilterFragment.mainServiceState.lockChannel != MainServiceTimeStampEnum$MainServiceState.MotionDetection_Init || timeStampLog4.lockChannel != MainServiceTimeStampEnum$MainServiceState.NotConneted) {
                        if (cameraFilterFragment.mainServiceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.Recording) {
                            cameraFilterFragment.btnRecordCamera.setEnabled(true);
                            cameraFilterFragment.btnRecordCamera.setText("Stop");
                            cameraFilterFragment.btnRecordCamera.setPressed(true);
                            cameraFilterFragment.txtRecordingFilter.setText(str);
                        } else if (cameraFilterFragment.mainServiceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot) {
                            // The placeholder is written only while the text is empty, so text
                            // already shown is left in place.
                            if (cameraFilterFragment.txtRecordingFilter.getText().equals("")) {
                                cameraFilterFragment.txtRecordingFilter.setText("Image Capturing");
                            }
                        } else if (cameraFilterFragment.mainServiceState.lockChannel != MainServiceTimeStampEnum$MainServiceState.MotionDetection && timeStampLog4.lockChannel != MainServiceTimeStampEnum$MainServiceState.Recording_Motion_Detection && timeStampLog4.lockChannel != MainServiceTimeStampEnum$MainServiceState.MotionDetection_Init) {
                            // Reached only outside the motion-detection states. Only
                            // PreviewService_Init changes the screen here: it clears the text and
                            // resets the record button to Start.
                            if (cameraFilterFragment.mainServiceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.PreviewService_Init) {
                                cameraFilterFragment.txtRecordingFilter.setText("");
                                cameraFilterFragment.btnRecordCamera.setEnabled(true);
                                cameraFilterFragment.btnRecordCamera.setText("Start");
                            }
                        } else if (timeStampLog4.lockChannel == MainServiceTimeStampEnum$MainServiceState.Recording_Motion_Detection) {
                            // While the service records in motion detection, the text shows the
                            // file name taken from lockFilename.
                            cameraFilterFragment.txtRecordingFilter.setText(str);
                        }
                    }
                }
                // Reschedules even when act was null or the update was skipped, so the refresh
                // never stops on its own.
                cameraFilterFragment.handler.postDelayed(this, 1000L);
                return;
            case 20:
                // Refresh with two paths. When cameraX is set, it reads the CameraX service's
                // timestamp and drives the camera button from leftViewId. Otherwise it follows the
                // same UpdateGUI pattern as case 15.
                CameraFragment cameraFragment = (CameraFragment) this.this$0;
                if (cameraFragment.act == null) {
                    cameraFragment.act = cameraFragment.getActivity();
                }
                if (cameraFragment.act != null) {
                    if (cameraFragment.cameraX) {
                        // Fallback state used when the CameraX service is not bound; the service's
                        // own timestamp replaces it once bound.
                        NalUnitUtil$H265Sei3dRefDisplayInfoData timeStampLogCameraX = new NalUnitUtil$H265Sei3dRefDisplayInfoData("", (byte) 5);
                        if (cameraFragment.mShouldUnbind.get() && cameraFragment.mBoundCameraXService != null) {
                            timeStampLogCameraX = cameraFragment.mBoundCameraXService.getTimestamp();
                        }
                        // The state read this tick is stored on the fragment, so other fragment
                        // code can read it between refreshes.
                        cameraFragment.stateCameraX = timeStampLogCameraX;
                        try {
                            cameraFragment.btnCamera.setEnabled(true);
                            // Only while the static IS_ACTIVITY_RUNNING flag is set does the
                            // button follow leftViewId: 20 gives Stop, and 30 or 10 gives the
                            // start string. Any other id leaves the text unchanged.
                            if (CameraXService.IS_ACTIVITY_RUNNING) {
                                int leftViewId = timeStampLogCameraX.leftViewId;
                                if (leftViewId == 20) {
                                    TextView textView = cameraFragment.btnCamera;
                                    if (textView != null) {
                                        textView.setText("Stop");
                                    }
                                } else if (leftViewId == 30 || leftViewId == 10) {
                                     TextView textView = cameraFragment.btnCamera;
                                        if (textView!= null && textView.getText() != cameraFragment.getResources().getString(R.string.camera_fragment_record_start)) {
                                             cameraFragment.btnCamera.setText(cameraFragment.mContext.getResources().getString(R.string.camera_fragment_record_start));
                                        }
                                }
                            } else {
                                 // When the flag is not set, the button is set back to the start
                                 // string.
                                 TextView textView = cameraFragment.btnCamera;
                                    if (textView != null && textView.getText() != cameraFragment.getResources().getString(R.string.camera_fragment_record_start)) {
                                         cameraFragment.btnCamera.setText(cameraFragment.mContext.getResources().getString(R.string.camera_fragment_record_start));
                                    }
                            }
                        } catch (Exception e) {
                                // Any exception while updating the button is logged. The task
                                // still reschedules below.
                                Log.e("BVRUltimateTAG", e.toString());
                        }
                    } else {
                        // Non-CameraX path: same default NotConneted state and UpdateGUI call as
                        // case 15.
                        FileLock timeStampLog5 = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.NotConneted);
                        if (cameraFragment.mShouldUnbind.get() && cameraFragment.mBoundService != null) {
                            timeStampLog5 = cameraFragment.mBoundService.getTimestamp();
                        }
                        cameraFragment.UpdateGUI(timeStampLog5);
                    }
                }
                cameraFragment.handler.postDelayed(this, 1000L);
                return;
            case 21:
                // The most detailed refresh. It merges the service state into
                // mainServiceState.lockChannel using the same stopping rules as case 19, switches
                // the preview mode to match, and then updates the record, snapshot, audio, motion,
                // pause and flash controls and the overlay text.
                CameraMainServiceFragment cameraMainServiceFragment = (CameraMainServiceFragment) this.this$0;
                if (cameraMainServiceFragment.act == null) {
                     cameraMainServiceFragment.act = cameraMainServiceFragment.getActivity();
                }
                if (cameraMainServiceFragment.act != null) {
                    FileLock timeStampLog6 = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.NotConneted);
                    if (cameraMainServiceFragment.mShouldUnbind.get() && cameraMainServiceFragment.mBoundService != null) {
                        timeStampLog6 = cameraMainServiceFragment.mBoundService.getTimestamp();
                    }
                    String str2 = (String) timeStampLog6.lockFilename;
                    // For example, local Recording_Stopping with the service still reporting
                    // Recording sets keepStoppingState to 1, so the merge below is skipped and the
                    // stopping state is kept.
                    if (cameraMainServiceFragment.mainServiceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.Recording_Stopping && timeStampLog6.lockChannel == MainServiceTimeStampEnum$MainServiceState.Recording) {
                        keepStoppingState = 1;
                    } else if (cameraMainServiceFragment.mainServiceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot_Stopping && timeStampLog6.lockChannel == MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot) {
                        keepStoppingState = 1;
                    }
                    if (keepStoppingState == 0) {
                        // MotionDetection_Stopping is kept while the service still reports
                        // MotionDetection or Recording_Motion_Detection. Otherwise the local state
                        // takes the service's value.
                        if (cameraMainServiceFragment.mainServiceState.lockChannel != MainServiceTimeStampEnum$MainServiceState.MotionDetection_Stopping || (timeStampLog6.lockChannel != MainServiceTimeStampEnum$MainServiceState.MotionDetection && timeStampLog6.lockChannel != MainServiceTimeStampEnum$MainServiceState.Recording_Motion_Detection)) {
                            cameraMainServiceFragment.mainServiceState.lockChannel = timeStampLog6.lockChannel;
                        } else {
                            Objects.toString(cameraMainServiceFragment.mainServiceState.lockChannel);
                        }
                    } else {
                        Objects.toString(cameraMainServiceFragment.mainServiceState.lockChannel);
                    }
                    if (cameraMainServiceFragment.mainServiceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.PreviewService_Init && (timeStampLog6.lockChannel == MainServiceTimeStampEnum$MainServiceState.Recording || timeStampLog6.lockChannel == MainServiceTimeStampEnum$MainServiceState.Recording_Init)) {
                        cameraMainServiceFragment.SetRecordingMode();
                    }
                    // Changes the preview mode only when previewModeEnm differs from the merged
                    // state, so SetMotionDetectionMode or SetRecordingMode runs once on the change
                    // and not on every tick.
                    if (cameraMainServiceFragment.mainServiceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.MotionDetection && cameraMainServiceFragment.previewModeEnm != CameraMainServiceFragment.PreviewMode.Motion) {
                        cameraMainServiceFragment.SetMotionDetectionMode();
                    } else if (cameraMainServiceFragment.mainServiceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.Recording && cameraMainServiceFragment.previewModeEnm != CameraMainServiceFragment.PreviewMode.Record) {
                        cameraMainServiceFragment.SetRecordingMode();
                    }
                    // As in case 19, the controls are left alone when the fragment is in
                    // MotionDetection_Init and the service reports NotConneted.
                    if (cameraMainServiceFragment.mainServiceState.lockChannel != MainServiceTimeStampEnum$MainServiceState.MotionDetection_Init || timeStampLog6.lockChannel != MainServiceTimeStampEnum$MainServiceState.NotConneted) {
                        if (cameraMainServiceFragment.mainServiceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.Recording) {
                            cameraMainServiceFragment.btnRecordCamera.setEnabled(true);
                            cameraMainServiceFragment.btnRecordCamera.setText("Stop");
                            cameraMainServiceFragment.btnRecordCamera.setPressed(true);
                            // The pause button is shown only on API level 24 and above, and only
                            // if it is currently gone.
                            if (cameraMainServiceFragment.btnPause.getVisibility() == View.GONE && Build.VERSION.SDK_INT >= 24) {
                                cameraMainServiceFragment.btnPause.setVisibility(View.VISIBLE);
                            }
                            // The flash button is made visible only when IsShowFlashIcon is set.
                            // Otherwise its visibility is left as it is.
                            if (cameraMainServiceFragment.IsShowFlashIcon) {
                                cameraMainServiceFragment.btnFlashLight.setVisibility(View.VISIBLE);
                            }
                            cameraMainServiceFragment.txtOverlay.setText(str2);
                        } else if (cameraMainServiceFragment.mainServiceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot) {
                            // On the first snapshot tick the overlay is empty, so it gets the
                            // placeholder and the pause and flash buttons are hidden. On later
                            // ticks the overlay is no longer empty, so the snapshot button gets
                            // the stop text instead.
                            if (cameraMainServiceFragment.txtOverlay.getText().equals("")) {
                                cameraMainServiceFragment.txtOverlay.setText("Image Capturing");
                                if (Build.VERSION.SDK_INT >= 24 && cameraMainServiceFragment.btnPause.getVisibility() == View.VISIBLE) {
                                    cameraMainServiceFragment.btnPause.setVisibility(View.GONE);
                                }
                                cameraMainServiceFragment.btnFlashLight.setVisibility(View.GONE);
                            } else {
                                try {
                                    // mContext is filled from getActivity when missing. A failure
                                    // while reading the string is logged, and the button is still
                                    // enabled and pressed afterwards.
                                    if (cameraMainServiceFragment.mContext == null) {
                                        cameraMainServiceFragment.mContext = cameraMainServiceFragment.getActivity();
                                    }
                                    cameraMainServiceFragment.btnSnapshotCamera.setText(cameraMainServiceFragment.mContext.getResources().getString(R.string.camera_button_snapshot_stop));
                                } catch (Exception e) {
                                    Log.e("BVRUltimateTAG", e.toString());
                                }
                                cameraMainServiceFragment.btnSnapshotCamera.setEnabled(true);
                                cameraMainServiceFragment.btnSnapshotCamera.setPressed(true);
                            }
                        } else if (cameraMainServiceFragment.mainServiceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.AudioSensor) {
                            // Audio sensor mode: the audio button shows Stop and is kept enabled
                            // and pressed.
                            cameraMainServiceFragment.btnAudioSensor.setText("Stop");
                            cameraMainServiceFragment.btnAudioSensor.setEnabled(true);
                            cameraMainServiceFragment.btnAudioSensor.setPressed(true);
                        } else if (cameraMainServiceFragment.mainServiceState.lockChannel != MainServiceTimeStampEnum$MainServiceState.MotionDetection && timeStampLog6.lockChannel != MainServiceTimeStampEnum$MainServiceState.Recording_Motion_Detection && timeStampLog6.lockChannel != MainServiceTimeStampEnum$MainServiceState.MotionDetection_Init) {
                            // Outside the motion-detection states, only PreviewService_Init resets
                            // the controls to preview mode. This clears the overlay, enables
                            // recording, hides pause on API 24 and above, and shows flash when
                            // allowed.
                            if (cameraMainServiceFragment.mainServiceState.lockChannel == MainServiceTimeStampEnum$MainServiceState.PreviewService_Init) {
                                cameraMainServiceFragment.SetButtonsPreviewMode();
                                cameraMainServiceFragment.txtOverlay.setText("");
                                cameraMainServiceFragment.btnRecordCamera.setEnabled(true);
                                if (Build.VERSION.SDK_INT >= 24 && cameraMainServiceFragment.btnPause.getVisibility() == View.VISIBLE) {
                                    cameraMainServiceFragment.btnPause.setVisibility(View.GONE);
                                }
                                if (cameraMainServiceFragment.IsShowFlashIcon) {
                                    cameraMainServiceFragment.btnFlashLight.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // Motion-detection path: reached when the local state is
                            // MotionDetection or the service reports Recording_Motion_Detection or
                            // MotionDetection_Init. The motion button gets its stop text, and
                            // pause is hidden.
                            try {
                                if (cameraMainServiceFragment.mContext == null) {
                                    cameraMainServiceFragment.mContext = cameraMainServiceFragment.getActivity();
                                }
                                cameraMainServiceFragment.btnMotionDetectionCamera.setText(cameraMainServiceFragment.mContext.getResources().getString(R.string.camera_button_motiondetect_stop));
                            } catch (Exception e) {
                                Log.e("BVRUltimateTAG", e.toString());
                            }
                            cameraMainServiceFragment.btnMotionDetectionCamera.setEnabled(true);
                            cameraMainServiceFragment.btnMotionDetectionCamera.setPressed(true);
                            if (Build.VERSION.SDK_INT >= 24 && cameraMainServiceFragment.btnPause.getVisibility() == View.VISIBLE) {
                                cameraMainServiceFragment.btnPause.setVisibility(View.GONE);
                            }
                            // The overlay shows the file name only while the service is actually
                            // recording in motion detection.
                            if (timeStampLog6.lockChannel == MainServiceTimeStampEnum$MainServiceState.Recording_Motion_Detection) {
                                cameraMainServiceFragment.txtOverlay.setText(str2);
                            }
                        }
                    }
                }
                // Reschedules every second whatever path was taken above.
                cameraMainServiceFragment.handler.postDelayed(this, 1000L);
                return;
            case 22:
                // Same structure as case 20, but it drives the motion-detection button, and
                // leftViewId 50 gives Stop while 30 or 10 give the start string.
                CameraMotionDetectionFragment cameraMotionDetectionFragment = (CameraMotionDetectionFragment) this.this$0;
                if (cameraMotionDetectionFragment.act == null) {
                    cameraMotionDetectionFragment.act = cameraMotionDetectionFragment.getActivity();
                }
                if (cameraMotionDetectionFragment.act != null) {
                    if (cameraMotionDetectionFragment.cameraX) {
                        NalUnitUtil$H265Sei3dRefDisplayInfoData timeStampLogCameraX2 = new NalUnitUtil$H265Sei3dRefDisplayInfoData("", (byte) 5);
                        if (cameraMotionDetectionFragment.mShouldUnbind.get() && cameraMotionDetectionFragment.mBoundCameraXService != null) {
                            timeStampLogCameraX2 = cameraMotionDetectionFragment.mBoundCameraXService.getTimestamp();
                        }
                        try {
                            cameraMotionDetectionFragment.btnMotionDetectionCamera.setEnabled(true);
                            if (CameraXService.IS_ACTIVITY_RUNNING) {
                                int leftViewId = timeStampLogCameraX2.leftViewId;
                                if (leftViewId == 50) {
                                    TextView textView2 = cameraMotionDetectionFragment.btnMotionDetectionCamera;
                                    if (textView2 != null) {
                                        textView2.setText("Stop");
                                    }
                                } else if (leftViewId == 30 || leftViewId == 10) {
                                     TextView textView2 = cameraMotionDetectionFragment.btnMotionDetectionCamera;
                                        if (textView2!= null && textView2.getText() != cameraMotionDetectionFragment.getResources().getString(R.string.camera_fragment_record_start)) {
                                             cameraMotionDetectionFragment.btnMotionDetectionCamera.setText(cameraMotionDetectionFragment.mContext.getResources().getString(R.string.camera_fragment_record_start));
                                        }
                                }
                            }
                        } catch (Exception e2) {
                                Log.e("BVRUltimateTAG", e2.toString());
                        }
                    } else {
                        // Non-CameraX path: default NotConneted state and UpdateGUI, as in case
                        // 15.
                        FileLock timeStampLog7 = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.NotConneted);
                        if (cameraMotionDetectionFragment.mShouldUnbind.get() && cameraMotionDetectionFragment.mBoundService != null) {
                            timeStampLog7 = cameraMotionDetectionFragment.mBoundService.getTimestamp();
                        }
                        cameraMotionDetectionFragment.UpdateGUI(timeStampLog7);
                    }
                }
                cameraMotionDetectionFragment.handler.postDelayed(this, 1000L);
                return;
            case 23:
                // Same structure as case 22, driving the snapshot button, where leftViewId 40
                // gives Stop.
                CameraSnapshotFragment cameraSnapshotFragment = (CameraSnapshotFragment) this.this$0;
                if (cameraSnapshotFragment.act == null) {
                    cameraSnapshotFragment.act = cameraSnapshotFragment.getActivity();
                }
                if (cameraSnapshotFragment.act != null) {
                    if (cameraSnapshotFragment.cameraX) {
                        NalUnitUtil$H265Sei3dRefDisplayInfoData timeStampLogCameraX3 = new NalUnitUtil$H265Sei3dRefDisplayInfoData("", (byte) 5);
                        if (cameraSnapshotFragment.mShouldUnbind.get() && cameraSnapshotFragment.mBoundCameraXService != null) {
                            timeStampLogCameraX3 = cameraSnapshotFragment.mBoundCameraXService.getTimestamp();
                        }
                        try {
                            cameraSnapshotFragment.btnSnapshotCamera.setEnabled(true);
                            if (CameraXService.IS_ACTIVITY_RUNNING) {
                                int leftViewId = timeStampLogCameraX3.leftViewId;
                                if (leftViewId == 40) {
                                    TextView textView3 = cameraSnapshotFragment.btnSnapshotCamera;
                                    if (textView3 != null) {
                                        textView3.setText("Stop");
                                    }
                                } else if (leftViewId == 30 || leftViewId == 10) {
                                     TextView textView3 = cameraSnapshotFragment.btnSnapshotCamera;
                                        if (textView3!= null && textView3.getText() != cameraSnapshotFragment.getResources().getString(R.string.camera_fragment_record_start)) {
                                             cameraSnapshotFragment.btnSnapshotCamera.setText(cameraSnapshotFragment.mContext.getResources().getString(R.string.camera_fragment_record_start));
                                        }
                                }
                            }
                        } catch (Exception e3) {
                            Log.e("BVRUltimateTAG", e3.toString());
                        }
                    } else {
                        FileLock timeStampLog8 = new FileLock(8, "", MainServiceTimeStampEnum$MainServiceState.NotConneted);
                        if (cameraSnapshotFragment.mShouldUnbind.get() && cameraSnapshotFragment.mBoundService != null) {
                            timeStampLog8 = cameraSnapshotFragment.mBoundService.getTimestamp();
                        }
                        cameraSnapshotFragment.UpdateGUI(timeStampLog8);
                    }
                }
                cameraSnapshotFragment.handler.postDelayed(this, 1000L);
                return;
            case 24:
                // CameraX-only refresh. It copies the service's leftViewId into mainServiceState
                // and drives the three buttons from it: 20, 50 or 40 turn the record, motion or
                // snapshot button respectively to Stop, and 30 sets all three to Start.
                CameraXMainServiceFragment cameraXMainServiceFragment = (CameraXMainServiceFragment) this.this$0;
                if (cameraXMainServiceFragment.act == null) {
                    cameraXMainServiceFragment.act = cameraXMainServiceFragment.getActivity();
                }
                if (cameraXMainServiceFragment.act != null) {
                    NalUnitUtil$H265Sei3dRefDisplayInfoData timeStampLogCameraX4 = new NalUnitUtil$H265Sei3dRefDisplayInfoData("", (byte) 5);
                    if (cameraXMainServiceFragment.mShouldUnbind.get() && cameraXMainServiceFragment.mBoundService != null) {
                        timeStampLogCameraX4 = cameraXMainServiceFragment.mBoundService.getTimestamp();
                    }
                    int leftViewId = timeStampLogCameraX4.leftViewId;
                    // Stored before the branches, so the log line for an unknown id reports the
                    // value read this tick.
                    cameraXMainServiceFragment.mainServiceState.leftViewId = leftViewId;
                    if (leftViewId == 20) {
                        cameraXMainServiceFragment.btnRecordCamera.setEnabled(true);
                        cameraXMainServiceFragment.btnRecordCamera.setText("Stop");
                        cameraXMainServiceFragment.btnRecordCamera.setPressed(true);
                    } else if (leftViewId == 50) {
                        cameraXMainServiceFragment.btnMotionDetectionCamera.setEnabled(true);
                        cameraXMainServiceFragment.btnMotionDetectionCamera.setText("Stop");
                        cameraXMainServiceFragment.btnMotionDetectionCamera.setPressed(true);
                    } else if (leftViewId == 40) {
                        cameraXMainServiceFragment.btnSnapshotCamera.setEnabled(true);
                        cameraXMainServiceFragment.btnSnapshotCamera.setText("Stop");
                        cameraXMainServiceFragment.btnSnapshotCamera.setPressed(true);
                    } else if (leftViewId == 30) {
                            cameraXMainServiceFragment.btnRecordCamera.setEnabled(true);
                            cameraXMainServiceFragment.btnRecordCamera.setText("Start");
                            cameraXMainServiceFragment.btnRecordCamera.setPressed(true);
                            cameraXMainServiceFragment.btnMotionDetectionCamera.setEnabled(true);
                            cameraXMainServiceFragment.btnMotionDetectionCamera.setText("Start");
                            cameraXMainServiceFragment.btnMotionDetectionCamera.setPressed(true);
                            cameraXMainServiceFragment.btnSnapshotCamera.setEnabled(true);
                            cameraXMainServiceFragment.btnSnapshotCamera.setText("Start");
                            cameraXMainServiceFragment.btnSnapshotCamera.setPressed(true);
                    } else {
                        // Any leftViewId other than 20, 50, 40 or 30 leaves the buttons as they
                        // are and is only logged.
                        Log.e("BVRUltimateTAG","Wrong state:" + cameraXMainServiceFragment.mainServiceState.leftViewId );
                    }
                }
                cameraXMainServiceFragment.handler.postDelayed(this, 1000L);
                return;
            case 25:
                // compareAndSet from false to true lets a capture start only while
                // captureImageLock is clear. While it is set, each request is skipped and noted in
                // the debug log instead of being queued.
                if(((CameraXService)((Manager$11)this.this$0).val$self).captureImageLock.compareAndSet(false, true)) {
                    ((CameraXService)((Manager$11)this.this$0).val$self).CaptureImage();
                }else {
                    ((CameraXService)((Manager$11)this.this$0).val$self).AppendLogDebug("Skipped Image capture:still lock");
                }
                return;
            case 26:
                // Filter failure handling: the Apply button is enabled again so the user can
                // retry, and a failure toast is shown.
                VideoEditorActivity activity6Filter = ((VideoEditorActivity$1) this.this$0).outer;
                activity6Filter.btnApply.setEnabled(true);
                activity6Filter.ToastMe("Applying Filter failed");
                return;
            case 27:
                // This is the same failure handling, reached through FilterListClickListener.
                VideoEditorActivity activity5Filter = (VideoEditorActivity) ((FilterListClickListener) this.this$0).screen;
                activity5Filter.btnApply.setEnabled(true);
                activity5Filter.ToastMe("Applying Filter failed");
                return;
            case 28:
                // Same failure handling as case 26, reached through the same outer activity field.
                VideoEditorActivity activity5Filter2 = ((VideoEditorActivity$1) this.this$0).outer;
                activity5Filter2.btnApply.setEnabled(true);
                activity5Filter2.ToastMe("Applying Filter failed");
                return;
            default:
            // Rebuilds the gallery grid. It detaches the old adapter and layout manager, reads the
            // span count, then creates and wires a new grid layout manager, adapter, scale
            // listener and zoom animator. It then clears selections and any open action mode,
            // installs fresh listeners, and scrolls back to the saved position.
            try {
                 ((GalleryFragment) ((Manager$11$1) this.this$0).this$1).recyclerView.setAdapter(null);
                 ((GalleryFragment) ((Manager$11$1) this.this$0).this$1).recyclerView.setLayoutManager(null);
                // Shared preferences are loaded on demand. The span count falls back to 2 when
                // GridVideoSpanCount was never saved.
                if (((GalleryFragment) ((Manager$11$1) this.this$0).this$1).mSharedPreferences == null) {
                        ((GalleryFragment) ((Manager$11$1) this.this$0).this$1).mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(((GalleryFragment)((Manager$11$1) this.this$0).this$1).mContext);
                }
                ((GalleryFragment) ((Manager$11$1) this.this$0).this$1).spanCount = ((GalleryFragment) ((Manager$11$1) this.this$0).this$1).mSharedPreferences.getInt("GridVideoSpanCount", 2);
                ((GalleryFragment) ((Manager$11$1) this.this$0).this$1).layoutManager = new GridLayoutManager(((GalleryFragment) ((Manager$11$1) this.this$0).this$1).mContext, ((GalleryFragment) ((Manager$11$1) this.this$0).this$1).spanCount);
                ((GalleryFragment) ((Manager$11$1) this.this$0).this$1).recyclerView.setLayoutManager(((GalleryFragment) ((Manager$11$1) this.this$0).this$1).layoutManager);
                ((GalleryFragment) ((Manager$11$1) this.this$0).this$1).mAdapter = new GridAdapter(((GalleryFragment) ((Manager$11$1) this.this$0).this$1).mContext, ((GalleryFragment) ((Manager$11$1) this.this$0).this$1).rootView, ((GalleryFragment) ((Manager$11$1) this.this$0).this$1).mFiles, ((GalleryFragment) ((Manager$11$1) this.this$0).this$1).spanCount, true);
                ((GalleryFragment) ((Manager$11$1) this.this$0).this$1).mAdapter.setHasStableIds(true);
                ((GalleryFragment) ((Manager$11$1) this.this$0).this$1).recyclerView.setAdapter(((GalleryFragment) ((Manager$11$1) this.this$0).this$1).mAdapter);

                        ((GalleryFragment) ((Manager$11$1) this.this$0).this$1).recyclerView.setOnScaleEndListener(new GalleryGridListener((GalleryFragment) ((Manager$11$1) this.this$0).this$1));

                ((GalleryFragment) ((Manager$11$1) this.this$0).this$1).itemAnimator = new ZoomItemAnimator();
                ((GalleryFragment) ((Manager$11$1) this.this$0).this$1).itemAnimator.recyclerView = ((GalleryFragment) ((Manager$11$1) this.this$0).this$1).recyclerView;
                ((GalleryFragment) ((Manager$11$1) this.this$0).this$1).itemAnimator.layoutManager = (GridLayoutManager) ((GalleryFragment) ((Manager$11$1) this.this$0).this$1).itemAnimator.recyclerView.getLayoutManager();
                ((GalleryFragment) ((Manager$11$1) this.this$0).this$1).itemAnimator.recyclerView.setOnScaleGestureListener(((GalleryFragment) ((Manager$11$1) this.this$0).this$1).itemAnimator);
                ((GalleryFragment) ((Manager$11$1) this.this$0).this$1).itemAnimator.recyclerView.setItemAnimator(((GalleryFragment) ((Manager$11$1) this.this$0).this$1).itemAnimator);

                ((GalleryFragment) ((Manager$11$1) this.this$0).this$1).mAdapter.clearSelections();
                // Selections were just cleared, so an open action mode is finished and dropped,
                // and the system bar color goes back to colorPrimary.
                if (((GalleryFragment) ((Manager$11$1) this.this$0).this$1).actionMode != null) {
                    ((GalleryFragment) ((Manager$11$1) this.this$0).this$1).actionMode.finish();
                    ((GalleryFragment) ((Manager$11$1) this.this$0).this$1).actionMode = null;
                    JvmClassMappingKt.setSystemBarColor(((GalleryFragment) ((Manager$11$1) this.this$0).this$1), R.color.colorPrimary);
                }
                ((GalleryFragment) ((Manager$11$1) this.this$0).this$1).recyclerView.setHasFixedSize(true);
                ((GalleryFragment) ((Manager$11$1) this.this$0).this$1).mAdapter.onClickListener = new GalleryGridListener((GalleryFragment) ((Manager$11$1) this.this$0).this$1);
                ((GalleryFragment) ((Manager$11$1) this.this$0).this$1).actionModeCallback = new GalleryFragment$ActionModeCallback((GalleryFragment) ((Manager$11$1) this.this$0).this$1);
                // Position 0 needs no scroll. A scroll failure is logged on its own, since the
                // grid is already rebuilt by this point.
                if (((GalleryFragment) ((Manager$11$1) this.this$0).this$1).position > 0) {
                    try {
                        ((GalleryFragment) ((Manager$11$1) this.this$0).this$1).layoutManager.scrollToPositionWithOffset(((GalleryFragment) ((Manager$11$1) this.this$0).this$1).position);
                    } catch (Exception e4) {
                         Log.e("BVRUltimateTAG", e4.toString());
                    }
                }
            } catch (Exception e5) {
                 // An exception anywhere above is logged and stops the rebuild at that step.
                 // Nothing is rethrown to whoever posted this task.
                 Log.e("BVRUltimateTAG", e5.toString());
            }
                return;
        }
    }

    /**
     * Drains the SequentialExecutor's queue on the calling thread, one task at a time, until the
     * queue is empty. The RUNNING state and the queue are read and changed only while holding the
     * mQueue lock. A worker is considered running from the first locked pass until it finds the
     * queue empty.
     */
    public void workOnQueue() {
        boolean hasStarted = false;
        boolean interrupted = false;
        try {
            while (true) {
                Runnable runnable;
                synchronized (((SequentialExecutor) this.this$0).mQueue) {
                    // Only on the first pass: if another worker is already RUNNING this call
                    // returns and leaves the queue to it. Otherwise it counts a new worker run and
                    // claims the RUNNING state.
                    if (!hasStarted) {
                        if (((SequentialExecutor) this.this$0).mWorkerRunningState == SequentialExecutor$WorkerRunningState.RUNNING) {
                            return;
                        }
                        ((SequentialExecutor) this.this$0).mWorkerRunCount++;
                        ((SequentialExecutor) this.this$0).mWorkerRunningState = SequentialExecutor$WorkerRunningState.RUNNING;
                        hasStarted = true;
                    }
                    // Polling and switching to IDLE on an empty queue happen in the same locked
                    // block. Any thread holding the lock therefore never sees an empty queue while
                    // the state still says RUNNING for a worker about to exit.
                    runnable = (Runnable) ((SequentialExecutor) this.this$0).mQueue.poll();
                    if (runnable == null) {
                        ((SequentialExecutor) this.this$0).mWorkerRunningState = SequentialExecutor$WorkerRunningState.IDLE;
                        return;
                    }
                }
                // The task runs outside the lock; an interrupt flag it leaves is restored on exit
                interrupted |= Thread.interrupted();
                try {
                    runnable.run();
                } catch (RuntimeException e) {
                    // A RuntimeException from a task is logged, and the loop goes on with the next
                    // task. An Error is not caught here and reaches the handler in case 2.
                    Cookie$Companion.e("SequentialExecutor", "Exception while executing runnable " + runnable, e);
                }
            }
        } finally {
            // Sets the interrupt flag again on exit if any task left it set, including when the
            // loop exits through an exception.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * The caller must pair the id with a target of the matching type, because run trusts that
     * pairing when it casts this$0.
     */
    public LiveData$1(Object obj, int i) {
        this.$r8$classId = i;
        this.this$0 = obj;
    }
}
