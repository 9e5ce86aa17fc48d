/*
 * Runs a camera screen that shows a live preview, saves photos and records video with audio into
 * MediaStore. onCreate wires both buttons to onClick, gets the provider future and registers
 * CameraProviderReadyListener on it with the main executor. startCamera clears earlier bindings
 * and builds one preview, one photo and one video use case. It binds them in two pipelines that
 * share the preview and video instances, then starts a fresh lifecycle owner. onClick reads
 * imageCapture, videoCapture and recording, so its photo and record paths depend on startCamera
 * having assigned those fields first.
 */
package com.selvitro.BVRUltimate;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import androidx.camera.view.PreviewView;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.BitRateSetting;
import unnamed.BitrateChangeStrategy;
import unnamed.BitrateLogLevel;
import unnamed.CameraAttachment;
import unnamed.CameraCaptureRequest;
import unnamed.CameraPipelineConfig;
import unnamed.CameraProviderReadyListener;
import unnamed.CameraSessionProvider;
import unnamed.CameraSourceSelector;
import unnamed.CameraXFeature;
import unnamed.ContextCompatHelper;
import unnamed.EmptyTracker;
import unnamed.FloatPair;
import unnamed.FrameRateSetting;
import unnamed.ImmutableConfig;
import unnamed.LensFacingFilter;
import unnamed.LifecycleState;
import unnamed.ListPair2;
import unnamed.ViewTransform;
import unnamed.MediaStoreOptionsWrapper;
import unnamed.PendingRecordingSession;
import unnamed.PhotoCaptureConfig;
import unnamed.PhotoOutputOptions;
import unnamed.PhotoSavedListener;
import unnamed.PreviewBuilder;
import unnamed.QualityChooser;
import unnamed.RecordOptionsBuilder;
import unnamed.RecordingEventListener;
import unnamed.RecordingHandle;
import unnamed.RecordingSpec;
import unnamed.RegistryLifecycleOwner;
import unnamed.SessionOwner;
import unnamed.SessionSettings;
import unnamed.SessionSettingsBuilder;
import unnamed.TaskFuture;
import unnamed.UseCaseGroupBuilder;
import unnamed.VideoCaptureConfigBuilder;
import unnamed.VideoCaptureDefaults;
import unnamed.VideoCaptureUseCase;
import unnamed.VideoQuality;
import unnamed.VideoUseCaseConfig;

public class MainActivityTemp extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;

    public Button recordButton;
    public Button captureButton;

    public PreviewView previewView;

    /**
     * Holds the future from CameraSessionProvider.getInstance in onCreate; the ready listener is
     * attached to it there.
     */
    public TaskFuture cameraProvider;
    /**
     * Assigned only in startCamera; the capture button path calls takePicture on it.
     */
    public CameraXFeature imageCapture;
    public VideoCaptureUseCase videoCapture = null;
    /**
     * Its null state is what onClick uses to choose between starting a new recording and stopping
     * the current one.
     */
    public RecordingHandle recording = null;
    /**
     * Replaced on every startCamera call; both pipelines are bound to this owner and follow its
     * lifecycle state.
     */
    public RegistryLifecycleOwner lifecycleOwner = null;

    /**
     * Each call rebuilds everything from scratch, so the use case objects stored in fields by an
     * earlier call are replaced.
     */
    public final void startCamera(CameraSessionProvider cameraProvider) {
        // Drops every previous binding first, so calling this again does not stack new pipelines
        // on top of old ones.
        cameraProvider.unbindAll();

        lifecycleOwner = new RegistryLifecycleOwner();

        // The two selectors differ only in the LensFacingFilter value, 1 for backSource and 0 for
        // frontSource, and each filter set holds that single filter.
        LinkedHashSet backFilters = new LinkedHashSet<>();
        backFilters.add(new LensFacingFilter(1));
        CameraSourceSelector backSource = new CameraSourceSelector(backFilters, null, null);
        LinkedHashSet frontFilters = new LinkedHashSet<>();
        frontFilters.add(new LensFacingFilter(0));
        CameraSourceSelector frontSource = new CameraSourceSelector(frontFilters, null, null);

        // A single preview use case renders into previewView and is added to both use case groups
        // below.
        CameraAttachment cameraAttachment = new PreviewBuilder().build();
        cameraAttachment.setSurfaceProvider(previewView.getSurfaceProvider());

        CameraCaptureRequest cameraCaptureRequestBuilder = new CameraCaptureRequest();
        cameraCaptureRequestBuilder.config.insertOption(PhotoCaptureConfig.CAPTURE_MODE_OPTION, Integer.valueOf(1));
        imageCapture = cameraCaptureRequestBuilder.build();


        // VIDEO CAPTURE CONFIG -------------------------------------------------------------------
        BitRateSetting videoCaptureBitRate = SessionOwner.DEFAULT_BIT_RATE;
        FrameRateSetting videoCaptureFrameRate = SessionOwner.DEFAULT_FRAME_RATE;
        BitrateChangeStrategy videoCaptureBitrateChangeStrategy = SessionOwner.DEFAULT_CHANGE_STRATEGY;
        BitrateLogLevel videoCaptureBitrateChangeLogLevel = SessionOwner.DEFAULT_LOG_LEVEL;
        List videoCaptureInputElements = Collections.EMPTY_LIST;
        SessionSettingsBuilder videoCaptureFinalBuilder = SessionOwner.DEFAULT_SETTINGS.toBuilder();

        // Copies the default video spec and replaces only its quality chooser with one built from
        // VideoQuality.PREFERRED; mode, level and name carry over unchanged.
        QualityChooser qualityChooser = QualityChooser.from(VideoQuality.PREFERRED);
        RecordingSpec videoSpec = videoCaptureFinalBuilder.videoSpec;
        // Dereferences the default quality so that a null value throws here, before the new spec
        // is built.
        videoSpec.quality.getClass();
        byte b = videoSpec.mode;
        int i = videoSpec.level;
        String str = videoSpec.name;
        videoCaptureFinalBuilder.videoSpec = new RecordingSpec(qualityChooser, b, i, str);
        // The settings pair the new spec with the builder's base; SessionOwner then combines them
        // with the default bit-rate, frame-rate, change strategy and log level.
        SessionSettings finalBuilder = new SessionSettings(videoCaptureFinalBuilder.videoSpec, videoCaptureFinalBuilder.base);
        SessionOwner vcConf = new SessionOwner(finalBuilder, videoCaptureBitRate,
              videoCaptureBitRate,
              videoCaptureFrameRate,
              videoCaptureBitrateChangeStrategy,
              videoCaptureBitrateChangeLogLevel);
        // --------------------------------------------------
        VideoCaptureDefaults videoCaptureBuilder = VideoCaptureUseCase.DEFAULT_CONFIG;
        // The video use case is built from options derived from vcConf.
        VideoCaptureConfigBuilder qualitySelector = new VideoCaptureConfigBuilder(vcConf);
        VideoUseCaseConfig config = new VideoUseCaseConfig(ImmutableConfig.from(qualitySelector.options));
        videoCapture = new VideoCaptureUseCase(config);

        // The first group holds all three use cases: preview, video and photo.
        UseCaseGroupBuilder useCaseGroupBuilder = new UseCaseGroupBuilder();
        useCaseGroupBuilder.addUseCase(cameraAttachment);
        useCaseGroupBuilder.addUseCase(videoCapture);
        useCaseGroupBuilder.addUseCase(imageCapture);
        ListPair2 useCaseGroup = useCaseGroupBuilder.build();

        // A zero offset with scale 1 on both axes leaves the first pipeline's frames unmoved and
        // at full size.
        FloatPair offsetForFramesOrder = new FloatPair(
                                                 0f, 0f
        );
        ViewTransform viewTransform = new ViewTransform(
              1f,
              offsetForFramesOrder,
              new FloatPair(
                                                    1f, 1f
              ),
              0f,
              0f,
              -1,
              0
        );

        CameraPipelineConfig primaryCameraPipeline = new CameraPipelineConfig(backSource, useCaseGroup, viewTransform, lifecycleOwner);

        // The second group reuses the same preview and video instances but leaves out
        // imageCapture, so photos are bound only through the first pipeline.
        UseCaseGroupBuilder useCaseGroupBuilder2 = new UseCaseGroupBuilder();
        useCaseGroupBuilder2.addUseCase(cameraAttachment);
        useCaseGroupBuilder2.addUseCase(videoCapture);
        ListPair2 useCaseGroup2 = useCaseGroupBuilder2.build();


        // The second pipeline's frames are scaled to 0.33333334f on both axes and shifted by
        // 0.56666666f on one axis and -0.56666666f on the other.
        FloatPair offsetForFramesOrder2 = new FloatPair(
              0.56666666f,-0.56666666f
        );
        float scale2 = 0.33333334f;
        FloatPair scaleForFramesOrder2 = new FloatPair(
              scale2, scale2);
        ViewTransform viewTransform3 = new ViewTransform(
              1f,
              offsetForFramesOrder2,
              scaleForFramesOrder2,
              0f,
              0f,
              -1,
              0
        );
        CameraPipelineConfig secondaryCameraPipeline = new CameraPipelineConfig(frontSource, useCaseGroup2, viewTransform3, lifecycleOwner);

        // Both pipelines are bound in one call, the backSource pipeline first and the frontSource
        // pipeline second.
        cameraProvider.bindGroups(EmptyTracker.of(primaryCameraPipeline, secondaryCameraPipeline));


        // move the lifecycle to the started state
        lifecycleOwner.registry.checkMainThread("setCurrentState");
        // The use cases were bound to lifecycleOwner, so raising it to STARTED is done last, after
        // bindGroups.
        lifecycleOwner.registry.setCurrentState(LifecycleState.STARTED);
    }


    /**
     * Both recordButton and captureButton have this method added via onClickListener attached
     * when they are set up; the ID for each one can be used to know which was pressed.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void onClick(View view) {
        // The two buttons are told apart by view ID; a click from any other view does nothing.
        int id = view.getId();
        if(id == R.id.captureButton){
            // The display name is the current time in milliseconds, so a click at 1234567890 ms
            // creates an entry named 1234567890 with MIME type image/jpeg.
            long timeInMillis = System.currentTimeMillis();
            ContentValues valueOfTime = new ContentValues();
            valueOfTime.put(MediaStore.MediaColumns.DISPLAY_NAME, timeInMillis);
            valueOfTime.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            // Writes through the content resolver and returns at once; PhotoSavedListener receives
            // the result on the main executor.
            this.imageCapture.takePicture(new PhotoOutputOptions(getContentResolver(),
                  valueOfTime), ContextCompatHelper.getMainExecutor(this), new PhotoSavedListener(this));
            return;
        } else if(id == R.id.recordButton){

            // A non-null handle means a recording is in progress, so this tap closes it instead of
            // starting another.
            if (this.recording != null) {
                // If we're already recording, stop and finalize the recording
                recordButton.setText("RECORD");
                if (this.recording != null) {
                    this.recording.close(); // Stops the recording
                }
            } else {
                // Else, we're not recording, so start a new recording
                recordButton.setText("STOP");
                // The button shows STOP and is disabled before anything starts, so a second tap
                // cannot begin another recording during setup.
                recordButton.setEnabled(false);
                if (this.videoCapture != null) {

                    long timeInMillis = System.currentTimeMillis();
                    ContentValues valueOfTime = new ContentValues();
                    valueOfTime.put(MediaStore.MediaColumns.DISPLAY_NAME, timeInMillis);
                    valueOfTime.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                    // If recording audio, check the permissions
                    int result = ContextCompatHelper.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO);
                    // Every recording enables audio, so a recording starts only when RECORD_AUDIO
                    // is granted; otherwise the button goes back to RECORD and is enabled again.
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        // The entry goes into MediaStore's external video collection under the
                        // same time-based name rule, with MIME type video/mp4.
                        RecordOptionsBuilder recordOptionsBuilder = new RecordOptionsBuilder(this.getContentResolver(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        recordOptionsBuilder.optionsBuilder.contentValues = valueOfTime;
                        MediaStoreOptionsWrapper options = recordOptionsBuilder.build();

                        // Expects the video use case's output to be a SessionOwner; an output of
                        // any other type throws ClassCastException here.
                        SessionOwner output = (SessionOwner) this.videoCapture.getOutput();

                        // Prepare to start the recording with the configured options
                        PendingRecordingSession recorder = new PendingRecordingSession(this, output, options);

                        recorder.enableAudio();
                        // Stores the returned handle so the next tap stops this recording;
                        // recording events go to RecordingEventListener on the main executor.
                        recording = recorder.start(ContextCompatHelper.getMainExecutor(this), new RecordingEventListener(this));
                    } else {
                        recordButton.setText("RECORD");
                        recordButton.setEnabled(true);
                    }
                }
            }

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_video);

        captureButton = findViewById(R.id.captureButton);
        recordButton = findViewById(R.id.recordButton);
        previewView = findViewById(R.id.previewView);

        captureButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);

        cameraProvider = CameraSessionProvider.getInstance(this);
        cameraProvider.addListener(new CameraProviderReadyListener(this), ContextCompatHelper.getMainExecutor(this));
    }
}
