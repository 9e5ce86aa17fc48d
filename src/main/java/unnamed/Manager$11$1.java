/*
 * Runs one of many unrelated background or UI tasks from a single Runnable, with the integer
 * passed to the constructor choosing which branch of run executes and the Object passed with it
 * serving as that branch's target. The branches cover video re-encoding setup, gallery loading and
 * grid rebuilding, activity shutdown, ad banner setup, audio capture, WebRTC sink wiring, a UDP
 * receive loop, and socket connection, ping and transport-upgrade steps. Some branches hand work
 * to each other: the image-gallery loader posts a second instance of this class to the main
 * looper, and that instance reads its fragment through the first one. Tag 0 falls out of the
 * switch into a reconnect attempt, and any tag above 28 takes the default polling-drain branch.
 */
package unnamed;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaMetadataRetriever;
import android.opengl.EGL14;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.media3.common.util.ListenerSet;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import unnamed.FileLock;

import com.applovin.impl.x4$$ExternalSyntheticBackport1;
import com.selvitro.BVRUltimate.Constants$AdsStatus;
import com.selvitro.BVRUltimate.FileUtil;
import com.selvitro.BVRUltimate.GalleryFragment;
import com.selvitro.BVRUltimate.ImageGalleryFragment;
import com.selvitro.BVRUltimate.ImageGalleryGridListener;
import com.selvitro.BVRUltimate.ImageGalleryFragment$ActionModeCallback;
import com.selvitro.BVRUltimate.MainActivity;
import com.selvitro.BVRUltimate.MainActivity$3;
import com.selvitro.BVRUltimate.MainActivity$4;
import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.MainService$104;
import com.selvitro.BVRUltimate.MainService$78$1;
import com.selvitro.BVRUltimate.MotionDetectionActivity;
import com.selvitro.BVRUltimate.OpenCvLoader;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.RecordMainActivity;
import com.selvitro.BVRUltimate.RecordNowFilterActivity;
import com.selvitro.BVRUltimate.RecordSelfieActivity;
import com.selvitro.BVRUltimate.SnapshotActivity;
import com.selvitro.BVRUltimate.BabyMonitorFragmentConnection;
import com.selvitro.BVRUltimate.SpaceProj.MyViewPager;
import com.selvitro.BVRUltimate.SpaceProj.SpaceVideoActivity;
import com.selvitro.BVRUltimate.SpaceProj.SpaceVideoGalleryAdapter;
import com.selvitro.BVRUltimate.SquareViewItem;
import com.selvitro.BVRUltimate.TvFragment;
import com.selvitro.BVRUltimate.codec.CameraToMpegTest;
import com.selvitro.BVRUltimate.record.AudioCapture;
import com.selvitro.BVRUltimate.webrtccall.WebRTCClient;
import com.selvitro.BVRUltimate.webrtccall.WebRTCClient$ProxyVideoSink;
import com.selvitro.BVRUltimate.zoomablerecycler.GridAdapter;
import com.selvitro.BVRUltimate.zoomablerecycler.ZoomItemAnimator;
import com.selvitro.shader.fragments.VideoFragment;
import com.selvitro.videoeditor.FillMode;
import com.selvitro.videoeditor.Rotation;
import com.selvitro.videoeditor.composer.Mp4Composer;
import com.selvitro.videoeditor.composer.Mp4ComposerEngine;
import com.selvitro.videoeditor.filter.GlFilter;
import com.selvitro.videoeditor.source.FilePathDataSource;
import com.bumptech.glide.Glide$$ExternalSyntheticBUOutline0;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.ActiveResources$ResourceWeakReference;
import com.codetroopers.betterpickers.numberpicker.NumberPickerErrorTextView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import io.socket.client.Manager;
import io.socket.client.SocketIOException;

import io.socket.engineio.client.Socket$ReadyState;
import io.socket.engineio.client.Transport;
import io.socket.engineio.client.transports.Polling;
import io.socket.engineio.parser.Packet;
import io.socket.thread.EventThread;

import java.util.Objects;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import unnamed.ExceptionsKt;

import livekit.org.webrtc.SurfaceViewRenderer;

import me.drakeet.support.toast.ToastCompat;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;

/**
 * Each instance carries exactly one task; the constructor pair (target, tag) must match, since
 * every branch casts the target to the type it expects and a mismatch fails with
 * ClassCastException at run time.
 */
public final class Manager$11$1 implements Runnable
{

    /**
     * The object a branch acts on; its runtime type differs per tag, for example a GalleryFragment
     * for tag 1, another instance of this class for tag 2, and an AudioCapture for tag 15.
     */
    public final Object this$1;
    /**
     * Selects the branch in run; values 0 to 28 have their own case, and anything else reaches the
     * default case.
     */
    public final int $r8$classId;

    public Manager$11$1(Object o, int i) {
        this.$r8$classId = i;
        this.this$1 = o;
    }
    /**
     * Prepares and runs one Mp4Composer job: reads the source's rotation and size, fills unset
     * options with defaults, derives output size and bitrate, runs the engine, then reports
     * success or failure to the listener. Every failure path ends in the nest-method that notifies
     * the listener and shuts down, so the caller never sees an exception from here.
     */
    private void run$com$selvitro$videoeditor$composer$Mp4Composer$2() {
        Mp4Composer composer = (Mp4Composer) this.this$1;
        FilePathDataSource srcDataSource = composer.srcDataSource;
        // A logger is created only when none was supplied, so the engine built next always
        // receives a non-null logger.
        if (composer.logger == null) {
            composer.logger = new Option$1(6);
        }
        composer.engine = new Mp4ComposerEngine(composer.logger);
        // The progress callback is attached before compose is called so progress from the very
        // first frames can be reported.
        composer.engine.progressCallback = new FakeDrag(this, 27);
        // Separate retrievers are opened for rotation and for resolution, and each is released in
        // its own finally block, so a failure reading one property never leaks the other's
        // retriever.
        MediaMetadataRetriever mediaMetadataRetrieverRotation = null;

        // Rotation falls back to 0 when the metadata cannot be read, and to null when it is absent
        Integer videoRotation;
        try {
            try {
                mediaMetadataRetrieverRotation = new MediaMetadataRetriever();
                mediaMetadataRetrieverRotation.setDataSource(srcDataSource.getFileDescriptor());
                // A missing key yields null, which later sends the job to the unsupported-file
                // failure; a read error instead yields 0 and the job continues as if unrotated.
                String extractMetadata = mediaMetadataRetrieverRotation.extractMetadata(24);
                if (extractMetadata != null) {
                    videoRotation = Integer.valueOf(extractMetadata);
                } else {
                    videoRotation = null;
                }
            } catch (IllegalArgumentException e) {
                composer.logger.getClass();
                Log.e("MediaMetadataRetriever", "getVideoRotation IllegalArgumentException", e);
                videoRotation = 0;
            } catch (RuntimeException e) {
                composer.logger.getClass();
                Log.e("MediaMetadataRetriever", "getVideoRotation RuntimeException", e);
                videoRotation = 0;
            } catch (Exception e) {
                composer.logger.getClass();
                Log.e("MediaMetadataRetriever", "getVideoRotation Exception", e);
                videoRotation = 0;
            }
        } finally {
            // Release runs whether or not reading succeeded; its own failure is only logged so it
            // cannot replace the rotation value already chosen.
            if (mediaMetadataRetrieverRotation != null) {
                try {
                    mediaMetadataRetrieverRotation.release();
                } catch (Exception e) {
                    composer.logger.getClass();
                    Log.e("Mp4Composer", "Failed to release mediaMetadataRetriever.", e);
                }
            }

        }


        


            MediaMetadataRetriever mediaMetadataRetrieverResolution = null;
            Size videoResolution = null;
            try {
                mediaMetadataRetrieverResolution = new MediaMetadataRetriever();
                mediaMetadataRetrieverResolution.setDataSource(srcDataSource.getFileDescriptor());
                // Width and height are read as two separate keys; a Size is built only when both
                // are present, otherwise videoResolution stays null and the job fails below.
                String extractMetadata2 = mediaMetadataRetrieverResolution.extractMetadata(18);
                String extractMetadata3 = mediaMetadataRetrieverResolution.extractMetadata(19);
                if (extractMetadata2 != null && extractMetadata3 != null) {
                    // Integer.parseInt throws NumberFormatException on a non-numeric value; it is
                    // a RuntimeException, so the catch below logs it and videoResolution stays
                    // null.
                    videoResolution = new Size(Integer.parseInt(extractMetadata2), Integer.parseInt(extractMetadata3));
                }
            } catch (IllegalArgumentException e) {
                composer.logger.getClass();
                Log.e("MediaMetadataRetriever", "getVideoResolution IllegalArgumentException", e);
            } catch (RuntimeException e) {
                composer.logger.getClass();
                Log.e("MediaMetadataRetriever", "getVideoResolution RuntimeException", e);
            } catch (Exception e) {
                composer.logger.getClass();
                Log.e("MediaMetadataRetriever", "getVideoResolution Exception", e);
            } finally {
                if (mediaMetadataRetrieverResolution != null) {
                    try {
                        mediaMetadataRetrieverResolution.release();
                    } catch (Exception e) {
                        composer.logger.getClass();
                        Log.e("Mp4Composer", "Failed to release mediaMetadataRetriever.", e);
                    }
                }
            }


            // Both values are required; if either is null control skips to the final line and the
            // listener is told the file type is unsupported.
            if (videoResolution != null && videoRotation != null) {
                if (composer.filter == null) {
                    composer.filter = new GlFilter();
                }
                if (composer.fillMode == null) {
                    composer.fillMode = FillMode.PRESERVE_ASPECT_FIT;
                }
                // CUSTOM is rejected before any output size is derived, so the inner CUSTOM check
                // further down is never reached from here.
                if (composer.fillMode == FillMode.CUSTOM) {
                    IllegalAccessException illegalAccessException = new IllegalAccessException("FillMode.CUSTOM must need fillModeCustomItem.");
                    Mp4Composer._$$Nest$mnotifyListenerOfFailureAndShutdown(composer, illegalAccessException);
                    return;
                } else {
                    // An output size chosen by the caller is kept as is; otherwise it is derived
                    // from the source size and the combined rotation.
                    if (composer.outputResolution == null) {
                        if (composer.fillMode == FillMode.CUSTOM) {
                            composer.outputResolution = videoResolution;
                        } else {
                            // The requested rotation and the file's own rotation are summed. For
                            // example a caller rotation of 0 plus a file rotation of 90 gives
                            // ROTATION_90, so a 1920x1080 source produces a 1080x1920 output.
                            Rotation fromInt = Rotation.fromInt(composer.rotation.getRotation() + videoRotation.intValue());
                            if (fromInt != Rotation.ROTATION_90 && fromInt != Rotation.ROTATION_270) {
                                composer.outputResolution = videoResolution;
                            } else {
                                composer.outputResolution = new Size(videoResolution.getHeight(), videoResolution.getWidth());
                            }
                        }
                    }
                    // Time scale is clamped to the range 0.125 to 8.0; a request of 10 becomes 8.0
                    // and a request of 0.05 becomes 0.125, while values inside the range pass
                    // unchanged.
                    float timeScale = composer.timeScale;
                    if (timeScale < 0.125f) {
                        composer.timeScale = 0.125f;
                    } else if (timeScale > 8.0f) {
                        composer.timeScale = 8.0f;
                    }
                    // With no shared EGL context given, EGL_NO_CONTEXT is passed so the engine
                    // gets a defined value rather than null.
                    if (composer.shareContext == null) {
                        composer.shareContext = EGL14.EGL_NO_CONTEXT;
                    }
                    Option$1 logger = composer.logger;
                    composer.rotation.getRotation();
                    logger.getClass();
                    Option$1 logger2 = composer.logger;
                    Objects.toString(Rotation.fromInt(composer.rotation.getRotation() + videoRotation.intValue()));
                    logger2.getClass();
                    Option$1 logger3 = composer.logger;
                    videoResolution.getWidth();
                    videoResolution.getHeight();
                    logger3.getClass();
                    Option$1 logger4 = composer.logger;
                    composer.outputResolution.getWidth();
                    composer.outputResolution.getHeight();
                    logger4.getClass();
                    Option$1 logger5 = composer.logger;
                    Objects.toString(composer.fillMode);
                    logger5.getClass();
                    try {
                        // A negative bitrate means none was set, so one is derived as width times
                        // 7.5 times height of the output; for 1280x720 that is 1280 * 7.5 * 720 =
                        // 6,912,000.
                        if (composer.bitrate < 0) {
                            int width = (int) ((composer.outputResolution.getWidth() * 7.5d) * composer.outputResolution.getHeight());
                            composer.logger.getClass();
                            composer.bitrate = width;
                        }
                        // The same summed rotation used to size the output is passed to the
                        // engine, so frame rotation and output dimensions stay consistent.
                        composer.engine.compose(composer.srcDataSource, composer.destPath, composer.destFileDescriptor, composer.outputResolution, composer.filter, composer.bitrate, composer.mute, Rotation.fromInt(composer.rotation.getRotation() + videoRotation.intValue()), videoResolution, composer.fillMode, composer.timeScale, composer.trimStartMs, composer.trimEndMs, composer.videoFormatMimeType, composer.shareContext);
                    } catch (Exception e) {
                        // Codec exceptions get a distinct log message pointing at size, bitrate
                        // and format settings, but both paths notify failure and return, so the
                        // success steps below never run after an error.
                        if (e instanceof MediaCodec.CodecException) {
                            composer.logger.getClass();
                            Log.e("Mp4Composer", "This devicel cannot codec with that setting. Check width, height, bitrate and video format.", e);
                            Mp4Composer._$$Nest$mnotifyListenerOfFailureAndShutdown(composer, e);
                            return;
                        }
                        composer.logger.getClass();
                        Log.e("Mp4Composer", "Unable to compose the engine", e);
                        Mp4Composer._$$Nest$mnotifyListenerOfFailureAndShutdown(composer, e);
                        return;
                    }
                    // Completion is reported only after compose returns normally; afterwards the
                    // executor is shut down and the engine reference dropped, so this job cannot
                    // be reused.
                    if (composer.listener != null) {
                        composer.engine.getClass();
                        composer.listener.onCompleted();
                    }
                    composer.executorService.shutdown();
                    composer.engine = null;
                    return;
                }
            }
            // Reached only when rotation metadata was absent or resolution could not be read; the
            // message includes the source's string form for diagnosis.
            Mp4Composer._$$Nest$mnotifyListenerOfFailureAndShutdown(composer, new UnsupportedOperationException("File type unsupported, path: " + srcDataSource));

    }

    @Override
    public final void run() {
        // Each case returns on its own except case 0, which breaks out to the reconnect code after
        // the switch.
        switch(this.$r8$classId) {
            case 0:
                break;
            case 1:
                // Loads video files off the UI thread and then posts a UI update to the main
                // looper, keeping file scanning away from the views.
                GalleryFragment galleryFragment = (GalleryFragment) this$1;
                try {
                    // The extension setting defaults to "mp4"; when another extension is chosen,
                    // files with either extension are collected, so mp4 files are always included.
                    String string = galleryFragment.mSharedPreferences.getString("txtextention", "mp4");
                    if (string.equals("mp4")) {
                        galleryFragment.mFiles = FileUtil.findVideoFilesInDirectory(new String[]{"mp4"}, galleryFragment.mContext, galleryFragment.mFileSaveLocation);
                    } else {
                        galleryFragment.mFiles = FileUtil.findVideoFilesInDirectory(new String[]{"mp4", string}, galleryFragment.mContext, galleryFragment.mFileSaveLocation);
                    }
                    new Handler(galleryFragment.mContext.getMainLooper()).post(new LiveData$1(this, 29));
                    return;
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                    return;
                }
            case 2:
                // The target here is the tag-3 instance that posted this one, so the fragment is
                // reached through two levels of this$1.
                ImageGalleryFragment imageGalleryFragment = (ImageGalleryFragment) ((Manager$11$1) this$1).this$1;
                // Reading the size inside its own try means a null file list stops the update
                // after logging, before any view is touched.
                int size = 0;
                try {
                    size = imageGalleryFragment.mFiles.size();
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                    return;
                }
                View view = imageGalleryFragment.rootView;
                try {
                    // The adapter and layout manager are cleared in both branches, so an empty
                    // list shows only the no-items label and a non-empty one always gets freshly
                    // built components.
                    if (size == 0) {
                        view.findViewById(R.id.txtImageGalleryNoItems).setVisibility(View.VISIBLE);
                        imageGalleryFragment.recyclerView.setAdapter(null);
                        imageGalleryFragment.recyclerView.setLayoutManager(null);
                    } else {
                        view.findViewById(R.id.txtImageGalleryNoItems).setVisibility(View.INVISIBLE);
                        imageGalleryFragment.recyclerView.setAdapter(null);
                        imageGalleryFragment.recyclerView.setLayoutManager(null);
                        if (imageGalleryFragment.mSharedPreferences == null) {
                            imageGalleryFragment.mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(imageGalleryFragment.mContext);
                        }
                        // Column count comes from preferences with 3 as the default, and the same
                        // value is given to both the layout manager and the adapter so they agree
                        // on the grid shape.
                        imageGalleryFragment.spanCount = imageGalleryFragment.mSharedPreferences.getInt("GridImageSpanCount", 3);
                        imageGalleryFragment.layoutManager = new GridLayoutManager(imageGalleryFragment.mContext, imageGalleryFragment.spanCount);
                        imageGalleryFragment.recyclerView.setLayoutManager(imageGalleryFragment.layoutManager);
                        imageGalleryFragment.mAdapter = new GridAdapter(imageGalleryFragment.mContext, imageGalleryFragment.rootView, imageGalleryFragment.mFiles, imageGalleryFragment.spanCount, false);
                        imageGalleryFragment.mAdapter.setHasStableIds(true);
                        imageGalleryFragment.recyclerView.setAdapter(imageGalleryFragment.mAdapter);
                        imageGalleryFragment.recyclerView.setOnScaleEndListener(new ImageGalleryGridListener(imageGalleryFragment));
                        // The zoom animator reads the layout manager back from the recycler view,
                        // so it must be created after setLayoutManager above; it is then
                        // registered both as scale-gesture listener and item animator.
                        ZoomItemAnimator zoomItemAnimator = new ZoomItemAnimator();
                        imageGalleryFragment.itemAnimator = zoomItemAnimator;
                        zoomItemAnimator.recyclerView = imageGalleryFragment.recyclerView;
                        zoomItemAnimator.layoutManager = (GridLayoutManager) zoomItemAnimator.recyclerView.getLayoutManager();
                        zoomItemAnimator.recyclerView.setOnScaleGestureListener(zoomItemAnimator);
                        zoomItemAnimator.recyclerView.setItemAnimator(zoomItemAnimator);
                        imageGalleryFragment.recyclerView.setHasFixedSize(true);
                        imageGalleryFragment.mAdapter.onClickListener = new ImageGalleryGridListener(imageGalleryFragment);
                        imageGalleryFragment.actionModeCallback = new ImageGalleryFragment$ActionModeCallback(imageGalleryFragment);
                    }
                    // A saved position restores scrolling; position 0 needs no scroll, and a
                    // scroll failure is logged without undoing the grid already shown.
                    if (imageGalleryFragment.position > 0) {
                        try {
                            imageGalleryFragment.layoutManager.scrollToPositionWithOffset(imageGalleryFragment.position);
                        } catch (Exception e) {
                            Log.e("BVRUltimateTAG", e.toString());
                        }
                    }
                    return;
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                    return;
                }
            case 3:
                ImageGalleryFragment imageFragment = (ImageGalleryFragment) this.this$1;
                try {
                    // Only jpg files are collected; the scan runs on this thread and the grid
                    // rebuild is posted to the main looper as a tag-2 instance that wraps this
                    // one.
                    imageFragment.mFiles = FileUtil.findImageFilesInDirectory(new String[]{"jpg"}, imageFragment.mContext, imageFragment.mFileSaveLocation);
                    new Handler(imageFragment.mContext.getMainLooper()).post(new Manager$11$1(this, 2));
                    return;
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                    return;
                }
            case 4:
                ((MainActivity) this$1).finish();
                return;
            case 5:
                // The service is taken from the holder's lockChannel field, and the overlay text
                // change is attempted with any error written to the service's own error log
                // instead of being thrown.
                MainService mainService = (MainService) ((FileLock) this$1).lockChannel;
                try {
                    mainService.txtoverlay.setText("HDR selected");
                    return;
                } catch (Exception e) {
                    String exc = e.toString();
                    MainService instance = MainService.instance;
                    mainService.AppendLogError(exc);
                    return;
                }
            case 6:
                ((MotionDetectionActivity) ((BabyMonitorFragmentConnection) this.this$1).this$0).finish();
                return;
            case 7:
                ((RecordMainActivity) ((BabyMonitorFragmentConnection) this.this$1).this$0).finish();
                return;
            case 8:
                ((RecordNowFilterActivity) ((BabyMonitorFragmentConnection) this.this$1).this$0).finish();
                return;
            case 9:
                ((RecordSelfieActivity) ((BabyMonitorFragmentConnection) this.this$1).this$0).finish();
                return;
            case 10:
                ((SnapshotActivity) ((BabyMonitorFragmentConnection) this.this$1).this$0).finish();
                return;
            case 11:
                MainService$78$1 stateHolder = (MainService$78$1) this.this$1;
                SpaceVideoActivity spaceVideoActivity = (SpaceVideoActivity) stateHolder.this$1;
                // The requested page index is clamped to the last file; with 5 files and a
                // requested index of 7, the pager opens at index 4.
                int i = stateHolder.val$State;
                ArrayList files = spaceVideoActivity.mFiles;
                // With no files there is nothing to page through, so the activity closes instead
                // of building an empty pager.
                if (files == null || files.size() < 1) {
                    spaceVideoActivity.finish();
                    return;
                }
                if (i >= spaceVideoActivity.mFiles.size()) {
                    i = spaceVideoActivity.mFiles.size() - 1;
                }
                MyViewPager myViewPager = (MyViewPager) spaceVideoActivity.findViewById(R.id.view_pager);
                ArrayList adapterFiles = spaceVideoActivity.mFiles;
                // The adapter's fields are set one by one before it is attached; several are first
                // given defaults and then overwritten from the activity, such as IsHuawei and
                // supportsEs2.
                SpaceVideoGalleryAdapter spaceVideoGalleryAdapter = new SpaceVideoGalleryAdapter();
                spaceVideoGalleryAdapter.TAG = "BVRUltimateTAG";
                spaceVideoGalleryAdapter.IsTextHide = true;
                spaceVideoGalleryAdapter.IsHuawei = false;
                spaceVideoGalleryAdapter.onClickListener = null;
                spaceVideoGalleryAdapter.supportsEs2 = true;
                spaceVideoGalleryAdapter.mFiles = adapterFiles;
                spaceVideoGalleryAdapter.mContext = spaceVideoActivity;
                spaceVideoGalleryAdapter.mPosition = i;
                spaceVideoGalleryAdapter.IsHuawei = ExceptionsKt.CheckIfHuawei();
                spaceVideoGalleryAdapter.mLayoutInflater = (LayoutInflater) spaceVideoActivity.getSystemService("layout_inflater");
                spaceVideoGalleryAdapter.supportsEs2 = spaceVideoActivity.supportsEs2;
                spaceVideoGalleryAdapter.onClickListener = new FakeDrag((Object) spaceVideoActivity, 17);
                myViewPager.setAdapter(spaceVideoGalleryAdapter);
                myViewPager.setCurrentItem(i);
                ((Toolbar) spaceVideoActivity.findViewById(R.id.toolbarspacevideo)).setTitle(((SquareViewItem) spaceVideoActivity.mFiles.get(i)).FileName);
                return;
            case 12:
                SpaceVideoActivity adActivity = (SpaceVideoActivity) this.this$1;
                adActivity.adView = new AdView(adActivity);
                // One ad unit ID is used when the ads status is Real and the other for every other
                // status.
                if (adActivity.mAdsTestStatus == Constants$AdsStatus.Real) {
                    adActivity.adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                } else {
                    adActivity.adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
                }
                // Existing children are removed first so running this again does not stack a
                // second banner in the container.
                adActivity.adContainerView.removeAllViews();
                adActivity.adContainerView.addView(adActivity.adView);
                Display defaultDisplay = adActivity.getWindowManager().getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                defaultDisplay.getMetrics(displayMetrics);
                // The adaptive banner width is given in dp, computed as pixel width over density;
                // 1080 px at density 2.625 gives 411 dp after truncation.
                AdSize currentOrientationAnchoredAdaptiveBannerAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(adActivity, (int) (displayMetrics.widthPixels / displayMetrics.density));
                adActivity.adView.setAdSize(currentOrientationAnchoredAdaptiveBannerAdSize);
                return;
            case 13:
                ((TvFragment) this$1).RestartAdapter();
                throw null;
            case 14:
                try {
                    // On API level 25 the message uses ToastCompat with a bad-token listener;
                    // other levels use a plain Toast. Both paths schedule a follow-up task one
                    // second later that receives the toast.
                    if (Build.VERSION.SDK_INT == 25) {
                        ToastCompat toastCompat = ToastCompat.makeText((Context) ((PendingPair) this$1).second, (CharSequence) "Action not needed  for this model", 0);
                        toastCompat.setBadTokenListener(new Glide$$ExternalSyntheticBUOutline0(7));
                        toastCompat.show();
                        new Handler().postDelayed(new MainActivity$3(toastCompat, 10), 1000L);
                        return;
                    }
                    Toast toast = Toast.makeText((Context) ((PendingPair) this$1).second, (CharSequence) "Action not needed  for this model", 0);
                    toast.show();
                    new Handler().postDelayed(new MainActivity$4(toast, 10), 1000L);
                    return;
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                    return;
                }
            case 15:
                // Reads audio until isStopRecord is set; each pass allocates a fresh buffer so the
                // array handed to the consumer is not overwritten by the next read on this thread.
                while (!((AudioCapture) this.this$1).isStopRecord) {
                    try {
                        byte[] buffer = new byte[((AudioCapture) this.this$1).bufferSize];
                        int read = ((AudioCapture) this.this$1).audioRecord.read(buffer, 0, ((AudioCapture) this.this$1).bufferSize);
                        // Data is forwarded only when some bytes were read and a listener exists,
                        // and only while neither the audio nor the video stop flag is set.
                        if (read > 0 && ((AudioCapture) this.this$1).captureListener != null) {
                            CameraToMpegTest cameraToMpegTest = (CameraToMpegTest) ((AudioCapture) this.this$1).captureListener.f$0;
                            try {
                                if (!OpenCvLoader.audioStop && !OpenCvLoader.videoStop) {
                                    cameraToMpegTest.setPcmSource(read, buffer);
                                }
                            } catch (Throwable e) {
                                Log.e("BVRUltimateTAG", "setPcmRecordListener:" + e.toString());
                            }
                        }
                        // The 10 ms pause after each read keeps the loop from spinning when read
                        // returns nothing.
                        SystemClock.sleep(10L);
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG", e.toString());
                        ((AudioCapture) this.this$1).isStopRecord = true;
                        return;
                    }
                }
                return;
            case 16:
                try {
                    // The first sink flag is true only when phone-side motion is off, remote
                    // motion is on, the stream is direct and no snapshot is requested; every other
                    // combination gets the flag false.
                    if (!((WebRTCClient) this.this$1).isMotionWebRTCPhone && ((WebRTCClient) this.this$1).isMotionWebRTCRemote && ((WebRTCClient) this.this$1).IsDirectStream && !((WebRTCClient) this.this$1).IsWebRTCSnap) {
                        ((WebRTCClient) this.this$1).remoteVideoSink = new WebRTCClient$ProxyVideoSink((WebRTCClient) this.this$1, true, false, true);
                    } else {
                        ((WebRTCClient) this.this$1).remoteVideoSink = new WebRTCClient$ProxyVideoSink((WebRTCClient) this.this$1, false, false, true);
                    }
                    // The track is connected and enabled only when a view exists; without one the
                    // sink is still created but not attached.
                    if (((WebRTCClient) this.this$1).remoteVideoView != null) {
                        ((WebRTCClient) this.this$1).remotevideoTrack.addSink(((WebRTCClient) this.this$1).remoteVideoSink);
                        ((WebRTCClient) this.this$1).remotevideoTrack.setEnabled(true);
                        WebRTCClient$ProxyVideoSink proxyVideoSink = ((WebRTCClient) this.this$1).remoteVideoSink;
                        SurfaceViewRenderer surfaceViewRenderer = ((WebRTCClient) this.this$1).remoteVideoView;
                        // The target view is assigned while holding the sink's monitor, so code
                        // that synchronizes on the sink sees the change consistently.
                        synchronized (proxyVideoSink) {
                            proxyVideoSink.target = surfaceViewRenderer;
                        }
                    } else {
                        Log.e("BVRUltimateTAG", "Remote Video View is null");
                    }
                    return;
                } catch (Exception e) {
                    x4$$ExternalSyntheticBackport1.m(e, x4$$ExternalSyntheticBackport1.m(" ::", e), "BVRUltimateTAG");
                    return;
                }
            case 17:
                // The ListenerSet here holds a UDP socket, a receive packet and a handler in
                // reused fields; the loop runs while its released field stays true.
                MainService$104 udpListener = (MainService$104) ((ListenerSet) this$1).releasedLock;
                ListenerSet listenerSet = (ListenerSet) this$1;
                while (listenerSet.released) {
                    try {
                        // receive blocks until a datagram arrives; closing the socket makes it
                        // throw IOException, which is the expected way this loop stops.
                        if (((DatagramSocket) listenerSet.listeners) != null) {
                            ((DatagramSocket) listenerSet.listeners).receive((DatagramPacket) listenerSet.flushingEvents);
                        }
                        long currentTimeMillis = System.currentTimeMillis();
                    } catch (IOException e) {
                        Log.e("BVRUltimateTAG", "UDPPacket reception failed! thread stop - and it is OK");
                        listenerSet.stopUDPSocket();
                        return;
                    }
                    // A zero-length packet is skipped; otherwise only the received length of the
                    // buffer is turned into text, using the platform default charset.
                    if (((DatagramPacket) listenerSet.flushingEvents) != null && ((DatagramPacket) listenerSet.flushingEvents).getLength() != 0) {
                        byte[] data = ((DatagramPacket) listenerSet.flushingEvents).getData();
                        String message = new String(data, 0, ((DatagramPacket) listenerSet.flushingEvents).getLength());
                        // With throwsWhenUsingWrongThread false, unmatched messages are passed to
                        // the Wear OS handler unless the service is a viewer, while
                        // "IAmClientPleaseConnect" is ignored. With it true, only the three
                        // control messages are acted on.
                        if (!listenerSet.throwsWhenUsingWrongThread) {
                            if (message.equals("IAmServerPleaseConnect")) {
                                udpListener.onRemoteConnectRequest(((DatagramPacket) listenerSet.flushingEvents).getAddress().getHostAddress());
                            } else if (!message.equals("IAmClientPleaseConnect")) {
                                if (message.equals("Discovery_Request")) {
                                    udpListener.onDiscoveryRequest(((DatagramPacket) listenerSet.flushingEvents).getAddress().getHostAddress());
                                } else if (message.equals("IAmServerCLOSECONNECTION")) {
                                    udpListener.onRemoteCloseConnectionRequest();
                                } else if (!udpListener.this$0.IsViewer) {
                                    udpListener.this$0.ProcessIncomingWearOSMessage(message);
                                }
                            }
                        } else if (message.equals("IAmServerPleaseConnect")) {
                            udpListener.onRemoteConnectRequest(((DatagramPacket) listenerSet.flushingEvents).getAddress().getHostAddress());
                        } else if (message.equals("Discovery_Request")) {
                            udpListener.onDiscoveryRequest(((DatagramPacket) listenerSet.flushingEvents).getAddress().getHostAddress());
                        } else if (message.equals("IAmServerCLOSECONNECTION")) {
                            udpListener.onRemoteCloseConnectionRequest();
                        }
                        ((DatagramPacket) listenerSet.flushingEvents).getLength();
                        ((DatagramPacket) listenerSet.flushingEvents).getAddress().getHostAddress();
                        ((DatagramPacket) listenerSet.flushingEvents).getPort();
                        // receive shrinks the packet length to the last datagram size, so it is
                        // reset to 1024; otherwise after a 14-byte message every later datagram
                        // would be cut to 14 bytes.
                        DatagramPacket datagramPacket = (DatagramPacket) listenerSet.flushingEvents;
                        if (datagramPacket != null) {
                            datagramPacket.setLength(1024);
                        }
                    }
                }
                return;
            case 18:
                ((VideoFragment) this.this$1).blockRearCache.set(false);
                return;
            case 19:
                run$com$selvitro$videoeditor$composer$Mp4Composer$2();
                return;
            case 20:
                ((RequestManager) this.this$1).lifecycle.addListener((RequestManager) this.this$1);
                return;
            case 21:
                // Waits on the reference queue held in this object's field and hands each dequeued
                // weak reference to the cleanup method; the loop has no exit.
                Dispatcher dispatcher = (Dispatcher) this.this$1;
                while (true) {
                    try {
                        dispatcher.cleanupActiveReference((ActiveResources$ResourceWeakReference) ((ReferenceQueue) dispatcher.runningAsyncCalls).remove());
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            case 22:
                NumberPickerErrorTextView numberPickerErrorTextView = (NumberPickerErrorTextView) this.this$1;
                // Any pending hide callback is removed first so it cannot fire while or after the
                // fade-out runs.
                numberPickerErrorTextView.fadeInEndHandler.removeCallbacks(numberPickerErrorTextView.hideRunnable);
                Animation loadAnimation = AnimationUtils.loadAnimation(numberPickerErrorTextView.getContext(), android.R.anim.fade_out);
                loadAnimation.setAnimationListener(new NumberPickerErrorTextView$3(numberPickerErrorTextView));
                numberPickerErrorTextView.startAnimation(loadAnimation);
                return;
            case 23:
                // Rethrows the held exception wrapped in a RuntimeException on whatever thread
                // runs this.
                throw new RuntimeException((Exception) this.this$1);
            case 24:
                Logger managerLogger = Manager.logger;
                Manager$1$4 connectTask = (Manager$1$4) this.this$1;
                // Handles a connect timeout: logs the timeout value, drops the open subscription
                // so a late open is ignored, schedules a socket task on the event thread, and
                // emits "error" on the engine socket and "connect_timeout" with the timeout value
                // on the manager.
                long timeout = connectTask.val$timeout;
                managerLogger.fine(String.format("connect attempt timed out after %d", Long.valueOf(timeout)));
                connectTask.val$openSub.destroy();
                io.socket.engineio.client.Socket timedOutSocket = connectTask.val$socket;
                timedOutSocket.getClass();
                EventThread.exec(new io.socket.engineio.client.Socket$2(timedOutSocket, 6));
                timedOutSocket.emit("error", new SocketIOException("timeout"));
                connectTask.val$self.emitAll("connect_timeout", Long.valueOf(timeout));
                return;
            case 25:
                io.socket.engineio.client.Socket socket = ((io.socket.engineio.client.Socket$2) this.this$1).this$0;
                // A ping timeout closes the socket only if it is not already closed, so a second
                // timeout does not close twice.
                if (socket.readyState != Socket$ReadyState.CLOSED) {
                    socket.onClose("ping timeout", null);
                    return;
                }
                return;
            case 26:
                io.socket.engineio.client.Socket pingSocket = ((io.socket.engineio.client.Socket$2) this.this$1).this$0;
                Logger socketLogger = io.socket.engineio.client.Socket.logger;
                // The message string is built only when FINE logging is enabled, avoiding the
                // concatenation otherwise.
                if (socketLogger.isLoggable(Level.FINE)) {
                    socketLogger.fine("writing ping packet - expecting pong within " + pingSocket.pingTimeout + "ms");
                }
                EventThread.exec(new io.socket.engineio.client.Socket$2(pingSocket, 3));
                // The ping task is queued on the event thread first, then the socket's helper is
                // called with the ping timeout.
                io.socket.engineio.client.Socket._access$000(pingSocket, pingSocket.pingTimeout);
                return;
            case 27:
                ((io.socket.engineio.client.Socket$2) this.this$1).this$0.emit("ping");
                return;
            case 28:
                final io.socket.engineio.client.Socket$7 probe = (io.socket.engineio.client.Socket$7) ((Socket$19) this.this$1).val$fn;
                // The probe proceeds only if it has not failed and the socket is not closed;
                // otherwise nothing changes and the current transport remains in use.
                if (!probe.val$failed[0]) {
                    Socket$ReadyState socket$ReadyState = Socket$ReadyState.CLOSED;
                    Socket$ReadyState socket$ReadyState2 = probe.val$self.readyState;
                    if (socket$ReadyState2 != socket$ReadyState) {
                        io.socket.engineio.client.Socket.logger.fine("changing transport and sending upgrade packet");
                        // Cleanup runs before the switch, then the new transport is installed and
                        // an upgrade packet is queued on the event thread for that transport.
                        probe.val$cleanup[0].run();
                        io.socket.engineio.client.Socket._access$700(probe.val$self, probe.val$transport[0]);
                        Packet packet = new Packet("upgrade", null);
                        Transport transport = probe.val$transport[0];
                        Packet[] packetArr = {packet};
                        transport.getClass();
                        EventThread.exec(new Manager$1(13, transport, packetArr));
                        probe.val$self.emit("upgrade", probe.val$transport[0]);
                        // The probe's transport slot is cleared and upgrading is set false before
                        // flush, so flush runs with the upgrade already marked finished.
                        probe.val$transport[0] = null;
                        probe.val$self.upgrading = false;
                        probe.val$self.flush();
                        return;
                    }
                    return;
                }
                return;
            default:
                // Covers every tag above 28: marks the polling transport writable again and emits
                // "drain" so listeners can send queued data.
                Polling polling = (Polling) this.this$1;
                polling.writable = true;
                polling.emit("drain");
                return;
        }
        // Reached only from tag 0; skipReconnect is checked before and again after emitting the
        // attempt events, so a listener reacting to those events can still stop this attempt.
        Manager manager = (Manager) ((Manager$11) this.this$1).val$self;
        if (manager.skipReconnect) {
            return;
        }
        Manager.logger.fine("attempting reconnect");
        // The current backoff attempt count is sent with both "reconnect_attempt" and
        // "reconnecting".
        int attempts = manager.backoff.attempts;
        manager.emitAll("reconnect_attempt", attempts);
        manager.emitAll("reconnecting", attempts);
        if (manager.skipReconnect) {
            return;
        }
        ConnectionPool connectionPool = new ConnectionPool(this, 16);
        // The reconnect step itself is queued on the event thread with a callback built around
        // this runnable, so it runs in the socket library's event order.
        EventThread.exec(new Manager$1(0, manager, connectionPool));
    }
}
