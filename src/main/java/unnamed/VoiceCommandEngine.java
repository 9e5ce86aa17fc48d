package unnamed;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Runs voice recognition through an ML Kit wrapper loaded by reflection, falling back to Android's
 * SpeechRecognizer. Every start, stop and destroy bumps sessionId, so work from an older session
 * discards itself.
 */
public final class VoiceCommandEngine implements StringEventListener {
    public final Context context;
    public final StringEventListener logger;
    public final Object lock = new Object();
    public Object mlKitWrapper;
    public AndroidSpeechRecognizer androidRecognizer;
    public boolean usingFallback = false;
    public boolean running = false;
    public boolean destroyed = false;
    public long sessionId = 0L;

    public VoiceCommandEngine(Context context, StringEventListener logger) {
        if (context == null) {
            Preconditions2.fail("context == null");
            throw null;
        }

        // Holding the application context keeps the engine from pinning an Activity.
        this.context = context.getApplicationContext();

        this.logger = logger;
    }

    /**
     * Rethrows the target's own exception instead of the InvocationTargetException wrapper. A
     * missing public no-arg method throws NoSuchMethodException.
     */
    public static void invokeNoArgMethod(Object target, String methodName) throws Throwable {
        Method m = target.getClass().getMethod(methodName);

        try {
            m.invoke(target);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }

            throw e;
        }
    }

    /**
     * Peels nested wrappers and stops at one whose cause is null.
     */
    public static Throwable unwrapInvocationTarget(Throwable t) {
        while (t instanceof InvocationTargetException) {
            InvocationTargetException ite = (InvocationTargetException) t;
            Throwable cause = ite.getCause();
            if (cause == null) {
                return t;
            }
            t = cause;
        }

        return t;
    }

    @Override
    public void onLoad(String message) {
        logger.onLoad(message);
    }

    @Override
    public void onError(String message) {
        logger.onError(message);
    }

    /**
     * Renames pass through only while running and not destroyed. onLoad and onError always pass
     * through.
     */
    @Override
    public void onRename(String fromPath, String toPath) {
        boolean accepted;

        synchronized (lock) {
            accepted = running && !destroyed;
        }

        if (!accepted) {
            return;
        }

        logger.onRename(fromPath, toPath);
    }

    /**
     * Idempotent. Fields are cleared under the lock, and the teardown calls run after it is
     * released.
     */
    public void destroy2() {
        Object wrapperToDestroy;
        AndroidSpeechRecognizer recognizerToDestroy;

        synchronized (lock) {
            if (destroyed) {
                return;
            }

            destroyed = true;
            running = false;
            usingFallback = false;
            // Bumping the id invalidates any start or fallback still in progress.
            sessionId += 1L;

            wrapperToDestroy = mlKitWrapper;
            mlKitWrapper = null;

            recognizerToDestroy = androidRecognizer;
            androidRecognizer = null;
        }

        destroyWrapper(wrapperToDestroy);

        if (recognizerToDestroy != null) {
            try {
                recognizerToDestroy.active.set(false);
                recognizerToDestroy.handler.post(new SpeechRecognizerCleanup(recognizerToDestroy));
            } catch (Throwable t) {
                logger.onLoad("Android speech destroy failed: " + t);
            }
        }
    }

    public void destroyWrapper(Object wrapper) {
        if (wrapper == null) {
            return;
        }

        try {
            invokeNoArgMethod(wrapper, "destroy");
        } catch (Throwable t) {
            t = unwrapInvocationTarget(t);
            logger.onLoad("ML Kit wrapper destroy failed: " + t);
        }
    }

    /**
     * All callers here hold lock while calling this.
     */
    public boolean isCurrentSession(long expectedSessionId) {
        return !destroyed && running && sessionId == expectedSessionId;
    }

    public void start() {
        long mySessionId;

        synchronized (lock) {
            if (destroyed) {
                logger.onLoad("VoiceCommandEngine cannot start after destroy()");
                return;
            }

            // A second start while running is reported and ignored.
            if (running) {
                logger.onError("VoiceCommandEngine is already running");
                return;
            }

            running = true;
            usingFallback = false;
            sessionId += 1L;
            mySessionId = sessionId;
        }

        if (Build.VERSION.SDK_INT < 31) {
            logger.onError("SDK < 31, using Android SpeechRecognizer fallback");
            startAndroidFallback(mySessionId);
            return;
        }

        // stop() leaves mlKitWrapper set, so a wrapper from the previous session is destroyed
        // here.
        Object oldWrapper;
        synchronized (lock) {
            oldWrapper = mlKitWrapper;
            mlKitWrapper = null;
        }
        destroyWrapper(oldWrapper);
        try {
            Class<?> cls = Class.forName("com.selvitro.BVRUltimate.genaispeech.MlKitGenAiVoiceWrapper");

            Constructor<?> ctor = cls.getConstructor(Context.class, StringEventListener.class);

            // Passing this as the listener routes the wrapper's renames through the session filter
            // in onRename.
            Object wrapper = ctor.newInstance(context, this);

            synchronized (lock) {
                // If stop or destroy ran during construction, the new wrapper is destroyed instead
                // of stored.
                if (!isCurrentSession(mySessionId)) {
                    destroyWrapper(wrapper);
                    return;
                }

                mlKitWrapper = wrapper;
            }

            invokeNoArgMethod(wrapper, "start");

        } catch (Throwable t) {
            t = unwrapInvocationTarget(t);
            logger.onLoad("ML Kit wrapper failed, using Android fallback: " + t);
            startAndroidFallback(mySessionId);
        }
    }

    public void startAndroidFallback(long expectedSessionId) {
        AndroidSpeechRecognizer recognizerToStart;

        synchronized (lock) {
            if (!isCurrentSession(expectedSessionId)) {
                return;
            }
            // The fallback starts at most once per session.
            if (usingFallback) {
                return;
            }

            usingFallback = true;
        }

        Object oldWrapper;
        synchronized (lock) {
            oldWrapper = mlKitWrapper;
            mlKitWrapper = null;
        }
        destroyWrapper(oldWrapper);

        synchronized (lock) {
            // Rechecked because the lock was released while the wrapper was destroyed.
            if (!isCurrentSession(expectedSessionId) || !usingFallback) {
                return;
            }

            try {
                recognizerToStart = androidRecognizer;
                // The recognizer is reused across sessions until destroy clears it.
                if (recognizerToStart == null) {
                    recognizerToStart = new AndroidSpeechRecognizer(context, this);
                    androidRecognizer = recognizerToStart;
                }

                // compareAndSet stops a second start from being posted while the recognizer is
                // already active.
                if (recognizerToStart.active.compareAndSet(false, true)) {
                    recognizerToStart.handler.post(new StartRecognizerTask(recognizerToStart));
                }
            } catch (Throwable t) {
                // Clearing the flag lets a later call in the same session retry.
                usingFallback = false;
                logger.onLoad("Android SpeechRecognizer fallback failed: " + t);
            }
        }
    }

    /**
     * Stops the current listening; the name the caption retry uses.
     */
    public void cancelListening() {
        stop();
    }

    /**
     * Unlike destroy, this keeps both references, so the next start can destroy the old wrapper
     * and reuse the recognizer.
     */
    public void stop() {
        Object wrapperToStop;
        AndroidSpeechRecognizer recognizerToStop;

        synchronized (lock) {
            if (!running) {
                return;
            }

            running = false;
            usingFallback = false;
            sessionId += 1L;

            wrapperToStop = mlKitWrapper;
            recognizerToStop = androidRecognizer;
        }

        if (wrapperToStop != null) {
            try {
                invokeNoArgMethod(wrapperToStop, "stop");
            } catch (Throwable t) {
                t = unwrapInvocationTarget(t);
                logger.onLoad("ML Kit wrapper stop failed: " + t);
            }
        }

        if (recognizerToStop != null) {
            try {
                // Clearing active lets the next fallback's compareAndSet succeed.
                recognizerToStop.active.set(false);
                recognizerToStop.handler.post(new SpeechRecognizerCleanup(recognizerToStop));
            } catch (Throwable t) {
                logger.onLoad("Android speech stop failed: " + t);
            }
        }
    }
}
