/*
 * Runs voice command recognition, preferring an ML Kit wrapper loaded by reflection and falling
 * back to the Android speech wrapper when the SDK is below 31, the wrapper fails, or it reports
 * itself unavailable. start() bumps a generation counter under lifecycleLock and passes that
 * number down; stop() and destroy() bump it again, so any pending ML Kit or fallback start
 * carrying an older number gives up. The engine is itself the callback handed to both wrappers and
 * relays their events to the app callback. After destroy() it cannot be started again.
 */
package com.selvitro.BVRUltimate.voicekotlin;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.AndroidSpeechWrapper;
import unnamed.Preconditions;
import unnamed.ReleaseWrapperTask;
import unnamed.StartRecognitionTask;

public class VoiceCommandEngine implements VoiceCommandCallback {

    /**
     * Looked up by name at runtime, so if the class is absent Class.forName throws and the engine
     * falls back.
     */
    private static final String ML_KIT_WRAPPER_CLASS =
            "com.selvitro.BVRUltimate.genaispeech.MlKitGenAiVoiceWrapper";

    private final Context context;
    private final VoiceCommandCallback appCallback;

    /**
     * Guards both wrapper references, the three state flags and lifecycleGeneration.
     */
    private final Object lifecycleLock = new Object();

    /**
     * Typed as Object because the wrapper class is only reached through reflection.
     */
    private Object mlKitWrapper;
    private AndroidSpeechWrapper androidWrapper;

    private boolean usingFallback = false;
    private boolean running = false;
    private boolean destroyed = false;

    /**
     * An async step proceeds only if the value it captured still matches while running and not
     * destroyed.
     */
    private long lifecycleGeneration = 0L;

    public VoiceCommandEngine(Context context, VoiceCommandCallback callback) {
        if (context == null) {
            Preconditions.fail("context == null");
        }

        if (callback == null) {
            Preconditions.fail("callback == null");
        }

        // The application context is kept so neither the engine nor the wrappers it creates hold
        // an Activity.
        this.context = context.getApplicationContext();
        this.appCallback = callback;
    }

    /**
     * Detaches the ML Kit wrapper under the lock, then destroys it after leaving the lock.
     */
    private void destroyMlKitOnly() {
        Object oldWrapper;

        synchronized (lifecycleLock) {
            oldWrapper = mlKitWrapper;
            mlKitWrapper = null;
        }

        invokeDestroyQuietly(oldWrapper);
    }

    /**
     * Failures are reported through appCallback instead of thrown, so destroy() still goes on to
     * release the Android wrapper.
     */
    private void invokeDestroyQuietly(Object wrapper) {
        if (wrapper == null) {
            return;
        }

        try {
            invokeNoArgMethod(wrapper, "destroy");
        } catch (Throwable e) {
            appCallback.onVoiceError("ML Kit wrapper destroy failed: " + unwrapReflectionThrowable(e));
        }
    }

    /**
     * Rethrows the target's own exception rather than the InvocationTargetException around it; a
     * missing method throws NoSuchMethodException.
     */
    private static void invokeNoArgMethod(Object target, String methodName) throws Throwable {
        Method method = target.getClass().getMethod(methodName);

        try {
            method.invoke(target);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();

            if (cause != null) {
                throw cause;
            }

            throw e;
        }
    }

    /**
     * Stop failures are reported, not thrown, so stop() still reaches the Android wrapper.
     */
    private void invokeStopQuietly(Object wrapper) {
        if (wrapper == null) {
            return;
        }

        try {
            invokeNoArgMethod(wrapper, "stop");
        } catch (Throwable e) {
            appCallback.onVoiceError("ML Kit wrapper stop failed: " + unwrapReflectionThrowable(e));
        }
    }

    /**
     * Caller must hold lifecycleLock. Example: start() captured 3, a later stop() raised the
     * counter to 4, so a step carrying 3 fails this check.
     */
    private boolean isCurrentRunningGenerationLocked(long generation) {
        return !destroyed && running && lifecycleGeneration == generation;
    }

    /**
     * Only commands are gated by this; errors and logs are forwarded in every state.
     */
    private boolean shouldForwardCallbacks() {
        synchronized (lifecycleLock) {
            return running && !destroyed;
        }
    }

    /**
     * Works in two locked phases: it first claims usingFallback so concurrent callers return
     * early, then destroys ML Kit outside the lock and checks again, because stop() or destroy()
     * may run in that gap.
     */
    private void startFallback(long generation) {
        synchronized (lifecycleLock) {
            if (!isCurrentRunningGenerationLocked(generation)) {
                return;
            }

            if (usingFallback) {
                return;
            }

            usingFallback = true;
        }

        // Release ML Kit before starting the Android recognizer.
        destroyMlKitOnly();

        synchronized (lifecycleLock) {
            // stop() and destroy() both clear usingFallback and bump the generation, so either one
            // in the gap cancels this start.
            if (!isCurrentRunningGenerationLocked(generation) || !usingFallback) {
                return;
            }

            try {
                // stop() keeps this reference, so the wrapper is reused across stop()/start();
                // only destroy() clears it.
                if (androidWrapper == null) {
                    androidWrapper = new AndroidSpeechWrapper(context, this);
                }

                // Posts a start task only when the wrapper is not already marked listening.
                if (androidWrapper.listening.compareAndSet(false, true)) {
                    androidWrapper.handler.post(new StartRecognitionTask(androidWrapper));
                }
            } catch (Throwable e) {
                // Cleared so a later onMlKitUnavailable or start() can try the fallback again.
                usingFallback = false;
                appCallback.onVoiceError("Android SpeechRecognizer fallback failed: " + e);
            }
        }
    }

    /**
     * Destroys any previous ML Kit wrapper, builds a new one through its (Context,
     * VoiceCommandCallback) constructor with this engine as callback, and starts it; any failure,
     * including a missing class, goes to startFallback with the same generation.
     */
    private void startMlKitByReflection(long generation) {
        destroyMlKitOnly();

        try {
            Class<?> wrapperClass = Class.forName(ML_KIT_WRAPPER_CLASS);

            Constructor<?> constructor = wrapperClass.getConstructor(
                    Context.class,
                    VoiceCommandCallback.class
            );

            Object newWrapper = constructor.newInstance(context, this);

            synchronized (lifecycleLock) {
                if (!isCurrentRunningGenerationLocked(generation)) {
                    // start() raced with stop()/destroy().
                    // Do not let this stale ML Kit instance survive.
                    invokeDestroyQuietly(newWrapper);
                    return;
                }

                // Stored before start is invoked, so a stop() or destroy() arriving during start
                // can find this instance.
                mlKitWrapper = newWrapper;
            }

            invokeNoArgMethod(newWrapper, "start");

        } catch (Throwable e) {
            // Unwrapped so the message shows the underlying error rather than its reflection
            // wrapper.
            Throwable error = unwrapReflectionThrowable(e);

            appCallback.onVoiceError(
                    "ML Kit wrapper failed, using Android fallback: " + error
            );

            startFallback(generation);
        }
    }

    private void stopMlKitOnly() {
        Object wrapper;

        synchronized (lifecycleLock) {
            wrapper = mlKitWrapper;
        }

        invokeStopQuietly(wrapper);
    }

    /**
     * Peels InvocationTargetException layers until a different type or a null cause is reached;
     * other throwables come back unchanged.
     */
    private static Throwable unwrapReflectionThrowable(Throwable e) {
        Throwable t = e;

        while (t instanceof InvocationTargetException) {
            InvocationTargetException ex = (InvocationTargetException) t;
            Throwable cause = ex.getCause();

            if (cause == null) {
                break;
            }

            t = cause;
        }

        return t;
    }

    /**
     * Sets destroyed and bumps the generation, detaches both wrappers under the lock, then
     * destroys ML Kit and posts a release task on the Android wrapper's handler.
     */
    public void destroy() {
        Object wrapperToDestroy;
        AndroidSpeechWrapper wrapperToRelease;

        synchronized (lifecycleLock) {
            if (destroyed) {
                return;
            }

            destroyed = true;
            running = false;
            usingFallback = false;

            // Invalidates all deferred fallback starts from older ML Kit failures/callbacks.
            lifecycleGeneration++;

            wrapperToDestroy = mlKitWrapper;
            mlKitWrapper = null;

            wrapperToRelease = androidWrapper;
            androidWrapper = null;
        }

        invokeDestroyQuietly(wrapperToDestroy);

        if (wrapperToRelease != null) {
            try {
                wrapperToRelease.listening.set(false);
                wrapperToRelease.handler.post(new ReleaseWrapperTask(wrapperToRelease));
            } catch (Throwable e) {
                appCallback.onVoiceError("Android speech destroy failed: " + e);
            }
        }
    }

    /**
     * Ignored when stopped, destroyed or already on the fallback; the generation captured here
     * lets a racing stop() cancel the switch.
     */
    @Override
    public void onMlKitUnavailable() {
        long generation;

        synchronized (lifecycleLock) {
            if (!running || destroyed || usingFallback) {
                return;
            }

            generation = lifecycleGeneration;
        }

        appCallback.onVoiceLog("ML Kit unavailable, switching to Android SpeechRecognizer");

        startFallback(generation);
    }

    @Override
    public void onVoiceCommand(String command, String originalText) {
        if (!shouldForwardCallbacks()) {
            return;
        }

        appCallback.onVoiceCommand(command, originalText);
    }

    @Override
    public void onVoiceError(String message) {
        appCallback.onVoiceError(message);
    }

    @Override
    public void onVoiceLog(String message) {
        appCallback.onVoiceLog(message);
    }

    /**
     * A repeat call while running only logs, and a call after destroy() reports an error. Counter
     * trace: start() gives 1, stop() makes it 2, the next start() gives 3.
     */
    public void start() {
        long generation;

        synchronized (lifecycleLock) {
            if (destroyed) {
                appCallback.onVoiceError("VoiceCommandEngine cannot start after destroy()");
                return;
            }

            if (running) {
                appCallback.onVoiceLog("VoiceCommandEngine is already running");
                return;
            }

            running = true;
            usingFallback = false;

            // New explicit lifecycle session.
            generation = ++lifecycleGeneration;
        }

        // The ML Kit path runs only on API 31 and up; older devices go straight to the Android
        // recognizer.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            appCallback.onVoiceLog("SDK < 31, using Android SpeechRecognizer fallback");
            startFallback(generation);
            return;
        }

        startMlKitByReflection(generation);
    }

    /**
     * Unlike destroy(), keeps both wrapper references: the ML Kit wrapper is only stopped here and
     * gets destroyed by the next start().
     */
    public void stop() {
        Object wrapperToStop;
        AndroidSpeechWrapper wrapperToStopAndroid;

        synchronized (lifecycleLock) {
            if (!running) {
                return;
            }

            running = false;
            usingFallback = false;

            // This invalidates any ML Kit failure callback that may arrive after stop().
            lifecycleGeneration++;

            wrapperToStop = mlKitWrapper;
            wrapperToStopAndroid = androidWrapper;
        }

        invokeStopQuietly(wrapperToStop);

        if (wrapperToStopAndroid != null) {
            try {
                // Clearing listening lets the next startFallback's compareAndSet post a fresh
                // start task.
                wrapperToStopAndroid.listening.set(false);
                wrapperToStopAndroid.handler.post(new ReleaseWrapperTask(wrapperToStopAndroid));
            } catch (Throwable e) {
                appCallback.onVoiceError("Android speech stop failed: " + e);
            }
        }
    }
}
