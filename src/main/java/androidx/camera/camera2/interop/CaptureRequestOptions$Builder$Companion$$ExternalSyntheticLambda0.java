/*
 * Bundles many small callbacks into one object that holds two captured values and a selector id.
 * It implements each listener, resolver and provider interface by casting those values to the
 * types that interface's method needs. Most methods ignore the id and assume f$0 and f$1 already
 * hold the matching types, so an instance must only reach code that calls the method it was built
 * for, or the casts throw ClassCastException. attachCompleter and execute branch on $r8$classId to
 * choose among several behaviors. The callbacks cover CameraX surfaces, media analytics, codec
 * scoring, event uploading, billing, consent, ads, camera control and a floating animation
 * overlay.
 */
package androidx.camera.camera2.interop;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.R;
import androidx.arch.core.util.Function;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.OpenGlRenderer;
import androidx.camera.core.processing.util.GLUtils;
import unnamed.PendingPair;
import androidx.camera.view.TextureViewImplementation;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.os.CancellationSignal;
import androidx.fragment.app.DefaultSpecialEffectsController$$ExternalSyntheticLambda0;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.analytics.DefaultPlaybackSessionManager;
import androidx.media3.exoplayer.analytics.MediaMetricsListener;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil$ScoreProvider;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.transition.Transition;
import androidx.work.DirectExecutor;
import androidx.work.WorkerKt$$ExternalSyntheticLambda1;
import androidx.work.WorkerKt$$ExternalSyntheticLambda2;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.android.billingclient.api.BillingResult;
import com.applovin.impl.h5;
import com.applovin.impl.sdk.ad.a$$ExternalSyntheticLambda0;
import com.applovin.impl.sdk.ad.b;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.selvitro.BVRUltimate.CameraMainServiceFragment;
import com.selvitro.BVRUltimate.ClockFragment$4$$ExternalSyntheticLambda0;
import com.selvitro.BVRUltimate.GalleryActivity;
import com.selvitro.BVRUltimate.GalleryActivity$$ExternalSyntheticLambda3;
import com.selvitro.BVRUltimate.GoogleMobileAdsConsentManager;
import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.MainService$40;
import com.selvitro.BVRUltimate.PlayDonateClient;
import com.selvitro.BVRUltimate.Widgets.CharacterGridView$Listener;
import com.selvitro.recorderengine.LottieAdapter$OnLottieSelectedListener;
import com.selvitro.recorderengine.LottieItem;
import com.selvitro.recorderengine.ScreenRecordService;
import com.selvitro.recorderengine.ScreenRecordService$25;
import com.selvitro.recorderengine.ScreenRecordService$26;
import com.selvitro.recorderengine.ScreenRecordService$27;
import com.google.ads.mediation.applovin.AppLovinInitializer;
import com.google.ads.mediation.applovin.AppLovinWaterfallAppOpenAd;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.material.slider.Slider;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import me.drakeet.support.toast.BadTokenListener;

import unnamed.Cookie$Companion;

public final class CaptureRequestOptions$Builder$Companion$$ExternalSyntheticLambda0
      implements CallbackToFutureAdapter.Resolver, SurfaceRequest.TransformationInfoListener, ListenerSet.IterationFinishedEvent, ListenerSet.Event, MediaCodecUtil$ScoreProvider, Consumer, CancellationSignal.OnCancelListener, Function, CharacterGridView$Listener, ConsentInformation.OnConsentInfoUpdateSuccessListener, BadTokenListener, LottieAdapter$OnLottieSelectedListener, AppLovinInitializer.OnInitializeSuccessListener, SynchronizationGuard.CriticalSection {
   /**
    * Read only by attachCompleter and execute to pick a branch; every other method ignores it.
    */
   public final int $r8$classId;
   /**
    * First captured value; its runtime type depends entirely on which callback method the instance
    * is meant for.
    */
   public final Object f$0;
   public final Object f$1;

   /**
    * Stores the arguments unchanged, so the caller is responsible for pairing the id with values
    * of the types that the target method casts to.
    */
   public CaptureRequestOptions$Builder$Companion$$ExternalSyntheticLambda0(int classId, Object first, Object second) {
      this.$r8$classId = classId;
      this.f$0 = first;
      this.f$1 = second;
   }

   /**
    * Fixes the id at 12 and stores the activity as f$0 and the callback as f$1, which is exactly
    * the pair onConsentInfoUpdateSuccess reads.
    */
   public CaptureRequestOptions$Builder$Companion$$ExternalSyntheticLambda0(GoogleMobileAdsConsentManager manager, GalleryActivity activity, GalleryActivity$$ExternalSyntheticLambda3 callback) {
      this.$r8$classId = 12;
      this.f$0 = activity;
      this.f$1 = callback;
   }

   @Override
   public void accept(Object listener) {
      DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher)this.f$0;
      MediaLoadData data = (MediaLoadData)this.f$1;
      ((MediaSourceEventListener)listener).onDownstreamFormatChanged(dispatcher.windowIndex, dispatcher.mediaPeriodId, data);
   }

   @Override
   public Object apply(Object input) {
      // Passes both captured values and the incoming input to a static helper and returns whatever
      // that helper returns.
      return b.$r8$lambda$H8n0G_NbZdNxMiRIfUsZMpuKOiQ((b)this.f$0, (MotionEvent)this.f$1, (h5)input);
   }

   @Override
   public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
      int id = this.$r8$classId;
      Object second = this.f$1;
      // Id 1 stores the completer, id 3 hands a surface to CameraX, and any other id runs a
      // Function0 on an executor.
      if (id != 1) {
         if (id == 3) {
            TextureViewImplementation implementation = (TextureViewImplementation)this.f$0;
            Surface surface = (Surface)second;
            Cookie$Companion.d("TextureViewImpl");
            // provideSurface gets a direct executor, so its result callback, which is handed the
            // completer, runs on whatever thread delivers the surface result.
            implementation.mSurfaceRequest.provideSurface(surface, CameraXExecutors.directExecutor(), new a$$ExternalSyntheticLambda0(completer, 6));
            // CallbackToFutureAdapter uses this return value only as a debug tag for the future,
            // so the string has no effect on behavior.
            return "provideSurface[request=" + implementation.mSurfaceRequest + " surface=" + surface + "]";
         }

         Executor executor = (Executor)this.f$0;
         Function0 work = (Function0)second;
         // Shared between the cancellation listener and the task, so the task can see that the
         // future was cancelled before or while it runs.
         AtomicBoolean cancelled = new AtomicBoolean(false);
         // The listener is registered before execution starts, so a cancellation that arrives
         // early is still recorded in the flag.
         completer.addCancellationListener(new WorkerKt$$ExternalSyntheticLambda1(cancelled, 0), DirectExecutor.INSTANCE);
         executor.execute(new WorkerKt$$ExternalSyntheticLambda2(cancelled, completer, work, 0));
         // The Unit return only tags the future; the result itself comes later through the
         // completer inside the executed task.
         return Unit.INSTANCE;
      } else {
         SurfaceRequest request = (SurfaceRequest)this.f$0;
         ((AtomicReference)second).set(completer);
         return "SurfaceRequest-surface-recreation(" + request.hashCode() + ")";
      }
   }

   @Override
   public Object execute() {
      int id = this.$r8$classId;
      Object second = this.f$1;
      Object first = this.f$0;
      // Id 17 marks a batch of events as sent; every other id records the dropped counts from a
      // map.
      if (id != 17) {
         Uploader uploader = (Uploader)first;

         // Each map entry is one log source key with its dropped-event count, e.g. an entry with
         // key "x" and value 3 records three drops for "x" under the INVALID_PAYLOD reason.
         for (Map.Entry entry : (Set<Map.Entry>)((HashMap)second).entrySet()) {
            uploader.clientHealthMetricsStore.recordLogEventDropped(((Integer)entry.getValue()).intValue(), LogEventDropped.Reason.INVALID_PAYLOD, (String)entry.getKey());
         }

         return null;
      } else {
         Uploader uploader = (Uploader)first;
         Iterable events = (Iterable)second;
         // Runs inside the synchronization guard's critical section, so marking these events as
         // successful is serialized with other store operations under the same guard.
         uploader.eventStore.recordSuccess(events);
         return null;
      }
   }

   @Override
   public int getScore(Object codec) {
      Context context = (Context)this.f$0;
      Format format = (Format)this.f$1;
      MediaCodecInfo info = (MediaCodecInfo)codec;
      String mimeType = info.mimeType;
      // A codec scores 1 only if all three checks pass. Its MIME type must equal the format's
      // sample type or the alternative type MediaCodecUtil gives, it must support the format's
      // profile and level, and it must support the compressed audio bit depth. Failing any one
      // check scores 0, which ranks that codec below the matches.
      if ((mimeType.equals(format.sampleMimeType) || mimeType.equals(MediaCodecUtil.getAlternativeCodecMimeType(format))) && info.isCodecProfileAndLevelSupported(context, format, false) && info.isCompressedAudioBitDepthSupported(format)) {
         return 1;
      } else {
         return 0;
      }
   }

   @Override
   public void invoke(Object listenerObject) {
      AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime)this.f$0;
      MediaLoadData data = (MediaLoadData)this.f$1;
      MediaMetricsListener listener = (MediaMetricsListener)listenerObject;
      // getClass() here works only as a null check: a null listener throws NullPointerException
      // before any field is read.
      listener.getClass();
      MediaSource.MediaPeriodId mediaPeriodId = eventTime.mediaPeriodId;
      // Events without a media period cannot be tied to a playback session, so they are dropped
      // without storing any pending format.
      if (mediaPeriodId != null) {
         Format trackFormat = data.trackFormat;
         trackFormat.getClass();
         DefaultPlaybackSessionManager sessionManager = listener.sessionManager;
         Timeline timeline = eventTime.timeline;
         mediaPeriodId.getClass();
         String sessionId = sessionManager.getSessionForMediaPeriodId(timeline, mediaPeriodId);
         // Pairs the new track format with the session it belongs to, so whoever later reads the
         // pending slot knows which session the format change applies to.
         PendingPair pendingFormat = new PendingPair(21, trackFormat, sessionId);
         int trackType = data.trackType;
         // Track type 0 and 2 both fill the video slot, 1 fills audio, 3 fills text, and any other
         // type leaves all slots untouched. For example, trackType 1 stores the pair in
         // pendingAudioFormat and returns.
         if (trackType != 0) {
            if (trackType != 1) {
               if (trackType != 2) {
                  if (trackType != 3) {
                     return;
                  } else {
                     listener.pendingTextFormat = pendingFormat;
                     return;
                  }
               }
            } else {
               listener.pendingAudioFormat = pendingFormat;
               return;
            }

            listener.pendingVideoFormat = pendingFormat;
         } else {
            listener.pendingVideoFormat = pendingFormat;
         }
      }
   }

   @Override
   public void invoke(Object listenerObject, FlagSet flags) {
      DefaultAnalyticsCollector collector = (DefaultAnalyticsCollector)this.f$0;
      Player player = (Player)this.f$1;
      MediaMetricsListener listener = (MediaMetricsListener)listenerObject;
      // Combines the flags raised in this iteration with the collector's stored event times, so
      // the listener receives one batched Events object for the player.
      AnalyticsListener.Events events = new AnalyticsListener.Events(flags, collector.eventTimes);
      listener.onEvents(player, events);
   }

   public void onAcknowledgePurchaseResponse(BillingResult result) {
      PlayDonateClient client = (PlayDonateClient)this.f$0;
      String token = (String)this.f$1;
      // Any nonzero response code takes the token back out of ackTokens. A zero code leaves the
      // set unchanged.
      if (result.zza != 0) {
         client.ackTokens.remove(token);
      }
   }

   @Override
   public void onBadTokenCaught(Toast toast) {
      MainService$40 outer = (MainService$40)this.f$0;
      String message = (String)this.f$1;
      // Only logs the failure through the outer service; the toast itself is not retried.
      outer.this$0.AppendLogError$1("failed toast: " + message);
   }

   @Override
   public void onCancel() {
      Transition transition = (Transition)this.f$0;
      DefaultSpecialEffectsController$$ExternalSyntheticLambda0 onCancelled = (DefaultSpecialEffectsController$$ExternalSyntheticLambda0)this.f$1;
      // The transition is cancelled first, so the callback runs only after the transition has
      // already stopped.
      transition.cancel();
      onCancelled.run();
   }

   public void onCharacterChanged(float x, float y) {
      CameraMainServiceFragment fragment = (CameraMainServiceFragment)this.f$0;
      Slider slider = (Slider)this.f$1;

      try {
         // Automatic mode is switched off before any service check, so it is turned off even when
         // no service is bound.
         fragment.SetAutomaticMode(false);
         MainService service = fragment.mBoundService;
         if (service != null) {
            // The slider value is scaled down by 100, e.g. 75 becomes 0.75, and goes to the
            // service together with the touched x and y.
            service.SetColorCharacter(x, y, slider.getValue() / 100.0F);
            fragment.mBoundService.SetBuilderParamsCamera2APIFromPreview();
         }
      } catch (Exception e) {
         Log.e("BVRUltimateTAG", e.toString());
      }

   }

   @Override
   public void onConsentInfoUpdateSuccess() {
      GalleryActivity activity = (GalleryActivity)this.f$0;
      GalleryActivity$$ExternalSyntheticLambda3 callback = (GalleryActivity$$ExternalSyntheticLambda3)this.f$1;
      // The form is shown only when the consent SDK decides it is required, and the callback runs
      // after that step with the form error, if there was one.
      UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> callback.consentGatheringComplete(formError));
   }

   @Override
   public void onInitializeSuccess() {
      AppLovinWaterfallAppOpenAd ad = (AppLovinWaterfallAppOpenAd)this.f$0;
      String adUnitId = (String)this.f$1;
      ad.appLovinAppOpenAd = new MaxAppOpenAd(adUnitId);
      // The listener is attached before loadAd, so the adapter object receives the load callbacks
      // for this request.
      ad.appLovinAppOpenAd.setListener(ad);
      MaxAppOpenAd appOpenAd = ad.appLovinAppOpenAd;
      if (appOpenAd != null) {
         appOpenAd.loadAd();
      }
   }

   @Override
   public void onSelected(LottieItem item) {
      ScreenRecordService service = (ScreenRecordService)this.f$0;
      AlertDialog dialog = (AlertDialog)this.f$1;
      String fileName = ScreenRecordService.fileName;
      String jsonUrl = item.jsonUrl;
      ContextThemeWrapper themedContext = new ContextThemeWrapper(service, R.style.Theme_AppCompat_Light_NoActionBar);
      // The overlay is a square 200 dp on each side; the container, the animation and the window
      // all use this same size.
      int size = ScreenRecordService.dpToPx(200);
      FrameLayout container = new FrameLayout(themedContext);
      container.setBackgroundColor(0);
      container.setLayoutParams(new FrameLayout.LayoutParams(size, size));
      LottieAnimationView animationView = new LottieAnimationView(themedContext);
      animationView.setRepeatCount(LottieDrawable.INFINITE);
      animationView.setRepeatMode(LottieDrawable.RESTART);
      // The animation is loaded from the item's URL and loops without end, restarting from the
      // first frame each time.
      animationView.setAnimationFromUrl(jsonUrl);
      animationView.playAnimation();
      animationView.setBackgroundColor(0);
      animationView.setLayoutParams(new FrameLayout.LayoutParams(size, size));
      container.addView(animationView);
      ImageView closeButton = new ImageView(themedContext);
      closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
      closeButton.setBackgroundColor(Color.argb(128, 0, 0, 0));
      // The close button starts hidden; the touch listener receives it and is the only visible
      // code that could show it.
      closeButton.setVisibility(View.GONE);
      FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(ScreenRecordService.dpToPx(24), ScreenRecordService.dpToPx(24));
      closeParams.gravity = Gravity.TOP | Gravity.END;
      closeParams.setMargins(0, ScreenRecordService.dpToPx(4), ScreenRecordService.dpToPx(4), 0);
      container.addView(closeButton, closeParams);
      int windowType;
      // From API 26 on, the overlay window type is TYPE_APPLICATION_OVERLAY; older versions use
      // TYPE_PHONE.
      if (Build.VERSION.SDK_INT >= 26) {
         windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
      } else {
         windowType = WindowManager.LayoutParams.TYPE_PHONE;
      }

      // FLAG_NOT_FOCUSABLE keeps key input going to the app behind the overlay, and the
      // translucent pixel format lets the transparent backgrounds show through.
      WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(size, size, windowType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
      windowParams.gravity = Gravity.TOP | Gravity.START;
      // The offsets count from the top-start corner because of the gravity set just above, so the
      // window first appears 300 px right and 300 px down.
      windowParams.x = 300;
      windowParams.y = 300;
      // Child 0 is the animation view, since it was added to the container before the close
      // button.
      View content = container.getChildAt(0);
      // The one-element and two-element arrays serve as mutable holders shared with the gesture
      // listeners, so the scale listener can keep the running scale and the starting size between
      // events.
      int[] baseSize = new int[2];
      baseSize[0] = windowParams.width;
      baseSize[1] = windowParams.height;
      float[] scale = new float[1];
      Context scaleContext = container.getContext();
      ScreenRecordService$25 scaleListener = new ScreenRecordService$25(service, scale, baseSize, windowParams, container, content);
      ScaleGestureDetector scaleDetector = new ScaleGestureDetector(scaleContext, scaleListener);
      Context gestureContext = container.getContext();
      ScreenRecordService$26 gestureListener = new ScreenRecordService$26(service, container, windowParams, content);
      GestureDetector gestureDetector = new GestureDetector(gestureContext, gestureListener);
      // The touch listener gets both detectors and the close button, so every touch on the
      // container goes through this one listener.
      ScreenRecordService$27 touchListener = new ScreenRecordService$27(service, closeButton, gestureDetector, scaleDetector, windowParams, container);
      container.setOnTouchListener(touchListener);
      closeButton.setOnClickListener(new ClockFragment$4$$ExternalSyntheticLambda0(4, service, container));
      // Adding the view to the window manager is what puts it on screen. The overlay list keeps a
      // reference to the container, and the picker dialog is dismissed only after the overlay
      // exists.
      service.windowManager.addView(container, windowParams);
      service.animationOverlays.add(container);
      dialog.dismiss();
   }

   @Override
   public void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo info) {
      DefaultSurfaceProcessor processor = (DefaultSurfaceProcessor)this.f$0;
      SurfaceRequest request = (SurfaceRequest)this.f$1;
      GLUtils.InputFormat inputFormat = GLUtils.InputFormat.DEFAULT;
      // The YUV input path is used only when the request is 10-bit HDR and the transformation info
      // has a camera transform; every other case uses DEFAULT.
      if (request.mDynamicRange.is10BitHdr() && info.hasCameraTransform()) {
         inputFormat = GLUtils.InputFormat.YUV;
      }

      OpenGlRenderer renderer = processor.mGlRenderer;
      // Both checks throw if the renderer is not initialized or if this is not its GL thread, so
      // this callback must be delivered on the renderer's GL thread.
      GLUtils.checkInitializedOrThrow(renderer.mInitialized, true);
      GLUtils.checkGlThreadOrThrow(renderer.mGlThread);
      // The shader program is rebuilt only when the input format actually changes, so repeated
      // updates with the same format cost nothing.
      if (renderer.mCurrentInputformat != inputFormat) {
         renderer.mCurrentInputformat = inputFormat;
         renderer.useAndConfigureProgramWithTexture(renderer.mExternalTextureId);
      }

   }
}
