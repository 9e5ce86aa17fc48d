/*
 * Implements a CameraX SurfaceProcessor that streams camera frames into an OpenGL texture and
 * redraws each frame onto every output surface CameraX hands over, using a shader provider chosen
 * by classId. The constructor builds one OpenGlRenderer, starts a dedicated HandlerThread whose
 * name depends on classId, wraps it as glHandler and glExecutor, and queues renderer init with one
 * of the static providers on that thread. onInputSurface builds a SurfaceTexture on the renderer's
 * texture and gives its Surface to the camera. onOutputSurface registers each output with the
 * renderer and records it in outputSurfaces. onFrameAvailable then latches each frame and renders
 * it once per recorded output. The frame callback, the surface release and close listeners and
 * setBeta's work all run through glHandler on that one thread, so they run one at a time in queue
 * order.
 */
package com.selvitro.BVRUltimate.CameraX;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.camera.core.SurfaceProcessor;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.SurfaceOutput;
import unnamed.BWShaderProvider;
import com.selvitro.BVRUltimate.CameraX.util.SkyShaderProvider;
import androidx.core.util.Preconditions;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

/** A {@link SurfaceProcessor} which renders the input surface to output surfaces via OpenGlRenderer. */
public final class BWSurfaceProcessor implements SurfaceProcessor, SurfaceTexture.OnFrameAvailableListener {

    /**
     * Every provider here is a BWShaderProvider, except the mirror, sharpen and HDR ones, which
     * are SkyShaderProvider. Each provider is a single static instance, so every processor
     * with the same classId passes the same object to its renderer. Within this class, no two
     * providers share a constructor argument.
     */
    public static final BWShaderProvider BW_SHADER_PROVIDER = new BWShaderProvider(6);

    /**
     * SkyShaderProvider is a different class from BWShaderProvider. An equal argument does not
     * mean an equal provider: the 4 here and the 4 in BW_First_SHADER_PROVIDER go to different classes.
     */
    public static final SkyShaderProvider MIRROR_SHADER_PROVIDER = new SkyShaderProvider(4);


    /**
     * Chosen only when classId is 28; classId 29 takes MIRROR_SHADER_PROVIDER above instead. Its
     * argument 3 also appears in ANTI_SHADER_PROVIDER, but the two objects belong to different
     * classes and each serves a single classId.
     */
    public static final SkyShaderProvider MIRROR2_SHADER_PROVIDER = new SkyShaderProvider(3);


    /**
     * Chosen only for classId 1. BW_SHADER_PROVIDER, declared first, is the one provider used by
     * two branches: classId 0 and the default branch that takes any classId the switch does not
     * list.
     */
    public static final BWShaderProvider ANTI_SHADER_PROVIDER = new BWShaderProvider(3);


    /**
     * Sharpen and HDR also use SkyShaderProvider, so its four providers take the arguments 1 to 4,
     * one each.
     */
    public static final SkyShaderProvider Sharpen_SHADER_PROVIDER = new SkyShaderProvider(2);


    /**
     * Chosen only for classId 26, whose GL thread is named HDRSurfaceProcessor.
     * Sharpen_SHADER_PROVIDER just above belongs to classId 25, whose thread name
     * SharpenSurfaceProcessor is shared with classId 27, even though 27 renders with
     * HOLOGRAM_SHADER_PROVIDER.
     */
    public static final SkyShaderProvider HDR_SHADER_PROVIDER = new SkyShaderProvider(1);


    /**
     * Chosen for classId 8. The classId and the constructor argument differ here (8 against 11),
     * so neither number can be used to find the other anywhere in this table.
     */
    public static final BWShaderProvider Cartoon_SHADER_PROVIDER = new BWShaderProvider(11);


    /**
     * Used by classId 18. The FIREWORK group is spread over classIds 12 to 19 in an order that
     * does not follow the arguments: 18 takes 20, 14 takes 17, 12 takes 15, 13 takes 16, 17 takes
     * 18, 16 takes 19, 15 takes 21 and 19 takes 22.
     */
    public static final BWShaderProvider FIREWORK_SHADER_PROVIDER = new BWShaderProvider(20);
    /**
     * Used by classId 14, whose thread is named BrighterSurfaceProcessor like most branches.
     */
    public static final BWShaderProvider FIREWORK_FILMIC_CINEMATIC = new BWShaderProvider(17);
    /**
     * Used by classId 12. Besides posting init, that branch alone writes the renderer's trail
     * fields and mBeta directly from the constructing thread.
     */
    public static final BWShaderProvider FIREWORK_ASTRO_TRAILS = new BWShaderProvider(15);
    /**
     * Used by classId 13, whose branch posts init once without reading isLongExposureEnabled.
     */
    public static final BWShaderProvider FIREWORK_BLOOM_GLOOM = new BWShaderProvider(16);
    /**
     * Used by classId 17. Its argument 18 is one of the values 3 to 28 that BWShaderProvider
     * receives exactly once in this class.
     */
    public static final BWShaderProvider FIREWORK_NEON_BLOOM = new BWShaderProvider(18);
    /**
     * Used by classId 16. Its argument 19 is one above NEON_BLOOM's 18, while its classId is one
     * below NEON_BLOOM's 17.
     */
    public static final BWShaderProvider FIREWORK_IMAX_HDR = new BWShaderProvider(19);

    /**
     * Used by classId 15, the only branch whose GL thread is named FireworksSurfaceProcessor. Its
     * init is posted without testing the long-exposure flag.
     */
    public static final BWShaderProvider FIREWORK_SHADER_PROVIDER$1 = new BWShaderProvider(21);

    /**
     * Used by classId 19, whose init is also posted unconditionally. The branches for classIds 13,
     * 15 and 19 are the three that never read isLongExposureEnabled.
     */
    public static final BWShaderProvider FIREWORK_TRON = new BWShaderProvider(22);

    /**
     * Used by classId 11. It is a separate object from FIREWORK_FILMIC_CINEMATIC, which classId 14
     * uses with argument 17 instead of 14.
     */
    public static final BWShaderProvider Filmic_SHADER_PROVIDER = new BWShaderProvider(14);



    /**
     * Used by classId 10, the only branch with a thread named DenoiseSurfaceProcessor;
     * onInputSurface checks that name for classId 10.
     */
    public static final BWShaderProvider DENOISE_SHADER_PROVIDER = new BWShaderProvider(13);

    /**
     * Used by classId 24. Its argument 27 is also the classId that selects
     * HOLOGRAM_SHADER_PROVIDER, whose own argument is 28, so classIds and arguments do not line
     * up.
     */
    public static final BWShaderProvider GLOW_SHADER_PROVIDER = new BWShaderProvider(27);


    /**
     * Used by classId 9, on a thread named BrighterSurfaceProcessor.
     */
    public static final BWShaderProvider COLORBOOST_SHADER_PROVIDER = new BWShaderProvider(12);

    /**
     * The three beach providers serve classIds 5 (Beach, argument 8), 4 (BeachBloom, 7) and 6
     * (BeachWhite, 9). Only classId 6 gets a thread name of its own, BeachWhiteSurfaceProcessor.
     */
    public static final BWShaderProvider Beach_SHADER_PROVIDER = new BWShaderProvider(8);
    public static final BWShaderProvider BeachBloom_SHADER_PROVIDER = new BWShaderProvider(7);
    public static final BWShaderProvider BeachWhite_SHADER_PROVIDER = new BWShaderProvider(9);


    /**
     * BW_First serves classId 2 and BW_Second classId 3. Both of those branches, like classId 0
     * and the default, name their thread BWSurfaceProcessor, which onInputSurface checks for
     * classIds 0, 2 and 3.
     */
    public static final BWShaderProvider BW_First_SHADER_PROVIDER = new BWShaderProvider(4);
    public static final BWShaderProvider BW_Second_SHADER_PROVIDER = new BWShaderProvider(5);

    /**
     * Used by classId 7. BrighterSurfaceProcessor, the thread name most branches share, is not
     * tied to this provider; it is simply the name most branches pass.
     */
    public static final BWShaderProvider BRIGHTER_SHADER_PROVIDER = new BWShaderProvider(10);

    /**
     * Used by classId 27, whose thread is named SharpenSurfaceProcessor rather than after this
     * provider.
     */
    public static final BWShaderProvider HOLOGRAM_SHADER_PROVIDER = new BWShaderProvider(28);

    /**
     * Used by classId 20, the only branch whose thread is named GammaSurfaceProcessor.
     */
    public static final BWShaderProvider Gamma_SHADER_PROVIDER = new BWShaderProvider(23);


    /**
     * The three GHIBLI providers map to classIds out of step with their names: GHIBLI3 (argument
     * 25) to classId 22, GHIBLI2 (24) to 21 and GHIBLI (26) to 23.
     */
    public static final BWShaderProvider GHIBLI3_SHADER_PROVIDER = new BWShaderProvider(25);
    public static final BWShaderProvider GHIBLI2_SHADER_PROVIDER = new BWShaderProvider(24);
    public static final BWShaderProvider GHIBLI_SHADER_PROVIDER = new BWShaderProvider(26);


    /**
     * Maps each SurfaceOutput that onOutputSurface received to the Surface obtained from it and
     * registered with glRenderer. onFrameAvailable renders once per entry, and an output's close
     * listener uses the stored Surface to unregister it before removing the entry. A plain HashMap
     * has no locking; the close listener and the frame callback both run on the GL thread, so a
     * removal cannot interleave with the render loop.
     */
    public final HashMap<SurfaceOutput, Surface> outputSurfaces = new HashMap<>();
    /**
     * One renderer per processor. Every branch of the constructor assigns it before posting init,
     * and the posted lambdas read it later from the GL thread.
     */
    public final OpenGlRenderer glRenderer;
    // All methods should be run on the GL thread.
    public final Handler glHandler;
    /**
     * Wraps glHandler, so execute posts to the same FIFO queue as the frame listener. Init,
     * setBeta updates and the surface listeners run one at a time, in submission order, on the GL
     * thread.
     */
    public final ScheduledExecutorService glExecutor;

    /**
     * Chooses the provider and thread name in the constructor and is switched on again by every
     * callback. The constructor has a case for 29 but the callbacks do not, so classId 29 goes
     * through their default branches, which log and check TimeMixSurfaceProcessor, the same name
     * case 29 gives its thread.
     */
    public final int classId;

    /**
     * @param isLongExposureEnabled selects which of the two GL initialization variants is run.
     * @param classId which processor variant this instance implements.
     */
    public BWSurfaceProcessor(boolean isLongExposureEnabled,
                              int classId)
    {
        // Stored before the switch so that the callbacks, which switch on it again, follow the
        // same classId.
        this.classId = classId;

        // Every branch, default included, assigns glRenderer, glHandler and glExecutor exactly
        // once, which Java requires for final fields; a branch that skipped one would not compile.
        // Any classId without a case, such as -1 or 30, takes the default branch:
        // BW_SHADER_PROVIDER on a thread named BWSurfaceProcessor. In each branch that tests
        // isLongExposureEnabled, both arms pass the same provider, so the provider depends on
        // classId alone.
        switch (classId) {
            // classId 0: thread BWSurfaceProcessor with BW_SHADER_PROVIDER (BWShaderProvider 6),
            // the same pair the default branch uses. onInputSurface case 0 checks for this thread
            // name, and the callbacks log under the same tag.
            case 0:
                // Create the renderer.
                glRenderer = new OpenGlRenderer();
                // Start a new thread for GL.
                HandlerThread glThread = new HandlerThread("BWSurfaceProcessor");
                // glThread is declared in this case, but the whole switch is one scope, so later
                // cases assign it without declaring it again. start must come before getLooper,
                // because HandlerThread.getLooper returns null for a thread that has not started
                // and otherwise waits until the looper exists.
                glThread.start();
                // Messages posted to this handler run on glThread, where all of the renderer's
                // queued GL work is done.
                glHandler = new Handler(glThread.getLooper());
                // The executor posts each task to glHandler, so work sent through it runs on
                // glThread after anything already queued.
                glExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
                // Init GL context.
                if(isLongExposureEnabled)
                    glExecutor.execute(()->{
                        // Exceptions from init are caught on the GL thread, logged with e.toString
                        // under BVRUltimateTAG without a stack trace, and not rethrown. By then
                        // the constructor has returned, so it cannot report the failure to its
                        // caller.
                        try {
                            glRenderer.init(BW_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }

                    });
                else
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(BW_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }

                    });
                break;

            // classId 29: thread TimeMixSurfaceProcessor with MIRROR_SHADER_PROVIDER
            // (SkyShaderProvider 4). The callbacks have no case 29, so their default branches
            // serve it, and their thread check expects this same name.
            case 29:
                // Create the renderer.
                glRenderer = new OpenGlRenderer();
                // Start a new thread for GL.
                glThread = new HandlerThread("TimeMixSurfaceProcessor");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
                // Init GL context.
                if(isLongExposureEnabled)
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(MIRROR_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }

                    });
                else
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(MIRROR_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }
                    });
                break;

            // classId 28: TimeMixSurfaceProcessor again, now with MIRROR2_SHADER_PROVIDER
            // (SkyShaderProvider 3). Each processor starts its own thread, so two instances can
            // each own a thread of this name.
            case 28:
                // Create the renderer.
                glRenderer = new OpenGlRenderer();
                // Start a new thread for GL.
                glThread = new HandlerThread("TimeMixSurfaceProcessor");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
                // Init GL context.
                if(isLongExposureEnabled)
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(MIRROR2_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }

                    });
                else
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(MIRROR2_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }
                    });
                break;

            // classId 27: thread SharpenSurfaceProcessor with HOLOGRAM_SHADER_PROVIDER
            // (BWShaderProvider 28). onInputSurface case 27 checks the Sharpen name, matching this
            // branch.
            case 27:
                // Create the renderer.
                glRenderer = new OpenGlRenderer();
                // Start a new thread for GL.
                glThread = new HandlerThread("SharpenSurfaceProcessor");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
                // Init GL context.
                try {
                    // Unlike the other branches, the submission sits inside an outer try. An
                    // exception thrown by execute itself, not only one raised inside init, is
                    // therefore logged here instead of leaving the constructor.
                    if(isLongExposureEnabled)
                        glExecutor.execute(()->{
                            try {
                                glRenderer.init(HOLOGRAM_SHADER_PROVIDER);
                            }catch (Exception e){
                                Log.e("BVRUltimateTAG",e.toString());
                            }

                        });
                    else
                        glExecutor.execute(()->{
                            try {
                                glRenderer.init(HOLOGRAM_SHADER_PROVIDER);
                            }catch (Exception e){
                                Log.e("BVRUltimateTAG",e.toString());
                            }
                        });
                }catch (Exception e){
                    Log.e("BVRUltimateTAG",e.toString());
                }
                break;

            // classId 26: thread HDRSurfaceProcessor with HDR_SHADER_PROVIDER (SkyShaderProvider
            // 1). No other branch uses this thread name, and onInputSurface case 26 checks for it.
            case 26:
                // Create the renderer.
                glRenderer = new OpenGlRenderer();
                // Start a new thread for GL.
                glThread = new HandlerThread("HDRSurfaceProcessor");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
                // Init GL context.
                if(isLongExposureEnabled)
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(HDR_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }

                    });
                else
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(HDR_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }
                    });
                break;

            // classId 25: thread SharpenSurfaceProcessor, the name classId 27 also uses, with
            // Sharpen_SHADER_PROVIDER (SkyShaderProvider 2).
            case 25:
                // Create the renderer.
                glRenderer = new OpenGlRenderer();
                // Start a new thread for GL.
                glThread = new HandlerThread("SharpenSurfaceProcessor");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
                // Init GL context.
                if(isLongExposureEnabled)
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(Sharpen_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }

                    });
                else
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(Sharpen_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }

                    });
                break;

            // classId 24: thread BrighterSurfaceProcessor with GLOW_SHADER_PROVIDER
            // (BWShaderProvider 27). The matching onInputSurface case expects
            // BrighterSurfaceProcessor.
            case 24:
                // Create the renderer.
                glRenderer = new OpenGlRenderer();
                // Start a new thread for GL.
                glThread = new HandlerThread("BrighterSurfaceProcessor");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
                // Init GL context.
                if(isLongExposureEnabled)
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(GLOW_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }

                    });
                else
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(GLOW_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }
                    });
                break;
            // classId 23: thread BrighterSurfaceProcessor with GHIBLI_SHADER_PROVIDER
            // (BWShaderProvider 26).
            case 23:
                // Create the renderer.
                glRenderer = new OpenGlRenderer();
                // Start a new thread for GL.
                glThread = new HandlerThread("BrighterSurfaceProcessor");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
                // Init GL context.
                if(isLongExposureEnabled)
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(GHIBLI_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }

                    });
                else
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(GHIBLI_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }
                    });
                break;

            // classId 22: thread BrighterSurfaceProcessor with GHIBLI3_SHADER_PROVIDER
            // (BWShaderProvider 25). Both flag arms queue the same init.
            case 22:
                // Create the renderer.
                glRenderer = new OpenGlRenderer();
                // Start a new thread for GL.
                glThread = new HandlerThread("BrighterSurfaceProcessor");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
                // Init GL context.
                if(isLongExposureEnabled)
                    glExecutor.execute(()->{
                            try {
                                glRenderer.init(GHIBLI3_SHADER_PROVIDER);
                            }catch (Exception e){
                                Log.e("BVRUltimateTAG",e.toString());
                            }

                    });
                else
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(GHIBLI3_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }
                    });
                break;


            // classId 21: thread BrighterSurfaceProcessor with GHIBLI2_SHADER_PROVIDER
            // (BWShaderProvider 24).
            case 21:
                // Create the renderer.
                glRenderer = new OpenGlRenderer();
                // Start a new thread for GL.
                glThread = new HandlerThread("BrighterSurfaceProcessor");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
                // Init GL context.
                if(isLongExposureEnabled)
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(GHIBLI2_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }

                    });
                else
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(GHIBLI2_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }
                    });
                break;

            // classId 20: thread GammaSurfaceProcessor with Gamma_SHADER_PROVIDER
            // (BWShaderProvider 23). onInputSurface case 20 checks the Gamma name.
            case 20:
                // Create the renderer.
                glRenderer = new OpenGlRenderer();
                // Start a new thread for GL.
                glThread = new HandlerThread("GammaSurfaceProcessor");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
                // Init GL context.
                if(isLongExposureEnabled)
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(Gamma_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }

                    });
                else
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(Gamma_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }
                    });
                break;
            // classId 19: thread BrighterSurfaceProcessor with FIREWORK_TRON (BWShaderProvider
            // 22).
            case 19:
                // Create the renderer.
                glRenderer = new OpenGlRenderer();
                // Start a new thread for GL.
                glThread = new HandlerThread("BrighterSurfaceProcessor");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
                // Init GL context.
                glExecutor.execute(()->{
                    // Posted unconditionally; this branch does not read isLongExposureEnabled at
                    // all.
                    try {
                        glRenderer.init(FIREWORK_TRON);
                    }catch (Exception e){
                        Log.e("BVRUltimateTAG",e.toString());
                    }
                });
                break;

            // classId 18: thread BrighterSurfaceProcessor with FIREWORK_SHADER_PROVIDER
            // (BWShaderProvider 20).
            case 18:
                // Create the renderer.
                glRenderer = new OpenGlRenderer();
                // Start a new thread for GL.
                glThread = new HandlerThread("BrighterSurfaceProcessor");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
                // Init GL context.
                if(isLongExposureEnabled)
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(FIREWORK_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }

                    });
                else
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(FIREWORK_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }
                    });
                break;

            // classId 17: thread BrighterSurfaceProcessor with FIREWORK_NEON_BLOOM
            // (BWShaderProvider 18).
            case 17:
                // Create the renderer.
                glRenderer = new OpenGlRenderer();
                // Start a new thread for GL.
                glThread = new HandlerThread("BrighterSurfaceProcessor");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
                // Init GL context.
                if(isLongExposureEnabled)
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(FIREWORK_NEON_BLOOM);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }

                    });
                else
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(FIREWORK_NEON_BLOOM);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }
                    });
                break;

            // classId 16: thread BrighterSurfaceProcessor with FIREWORK_IMAX_HDR (BWShaderProvider
            // 19).
            case 16:
                // Create the renderer.
                glRenderer = new OpenGlRenderer();
                // Start a new thread for GL.
                glThread = new HandlerThread("BrighterSurfaceProcessor");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
                // Init GL context.
                if(isLongExposureEnabled)
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(FIREWORK_IMAX_HDR);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }
                    });
                else
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(FIREWORK_IMAX_HDR);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }
                    });
                break;


            // classId 15: thread FireworksSurfaceProcessor with FIREWORK_SHADER_PROVIDER$1
            // (BWShaderProvider 21). onInputSurface case 15 checks the Fireworks name.
            case 15:
                // Create the renderer.
                glRenderer = new OpenGlRenderer();
                // Start a new thread for GL.
                glThread = new HandlerThread("FireworksSurfaceProcessor");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
                // Init GL context.
                glExecutor.execute(()->{
                    // As in cases 13 and 19, init is queued once with no flag test.
                    try {
                        glRenderer.init(FIREWORK_SHADER_PROVIDER$1);
                    }catch (Exception e){
                        Log.e("BVRUltimateTAG",e.toString());
                    }
                });
                break;

            // classId 14: thread BrighterSurfaceProcessor with FIREWORK_FILMIC_CINEMATIC
            // (BWShaderProvider 17).
            case 14:
                // Create the renderer.
                glRenderer = new OpenGlRenderer();
                // Start a new thread for GL.
                glThread = new HandlerThread("BrighterSurfaceProcessor");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
                // Init GL context.
                if(isLongExposureEnabled)
                    glExecutor.execute(()->{
                            try {
                                glRenderer.init(FIREWORK_FILMIC_CINEMATIC);
                            }catch (Exception e){
                                Log.e("BVRUltimateTAG",e.toString());
                            }

                    });
                else
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(FIREWORK_FILMIC_CINEMATIC);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }
                    });
                break;

            // classId 13: thread BrighterSurfaceProcessor with FIREWORK_BLOOM_GLOOM
            // (BWShaderProvider 16), init queued once without the flag.
            case 13:
                // Create the renderer.
                glRenderer = new OpenGlRenderer();
                // Start a new thread for GL.
                glThread = new HandlerThread("BrighterSurfaceProcessor");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
                // Init GL context.
                glExecutor.execute(()->{
                    try {
                        glRenderer.init(FIREWORK_BLOOM_GLOOM);
                    }catch (Exception e){
                        Log.e("BVRUltimateTAG",e.toString());
                    }
                });
                break;

            // classId 12: thread BrighterSurfaceProcessor with FIREWORK_ASTRO_TRAILS
            // (BWShaderProvider 15), followed by renderer settings that no other branch makes.
            case 12:
                // Create the renderer.
                glRenderer = new OpenGlRenderer();
                // Start a new thread for GL.
                glThread = new HandlerThread("BrighterSurfaceProcessor");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
                // Init GL context.
                if(isLongExposureEnabled)
                    glExecutor.execute(()->{
                            try {
                                glRenderer.init(FIREWORK_ASTRO_TRAILS);
                            }catch (Exception e){
                                Log.e("BVRUltimateTAG",e.toString());
                            }

                    });
                else
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(FIREWORK_ASTRO_TRAILS);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }
                    });
                // Enable long-lived trails for this variant.
                glRenderer.mTrailsEnabled = true;
                // These writes run on the constructing thread right after init is queued, not
                // inside the queued task, so the handler queue does not order them after init.
                // mTrailsCleared starts false and mTrailsEnabled true for this renderer only.
                glRenderer.mTrailsCleared = false;
                // setTrailParams receives 0.985f and 1.05f. Only classId 12 calls it in this
                // class.
                glRenderer.setTrailParams(0.985f, 1.05f);
                // Starting strength 0.45f for this variant only; other branches leave mBeta at
                // whatever OpenGlRenderer starts with. A later setBeta replaces it on the GL
                // thread, because the post in setBeta comes after this write on the calling
                // thread.
                glRenderer.mBeta = 0.45f;
                break;

            // classId 11: thread BrighterSurfaceProcessor with Filmic_SHADER_PROVIDER
            // (BWShaderProvider 14).
            case 11:
                // Create the renderer.
                glRenderer = new OpenGlRenderer();
                // Start a new thread for GL.
                glThread = new HandlerThread("BrighterSurfaceProcessor");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
                // Init GL context.
                if(isLongExposureEnabled)
                    glExecutor.execute(()->{
                            try {
                                glRenderer.init(Filmic_SHADER_PROVIDER);
                            }catch (Exception e){
                                Log.e("BVRUltimateTAG",e.toString());
                            }

                    });
                else
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(Filmic_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }
                    });
                break;

            // classId 10: thread DenoiseSurfaceProcessor with DENOISE_SHADER_PROVIDER
            // (BWShaderProvider 13). onInputSurface case 10 checks the Denoise name.
            case 10:
                // Create the renderer.
                glRenderer = new OpenGlRenderer();
                // Start a new thread for GL.
                glThread = new HandlerThread("DenoiseSurfaceProcessor");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
                // Init GL context.
                if(isLongExposureEnabled)
                    glExecutor.execute(()->{
                            try {
                                glRenderer.init(DENOISE_SHADER_PROVIDER);
                            }catch (Exception e){
                                Log.e("BVRUltimateTAG",e.toString());
                            }

                    });
                else
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(DENOISE_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }
                    });
                break;

            // classId 9: thread BrighterSurfaceProcessor with COLORBOOST_SHADER_PROVIDER
            // (BWShaderProvider 12).
            case 9:
                // Create the renderer.
                glRenderer = new OpenGlRenderer();
                // Start a new thread for GL.
                glThread = new HandlerThread("BrighterSurfaceProcessor");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
                // Init GL context.
                if(isLongExposureEnabled)
                    glExecutor.execute(()->{
                            try {
                                glRenderer.init(COLORBOOST_SHADER_PROVIDER);
                            }catch (Exception e){
                                Log.e("BVRUltimateTAG",e.toString());
                            }

                    });
                else
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(COLORBOOST_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }
                    });
                break;

            // classId 8: thread BrighterSurfaceProcessor with Cartoon_SHADER_PROVIDER
            // (BWShaderProvider 11).
            case 8:
                // Create the renderer.
                glRenderer = new OpenGlRenderer();
                // Start a new thread for GL.
                glThread = new HandlerThread("BrighterSurfaceProcessor");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
                // Init GL context.
                if(isLongExposureEnabled)
                    glExecutor.execute(()->{
                            try {
                                glRenderer.init(Cartoon_SHADER_PROVIDER);
                            }catch (Exception e){
                                Log.e("BVRUltimateTAG",e.toString());
                            }

                    });
                else
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(Cartoon_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }
                    });
                break;

            // classId 7: thread BrighterSurfaceProcessor with BRIGHTER_SHADER_PROVIDER
            // (BWShaderProvider 10).
            case 7:
                // Create the renderer.
                glRenderer = new OpenGlRenderer();
                // Start a new thread for GL.
                glThread = new HandlerThread("BrighterSurfaceProcessor");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
                // Init GL context.
                if(isLongExposureEnabled)
                    glExecutor.execute(()->{
                            try {
                                glRenderer.init(BRIGHTER_SHADER_PROVIDER);
                            }catch (Exception e){
                                Log.e("BVRUltimateTAG",e.toString());
                            }

                    });
                else
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(BRIGHTER_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }
                    });
                break;

            // classId 6: thread BeachWhiteSurfaceProcessor with BeachWhite_SHADER_PROVIDER
            // (BWShaderProvider 9). onInputSurface case 6 checks the BeachWhite name.
            case 6:
                // Create the renderer.
                glRenderer = new OpenGlRenderer();
                // Start a new thread for GL.
                glThread = new HandlerThread("BeachWhiteSurfaceProcessor");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
                // Init GL context.
                if(isLongExposureEnabled)
                    glExecutor.execute(()->{
                            try {
                                glRenderer.init(BeachWhite_SHADER_PROVIDER);
                            }catch (Exception e){
                                Log.e("BVRUltimateTAG",e.toString());
                            }

                    });
                else
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(BeachWhite_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }
                    });
                break;

            // classId 5: thread BrighterSurfaceProcessor with Beach_SHADER_PROVIDER
            // (BWShaderProvider 8).
            case 5:
                // Create the renderer.
                glRenderer = new OpenGlRenderer();
                // Start a new thread for GL.
                glThread = new HandlerThread("BrighterSurfaceProcessor");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
                // Init GL context.
                if(isLongExposureEnabled)
                    glExecutor.execute(()->{
                            try {
                                glRenderer.init(Beach_SHADER_PROVIDER);
                            }catch (Exception e){
                                Log.e("BVRUltimateTAG",e.toString());
                            }

                    });
                else
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(Beach_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }
                    });
                break;
            // classId 4: thread BrighterSurfaceProcessor with BeachBloom_SHADER_PROVIDER
            // (BWShaderProvider 7).
            case 4:
                // Create the renderer.
                glRenderer = new OpenGlRenderer();
                // Start a new thread for GL.
                glThread = new HandlerThread("BrighterSurfaceProcessor");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
                // Init GL context.
                if(isLongExposureEnabled)
                    glExecutor.execute(()->{
                            try {
                                glRenderer.init(BeachBloom_SHADER_PROVIDER);
                            }catch (Exception e){
                                Log.e("BVRUltimateTAG",e.toString());
                            }

                    });
                else
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(BeachBloom_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }
                    });
                break;
            // classId 3: thread BWSurfaceProcessor with BW_Second_SHADER_PROVIDER
            // (BWShaderProvider 5). onInputSurface case 3 checks the BW name.
            case 3:
                // Create the renderer.
                glRenderer = new OpenGlRenderer();
                // Start a new thread for GL.
                glThread = new HandlerThread("BWSurfaceProcessor");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
                // Init GL context.
                if(isLongExposureEnabled)
                    glExecutor.execute(()->{
                            try {
                                glRenderer.init(BW_Second_SHADER_PROVIDER);
                            }catch (Exception e){
                                Log.e("BVRUltimateTAG",e.toString());
                            }

                    });
                else
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(BW_Second_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }
                    });
                break;
            // classId 2: thread BWSurfaceProcessor with BW_First_SHADER_PROVIDER (BWShaderProvider
            // 4).
            case 2:
                // Create the renderer.
                glRenderer = new OpenGlRenderer();
                // Start a new thread for GL.
                glThread = new HandlerThread("BWSurfaceProcessor");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
                // Init GL context.
                if(isLongExposureEnabled)
                    glExecutor.execute(()->{
                            try {
                                glRenderer.init(BW_First_SHADER_PROVIDER);
                            }catch (Exception e){
                                Log.e("BVRUltimateTAG",e.toString());
                            }

                    });
                else
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(BW_First_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }
                    });
                break;
            // classId 1: thread BrighterSurfaceProcessor with ANTI_SHADER_PROVIDER
            // (BWShaderProvider 3), the lowest BWShaderProvider argument in this class.
            case 1:
                // Create the renderer.
                glRenderer = new OpenGlRenderer();
                // Start a new thread for GL.
                glThread = new HandlerThread("BrighterSurfaceProcessor");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
                // Init GL context.
                if(isLongExposureEnabled)
                    glExecutor.execute(()->{
                            try {
                                glRenderer.init(ANTI_SHADER_PROVIDER);
                            }catch (Exception e){
                                Log.e("BVRUltimateTAG",e.toString());
                            }

                    });
                else
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(ANTI_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }
                    });
                break;
            // Any classId with no case above, for example 0 never reaches here but 30 or -5 do. It
            // gets BW_SHADER_PROVIDER on a thread named BWSurfaceProcessor, the same setup as case
            // 0.
            default:
                // Create the renderer.
                glRenderer = new OpenGlRenderer();
                // Start a new thread for GL.
                glThread = new HandlerThread("BWSurfaceProcessor");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
                glExecutor = CameraXExecutors.newHandlerExecutor(glHandler);
                // Init GL context.
                if(isLongExposureEnabled)
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(BW_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }

                    });
                else
                    glExecutor.execute(()->{
                        try {
                            glRenderer.init(BW_SHADER_PROVIDER);
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }
                    });
                break;

        }


    }

    /**
     * Called with the camera's request for an input surface. Each branch does the same steps and
     * differs only in the thread name it requires and the names of its locals. It checks the
     * thread, builds a SurfaceTexture on the renderer's texture sized to the request, and wraps it
     * in a Surface. It then hands that Surface to the camera with a release callback and routes
     * frame notifications to onFrameAvailable on glHandler.
     */
    @Override
    public void onInputSurface(@NonNull SurfaceRequest request)
    {
        // Locals carry distinct names per case because the whole switch is one scope, and a second
        // declaration of the same name would not compile. Their suffixes do not follow classId:
        // case 27 uses surfaceTexture29, case 26 uses surfaceTexture30 and default uses
        // surfaceTexture27.
        switch (classId) {
            case 0:
                // Preconditions.checkState throws IllegalStateException when the current thread's
                // name differs. Case 0 of the constructor starts a thread of this name, so the
                // check passes when CameraX calls in on that thread.
                Preconditions.checkState("BWSurfaceProcessor".equals(Thread.currentThread().getName()));

                // The SurfaceTexture streams into the texture the renderer reports, so frames the
                // camera queues become that texture's contents once updateTexImage runs.
                // updateTexImage has to run in the GL context that owns the texture, which is why
                // the frame listener below is bound to glHandler.
                final SurfaceTexture surfaceTexture = new SurfaceTexture(glRenderer.getTextureName());
                // Default buffer size taken from the request: for a 1920x1080 resolution the
                // SurfaceTexture's buffers default to 1920 by 1080.
                surfaceTexture.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
                // The Surface the camera writes into; it feeds the SurfaceTexture built just
                // above.
                final Surface surface = new Surface(surfaceTexture);
                // The camera gets this Surface. The result callback runs on glExecutor once the
                // camera is done with it and releases both objects there, on the same thread that
                // renders, so release never runs in the middle of a frame.
                request.provideSurface(surface, glExecutor,
                        result -> {
                            surfaceTexture.release();
                            surface.release();
                        });
                // Frame callbacks are posted to glHandler, so onFrameAvailable runs on glThread
                // and never concurrently with the release callback or a close listener.
                surfaceTexture.setOnFrameAvailableListener(this, glHandler);
                break;

            // classId 28 requires a thread named TimeMixSurfaceProcessor, the name its constructor
            // branch chose, then repeats case 0's steps with surfaceTexture28 and surface28.
            case 28:
                Preconditions.checkState("TimeMixSurfaceProcessor".equals(Thread.currentThread().getName()));

                final SurfaceTexture surfaceTexture28 = new SurfaceTexture(glRenderer.getTextureName());
                surfaceTexture28.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
                final Surface surface28 = new Surface(surfaceTexture28);
                request.provideSurface(surface28, glExecutor,
                        result -> {
                            surfaceTexture28.release();
                            surface28.release();
                        });
                surfaceTexture28.setOnFrameAvailableListener(this, glHandler);
                break;

            // classId 27 requires SharpenSurfaceProcessor; its locals are named surfaceTexture29
            // and surface29 despite the classId.
            case 27:
                Preconditions.checkState("SharpenSurfaceProcessor".equals(Thread.currentThread().getName()));

                final SurfaceTexture surfaceTexture29 = new SurfaceTexture(glRenderer.getTextureName());
                surfaceTexture29.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
                final Surface surface29 = new Surface(surfaceTexture29);
                request.provideSurface(surface29, glExecutor,
                        result -> {
                            surfaceTexture29.release();
                            surface29.release();
                        });
                surfaceTexture29.setOnFrameAvailableListener(this, glHandler);
                break;

            // classId 26 requires HDRSurfaceProcessor and uses surfaceTexture30 and surface30.
            case 26:
                Preconditions.checkState("HDRSurfaceProcessor".equals(Thread.currentThread().getName()));

                final SurfaceTexture surfaceTexture30 = new SurfaceTexture(glRenderer.getTextureName());
                surfaceTexture30.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
                final Surface surface30 = new Surface(surfaceTexture30);
                request.provideSurface(surface30, glExecutor,
                        result -> {
                            surfaceTexture30.release();
                            surface30.release();
                        });
                surfaceTexture30.setOnFrameAvailableListener(this, glHandler);
                break;

            // classId 25 also requires SharpenSurfaceProcessor, like case 27, and uses
            // surfaceTexture2 and surface2.
            case 25:
                Preconditions.checkState("SharpenSurfaceProcessor".equals(Thread.currentThread().getName()));

                final SurfaceTexture surfaceTexture2 = new SurfaceTexture(glRenderer.getTextureName());
                surfaceTexture2.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
                final Surface surface2 = new Surface(surfaceTexture2);
                request.provideSurface(surface2, glExecutor,
                        result -> {
                            surfaceTexture2.release();
                            surface2.release();
                        });
                surfaceTexture2.setOnFrameAvailableListener(this, glHandler);
                break;

            // classId 24 requires BrighterSurfaceProcessor. From here the Brighter cases differ
            // only in local suffix; this one uses 3.
            case 24:
                Preconditions.checkState("BrighterSurfaceProcessor".equals(Thread.currentThread().getName()));

                final SurfaceTexture surfaceTexture3 = new SurfaceTexture(glRenderer.getTextureName());
                surfaceTexture3.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
                final Surface surface3 = new Surface(surfaceTexture3);
                request.provideSurface(surface3, glExecutor,
                        result -> {
                            surfaceTexture3.release();
                            surface3.release();
                        });
                surfaceTexture3.setOnFrameAvailableListener(this, glHandler);
                break;
            // classId 23 requires BrighterSurfaceProcessor and uses suffix 4.
            case 23:
                Preconditions.checkState("BrighterSurfaceProcessor".equals(Thread.currentThread().getName()));

                final SurfaceTexture surfaceTexture4 = new SurfaceTexture(glRenderer.getTextureName());
                surfaceTexture4.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
                final Surface surface4 = new Surface(surfaceTexture4);
                request.provideSurface(surface4, glExecutor,
                        result -> {
                            surfaceTexture4.release();
                            surface4.release();
                        });
                surfaceTexture4.setOnFrameAvailableListener(this, glHandler);
                break;

            // classId 22 requires BrighterSurfaceProcessor and uses suffix 5.
            case 22:
                Preconditions.checkState("BrighterSurfaceProcessor".equals(Thread.currentThread().getName()));

                final SurfaceTexture surfaceTexture5 = new SurfaceTexture(glRenderer.getTextureName());
                surfaceTexture5.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
                final Surface surface5 = new Surface(surfaceTexture5);
                request.provideSurface(surface5, glExecutor,
                        result -> {
                            surfaceTexture5.release();
                            surface5.release();
                        });
                surfaceTexture5.setOnFrameAvailableListener(this, glHandler);
                break;
            // classId 21 requires BrighterSurfaceProcessor and uses suffix 6.
            case 21:
                Preconditions.checkState("BrighterSurfaceProcessor".equals(Thread.currentThread().getName()));

                final SurfaceTexture surfaceTexture6 = new SurfaceTexture(glRenderer.getTextureName());
                surfaceTexture6.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
                final Surface surface6 = new Surface(surfaceTexture6);
                request.provideSurface(surface6, glExecutor,
                        result -> {
                            surfaceTexture6.release();
                            surface6.release();
                        });
                surfaceTexture6.setOnFrameAvailableListener(this, glHandler);
                break;

            // classId 20 requires GammaSurfaceProcessor, matching its constructor branch, and uses
            // suffix 7.
            case 20:
                Preconditions.checkState("GammaSurfaceProcessor".equals(Thread.currentThread().getName()));

                final SurfaceTexture surfaceTexture7 = new SurfaceTexture(glRenderer.getTextureName());
                surfaceTexture7.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
                final Surface surface7 = new Surface(surfaceTexture7);
                request.provideSurface(surface7, glExecutor,
                        result -> {
                            surfaceTexture7.release();
                            surface7.release();
                        });
                surfaceTexture7.setOnFrameAvailableListener(this, glHandler);
                break;

            // classId 19 requires BrighterSurfaceProcessor and uses suffix 8.
            case 19:
                Preconditions.checkState("BrighterSurfaceProcessor".equals(Thread.currentThread().getName()));

                final SurfaceTexture surfaceTexture8 = new SurfaceTexture(glRenderer.getTextureName());
                surfaceTexture8.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
                final Surface surface8 = new Surface(surfaceTexture8);
                request.provideSurface(surface8, glExecutor,
                        result -> {
                            surfaceTexture8.release();
                            surface8.release();
                        });
                surfaceTexture8.setOnFrameAvailableListener(this, glHandler);
                break;
            // classId 18 requires BrighterSurfaceProcessor and uses suffix 9.
            case 18:
                Preconditions.checkState("BrighterSurfaceProcessor".equals(Thread.currentThread().getName()));

                final SurfaceTexture surfaceTexture9 = new SurfaceTexture(glRenderer.getTextureName());
                surfaceTexture9.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
                final Surface surface9 = new Surface(surfaceTexture9);
                request.provideSurface(surface9, glExecutor,
                        result -> {
                            surfaceTexture9.release();
                            surface9.release();
                        });
                surfaceTexture9.setOnFrameAvailableListener(this, glHandler);
                break;

            // classId 17 requires BrighterSurfaceProcessor and uses suffix 10.
            case 17:
                Preconditions.checkState("BrighterSurfaceProcessor".equals(Thread.currentThread().getName()));

                final SurfaceTexture surfaceTexture10 = new SurfaceTexture(glRenderer.getTextureName());
                surfaceTexture10.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
                final Surface surface10 = new Surface(surfaceTexture10);
                request.provideSurface(surface10, glExecutor,
                        result -> {
                            surfaceTexture10.release();
                            surface10.release();
                        });
                surfaceTexture10.setOnFrameAvailableListener(this, glHandler);
                break;
            // classId 16 requires BrighterSurfaceProcessor and uses suffix 11.
            case 16:
                Preconditions.checkState("BrighterSurfaceProcessor".equals(Thread.currentThread().getName()));

                final SurfaceTexture surfaceTexture11 = new SurfaceTexture(glRenderer.getTextureName());
                surfaceTexture11.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
                final Surface surface11 = new Surface(surfaceTexture11);
                request.provideSurface(surface11, glExecutor,
                        result -> {
                            surfaceTexture11.release();
                            surface11.release();
                        });
                surfaceTexture11.setOnFrameAvailableListener(this, glHandler);
                break;
            // classId 15 requires FireworksSurfaceProcessor, the only case checking that name, and
            // uses suffix 12.
            case 15:
                Preconditions.checkState("FireworksSurfaceProcessor".equals(Thread.currentThread().getName()));

                final SurfaceTexture surfaceTexture12 = new SurfaceTexture(glRenderer.getTextureName());
                surfaceTexture12.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
                final Surface surface12 = new Surface(surfaceTexture12);
                request.provideSurface(surface12, glExecutor,
                        result -> {
                            surfaceTexture12.release();
                            surface12.release();
                        });
                surfaceTexture12.setOnFrameAvailableListener(this, glHandler);
                break;
            // classId 14 requires BrighterSurfaceProcessor and uses suffix 13.
            case 14:
                Preconditions.checkState("BrighterSurfaceProcessor".equals(Thread.currentThread().getName()));

                final SurfaceTexture surfaceTexture13 = new SurfaceTexture(glRenderer.getTextureName());
                surfaceTexture13.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
                final Surface surface13 = new Surface(surfaceTexture13);
                request.provideSurface(surface13, glExecutor,
                        result -> {
                            surfaceTexture13.release();
                            surface13.release();
                        });
                surfaceTexture13.setOnFrameAvailableListener(this, glHandler);
                break;

            // classId 13 requires BrighterSurfaceProcessor and uses suffix 14.
            case 13:
                Preconditions.checkState("BrighterSurfaceProcessor".equals(Thread.currentThread().getName()));

                final SurfaceTexture surfaceTexture14 = new SurfaceTexture(glRenderer.getTextureName());
                surfaceTexture14.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
                final Surface surface14 = new Surface(surfaceTexture14);
                request.provideSurface(surface14, glExecutor,
                        result -> {
                            surfaceTexture14.release();
                            surface14.release();
                        });
                surfaceTexture14.setOnFrameAvailableListener(this, glHandler);
                break;

            // classId 12 requires BrighterSurfaceProcessor and uses suffix 15. Its trail settings
            // live in the renderer, so nothing differs here.
            case 12:
                Preconditions.checkState("BrighterSurfaceProcessor".equals(Thread.currentThread().getName()));

                final SurfaceTexture surfaceTexture15 = new SurfaceTexture(glRenderer.getTextureName());
                surfaceTexture15.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
                final Surface surface15 = new Surface(surfaceTexture15);
                request.provideSurface(surface15, glExecutor,
                        result -> {
                            surfaceTexture15.release();
                            surface15.release();
                        });
                surfaceTexture15.setOnFrameAvailableListener(this, glHandler);
                break;

            // classId 11 requires BrighterSurfaceProcessor and uses suffix 16.
            case 11:
                Preconditions.checkState("BrighterSurfaceProcessor".equals(Thread.currentThread().getName()));

                final SurfaceTexture surfaceTexture16 = new SurfaceTexture(glRenderer.getTextureName());
                surfaceTexture16.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
                final Surface surface16 = new Surface(surfaceTexture16);
                request.provideSurface(surface16, glExecutor,
                        result -> {
                            surfaceTexture16.release();
                            surface16.release();
                        });
                surfaceTexture16.setOnFrameAvailableListener(this, glHandler);
                break;
            // classId 10 requires DenoiseSurfaceProcessor and uses suffix 17.
            case 10:
                Preconditions.checkState("DenoiseSurfaceProcessor".equals(Thread.currentThread().getName()));

                final SurfaceTexture surfaceTexture17 = new SurfaceTexture(glRenderer.getTextureName());
                surfaceTexture17.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
                final Surface surface17 = new Surface(surfaceTexture17);
                request.provideSurface(surface17, glExecutor,
                        result -> {
                            surfaceTexture17.release();
                            surface17.release();
                        });
                surfaceTexture17.setOnFrameAvailableListener(this, glHandler);
                break;
            // classId 9 requires BrighterSurfaceProcessor and uses suffix 18.
            case 9:
                Preconditions.checkState("BrighterSurfaceProcessor".equals(Thread.currentThread().getName()));

                final SurfaceTexture surfaceTexture18 = new SurfaceTexture(glRenderer.getTextureName());
                surfaceTexture18.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
                final Surface surface18 = new Surface(surfaceTexture18);
                request.provideSurface(surface18, glExecutor,
                        result -> {
                            surfaceTexture18.release();
                            surface18.release();
                        });
                surfaceTexture18.setOnFrameAvailableListener(this, glHandler);
                break;
            // classId 8 requires BrighterSurfaceProcessor and uses suffix 19.
            case 8:
                Preconditions.checkState("BrighterSurfaceProcessor".equals(Thread.currentThread().getName()));

                final SurfaceTexture surfaceTexture19 = new SurfaceTexture(glRenderer.getTextureName());
                surfaceTexture19.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
                final Surface surface19 = new Surface(surfaceTexture19);
                request.provideSurface(surface19, glExecutor,
                        result -> {
                            surfaceTexture19.release();
                            surface19.release();
                        });
                surfaceTexture19.setOnFrameAvailableListener(this, glHandler);
                break;
            // classId 7 requires BrighterSurfaceProcessor and uses suffix 20.
            case 7:
                Preconditions.checkState("BrighterSurfaceProcessor".equals(Thread.currentThread().getName()));

                final SurfaceTexture surfaceTexture20 = new SurfaceTexture(glRenderer.getTextureName());
                surfaceTexture20.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
                final Surface surface20 = new Surface(surfaceTexture20);
                request.provideSurface(surface20, glExecutor,
                        result -> {
                            surfaceTexture20.release();
                            surface20.release();
                        });
                surfaceTexture20.setOnFrameAvailableListener(this, glHandler);
                break;
            // classId 6 requires BeachWhiteSurfaceProcessor and uses suffix 21.
            case 6:
                Preconditions.checkState("BeachWhiteSurfaceProcessor".equals(Thread.currentThread().getName()));

                final SurfaceTexture surfaceTexture21 = new SurfaceTexture(glRenderer.getTextureName());
                surfaceTexture21.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
                final Surface surface21 = new Surface(surfaceTexture21);
                request.provideSurface(surface21, glExecutor,
                        result -> {
                            surfaceTexture21.release();
                            surface21.release();
                        });
                surfaceTexture21.setOnFrameAvailableListener(this, glHandler);
                break;
            // classId 5 requires BrighterSurfaceProcessor and uses suffix 22.
            case 5:
                Preconditions.checkState("BrighterSurfaceProcessor".equals(Thread.currentThread().getName()));

                final SurfaceTexture surfaceTexture22 = new SurfaceTexture(glRenderer.getTextureName());
                surfaceTexture22.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
                final Surface surface22 = new Surface(surfaceTexture22);
                request.provideSurface(surface22, glExecutor,
                        result -> {
                            surfaceTexture22.release();
                            surface22.release();
                        });
                surfaceTexture22.setOnFrameAvailableListener(this, glHandler);
                break;
            // classId 4 requires BrighterSurfaceProcessor and uses suffix 23.
            case 4:
                Preconditions.checkState("BrighterSurfaceProcessor".equals(Thread.currentThread().getName()));

                final SurfaceTexture surfaceTexture23 = new SurfaceTexture(glRenderer.getTextureName());
                surfaceTexture23.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
                final Surface surface23 = new Surface(surfaceTexture23);
                request.provideSurface(surface23, glExecutor,
                        result -> {
                            surfaceTexture23.release();
                            surface23.release();
                        });
                surfaceTexture23.setOnFrameAvailableListener(this, glHandler);
                break;
            // classId 3 requires BWSurfaceProcessor, as case 0 does, and uses suffix 24.
            case 3:
                Preconditions.checkState("BWSurfaceProcessor".equals(Thread.currentThread().getName()));

                final SurfaceTexture surfaceTexture24 = new SurfaceTexture(glRenderer.getTextureName());
                surfaceTexture24.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
                final Surface surface24 = new Surface(surfaceTexture24);
                request.provideSurface(surface24, glExecutor,
                        result -> {
                            surfaceTexture24.release();
                            surface24.release();
                        });
                surfaceTexture24.setOnFrameAvailableListener(this, glHandler);
                break;
            // classId 2 requires BWSurfaceProcessor and uses suffix 25.
            case 2:
                Preconditions.checkState("BWSurfaceProcessor".equals(Thread.currentThread().getName()));

                final SurfaceTexture surfaceTexture25 = new SurfaceTexture(glRenderer.getTextureName());
                surfaceTexture25.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
                final Surface surface25 = new Surface(surfaceTexture25);
                request.provideSurface(surface25, glExecutor,
                        result -> {
                            surfaceTexture25.release();
                            surface25.release();
                        });
                surfaceTexture25.setOnFrameAvailableListener(this, glHandler);
                break;
            // classId 1 requires BrighterSurfaceProcessor and uses suffix 26.
            case 1:
                Preconditions.checkState("BrighterSurfaceProcessor".equals(Thread.currentThread().getName()));

                final SurfaceTexture surfaceTexture26 = new SurfaceTexture(glRenderer.getTextureName());
                surfaceTexture26.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
                final Surface surface26 = new Surface(surfaceTexture26);
                request.provideSurface(surface26, glExecutor,
                        result -> {
                            surfaceTexture26.release();
                            surface26.release();
                        });
                surfaceTexture26.setOnFrameAvailableListener(this, glHandler);
                break;
            // Reached for classId 29, which has no case here, and for any other classId without
            // one. It requires TimeMixSurfaceProcessor, the name classId 29's thread carries, and
            // uses suffix 27.
            default:
                Preconditions.checkState("TimeMixSurfaceProcessor".equals(Thread.currentThread().getName()));

                final SurfaceTexture surfaceTexture27 = new SurfaceTexture(glRenderer.getTextureName());
                surfaceTexture27.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
                final Surface surface27 = new Surface(surfaceTexture27);
                request.provideSurface(surface27, glExecutor,
                        result -> {
                            surfaceTexture27.release();
                            surface27.release();
                        });
                surfaceTexture27.setOnFrameAvailableListener(this, glHandler);
                break;
        }
    }
    /**
     * Matrix of the latest frame as filled by SurfaceTexture.getTransformMatrix: 16 floats forming
     * a 4x4 matrix in column-major order, overwritten on every frame.
     */
    public final float[] textureTransform = new float[16];
    /**
     * Scratch matrix that updateTransformMatrix fills per output from textureTransform. It is
     * rewritten before each render call, so after the loop it holds only the last output's matrix.
     */
    public final float[] surfaceTransform = new float[16];

    /**
     * Runs on glThread because onInputSurface bound it to glHandler. Every branch is the same
     * except the log tag: latch the newest camera frame into the texture, read its matrix, then
     * derive each output's matrix and render into that output's Surface. With no outputs
     * registered yet, the frame is still latched and simply not drawn, so the camera's buffer
     * queue keeps moving.
     */
    @Override
    public void onFrameAvailable(@NonNull SurfaceTexture surfaceTexture) {
        // Update the surface texture with the latest contents.
        switch (classId) {
            // classId 0 logs under BWSurfaceProcessor at debug level on every frame before
            // drawing.
            case 0:
                Log.d("BWSurfaceProcessor", "[onFrameAvailable]");
                // updateTexImage must come first: it latches the newest queued frame into the
                // texture, and getTransformMatrix and getTimestamp both describe the frame latched
                // last.
                surfaceTexture.updateTexImage();
                // Fills textureTransform for the frame just latched; the loop below reads it once
                // per output.
                surfaceTexture.getTransformMatrix(textureTransform);

                // Update output surfaces with the latest contents.
                for (Map.Entry<SurfaceOutput, Surface> entry : outputSurfaces.entrySet()) {
                    // The loop walks a HashMap, so outputs are drawn in no fixed order; an empty
                    // map draws nothing.
                    SurfaceOutput surfaceOutputImpl = entry.getKey();
                    // Output surface needs to be updated for rotation
                    // to rotate the frames correctly.
                    surfaceOutputImpl.updateTransformMatrix(surfaceTransform, textureTransform, true);
                    // The timestamp is in nanoseconds from SurfaceTexture. Every output of one
                    // frame gets the same timestamp, while surfaceTransform is the matrix just
                    // computed for this output.
                    glRenderer.render(surfaceTexture.getTimestamp(), surfaceTransform, entry.getValue());
                }
                break;

            // classId 28 logs under TimeMixSurfaceProcessor, then latches and renders exactly as
            // case 0.
            case 28:

                Log.d("TimeMixSurfaceProcessor", "[onFrameAvailable]");

                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(textureTransform);

                // Update output surfaces with the latest contents.
                for (Map.Entry<SurfaceOutput, Surface> entry: outputSurfaces.entrySet()) {
                    SurfaceOutput surfaceOutputImpl = entry.getKey();
                    // Output surface needs to be updated for rotation
                    // to rotate the frames correctly.
                    surfaceOutputImpl.updateTransformMatrix(surfaceTransform, textureTransform,true);
                    glRenderer.render(surfaceTexture.getTimestamp(), surfaceTransform,entry.getValue());
                }
                break;

            // classId 27 logs under SharpenSurfaceProcessor, although its renderer was initialised
            // with the hologram provider.
            case 27:

                Log.d("SharpenSurfaceProcessor", "[onFrameAvailable]");

                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(textureTransform);

                // Update output surfaces with the latest contents.
                for (Map.Entry<SurfaceOutput, Surface> entry: outputSurfaces.entrySet()) {
                    SurfaceOutput surfaceOutputImpl = entry.getKey();
                    // Output surface needs to be updated for rotation
                    // to rotate the frames correctly.
                    surfaceOutputImpl.updateTransformMatrix(surfaceTransform, textureTransform,true);
                    glRenderer.render(surfaceTexture.getTimestamp(), surfaceTransform,entry.getValue());
                }
                break;

            // classId 26 logs under HDRSurfaceProcessor and renders as case 0.
            case 26:

                Log.d("HDRSurfaceProcessor", "[onFrameAvailable]");

                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(textureTransform);

                // Update output surfaces with the latest contents.
                for (Map.Entry<SurfaceOutput, Surface> entry: outputSurfaces.entrySet()) {
                    SurfaceOutput surfaceOutputImpl = entry.getKey();
                    // Output surface needs to be updated for rotation
                    // to rotate the frames correctly.
                    surfaceOutputImpl.updateTransformMatrix(surfaceTransform, textureTransform,true);
                    glRenderer.render(surfaceTexture.getTimestamp(), surfaceTransform,entry.getValue());
                }
                break;

            // classId 25 logs under SharpenSurfaceProcessor, the same tag as 27, so these logs
            // alone cannot tell the two apart.
            case 25:

                Log.d("SharpenSurfaceProcessor", "[onFrameAvailable]");

                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(textureTransform);

                // Update output surfaces with the latest contents.
                for (Map.Entry<SurfaceOutput, Surface> entry: outputSurfaces.entrySet()) {
                    SurfaceOutput surfaceOutputImpl = entry.getKey();
                    // Output surface needs to be updated for rotation
                    // to rotate the frames correctly.
                    surfaceOutputImpl.updateTransformMatrix(surfaceTransform, textureTransform,true);
                    glRenderer.render(surfaceTexture.getTimestamp(), surfaceTransform,entry.getValue());
                }
                break;

            // classId 24 logs under BrighterSurfaceProcessor; many classIds share this tag.
            case 24:

                Log.d("BrighterSurfaceProcessor", "[onFrameAvailable]");

                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(textureTransform);

                // Update output surfaces with the latest contents.
                for (Map.Entry<SurfaceOutput, Surface> entry: outputSurfaces.entrySet()) {
                    SurfaceOutput surfaceOutputImpl = entry.getKey();
                    // Output surface needs to be updated for rotation
                    // to rotate the frames correctly.
                    surfaceOutputImpl.updateTransformMatrix(surfaceTransform, textureTransform,true);
                    glRenderer.render(surfaceTexture.getTimestamp(), surfaceTransform,entry.getValue());
                }
                break;

            // classId 23, tag BrighterSurfaceProcessor, same latch and render steps.
            case 23:

                Log.d("BrighterSurfaceProcessor", "[onFrameAvailable]");

                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(textureTransform);

                // Update output surfaces with the latest contents.
                for (Map.Entry<SurfaceOutput, Surface> entry: outputSurfaces.entrySet()) {
                    SurfaceOutput surfaceOutputImpl = entry.getKey();
                    // Output surface needs to be updated for rotation
                    // to rotate the frames correctly.
                    surfaceOutputImpl.updateTransformMatrix(surfaceTransform, textureTransform,true);
                    glRenderer.render(surfaceTexture.getTimestamp(), surfaceTransform,entry.getValue());
                }
                break;

            // classId 22, tag BrighterSurfaceProcessor.
            case 22:

                Log.d("BrighterSurfaceProcessor", "[onFrameAvailable]");

                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(textureTransform);

                // Update output surfaces with the latest contents.
                for (Map.Entry<SurfaceOutput, Surface> entry: outputSurfaces.entrySet()) {
                    SurfaceOutput surfaceOutputImpl = entry.getKey();
                    // Output surface needs to be updated for rotation
                    // to rotate the frames correctly.
                    surfaceOutputImpl.updateTransformMatrix(surfaceTransform, textureTransform,true);
                    glRenderer.render(surfaceTexture.getTimestamp(), surfaceTransform,entry.getValue());
                }
                break;

            // classId 21, tag BrighterSurfaceProcessor.
            case 21:

                Log.d("BrighterSurfaceProcessor", "[onFrameAvailable]");

                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(textureTransform);

                // Update output surfaces with the latest contents.
                for (Map.Entry<SurfaceOutput, Surface> entry: outputSurfaces.entrySet()) {
                    SurfaceOutput surfaceOutputImpl = entry.getKey();
                    // Output surface needs to be updated for rotation
                    // to rotate the frames correctly.
                    surfaceOutputImpl.updateTransformMatrix(surfaceTransform, textureTransform,true);
                    glRenderer.render(surfaceTexture.getTimestamp(), surfaceTransform,entry.getValue());
                }
                break;

            // classId 20 logs under GammaSurfaceProcessor, a tag no other case uses.
            case 20:

                Log.d("GammaSurfaceProcessor", "[onFrameAvailable]");

                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(textureTransform);

                // Update output surfaces with the latest contents.
                for (Map.Entry<SurfaceOutput, Surface> entry: outputSurfaces.entrySet()) {
                    SurfaceOutput surfaceOutputImpl = entry.getKey();
                    // Output surface needs to be updated for rotation
                    // to rotate the frames correctly.
                    surfaceOutputImpl.updateTransformMatrix(surfaceTransform, textureTransform,true);
                    glRenderer.render(surfaceTexture.getTimestamp(), surfaceTransform,entry.getValue());
                }
                break;

            // classId 19, tag BrighterSurfaceProcessor.
            case 19:

                Log.d("BrighterSurfaceProcessor", "[onFrameAvailable]");

                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(textureTransform);

                // Update output surfaces with the latest contents.
                for (Map.Entry<SurfaceOutput, Surface> entry: outputSurfaces.entrySet()) {
                    SurfaceOutput surfaceOutputImpl = entry.getKey();
                    // Output surface needs to be updated for rotation
                    // to rotate the frames correctly.
                    surfaceOutputImpl.updateTransformMatrix(surfaceTransform, textureTransform,true);
                    glRenderer.render(surfaceTexture.getTimestamp(), surfaceTransform,entry.getValue());
                }
                break;

            // classId 18, tag BrighterSurfaceProcessor.
            case 18:

                Log.d("BrighterSurfaceProcessor", "[onFrameAvailable]");

                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(textureTransform);

                // Update output surfaces with the latest contents.
                for (Map.Entry<SurfaceOutput, Surface> entry: outputSurfaces.entrySet()) {
                    SurfaceOutput surfaceOutputImpl = entry.getKey();
                    // Output surface needs to be updated for rotation
                    // to rotate the frames correctly.
                    surfaceOutputImpl.updateTransformMatrix(surfaceTransform, textureTransform,true);
                    glRenderer.render(surfaceTexture.getTimestamp(), surfaceTransform,entry.getValue());
                }
                break;

            // classId 17, tag BrighterSurfaceProcessor.
            case 17:

                Log.d("BrighterSurfaceProcessor", "[onFrameAvailable]");

                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(textureTransform);

                // Update output surfaces with the latest contents.
                for (Map.Entry<SurfaceOutput, Surface> entry: outputSurfaces.entrySet()) {
                    SurfaceOutput surfaceOutputImpl = entry.getKey();
                    // Output surface needs to be updated for rotation
                    // to rotate the frames correctly.
                    surfaceOutputImpl.updateTransformMatrix(surfaceTransform, textureTransform,true);
                    glRenderer.render(surfaceTexture.getTimestamp(), surfaceTransform,entry.getValue());
                }
                break;

            // classId 16, tag BrighterSurfaceProcessor.
            case 16:

                Log.d("BrighterSurfaceProcessor", "[onFrameAvailable]");

                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(textureTransform);

                // Update output surfaces with the latest contents.
                for (Map.Entry<SurfaceOutput, Surface> entry: outputSurfaces.entrySet()) {
                    SurfaceOutput surfaceOutputImpl = entry.getKey();
                    // Output surface needs to be updated for rotation
                    // to rotate the frames correctly.
                    surfaceOutputImpl.updateTransformMatrix(surfaceTransform, textureTransform,true);
                    glRenderer.render(surfaceTexture.getTimestamp(), surfaceTransform,entry.getValue());
                }
                break;

            // classId 15 logs under FireworksSurfaceProcessor, then renders as case 0.
            case 15:

                Log.d("FireworksSurfaceProcessor", "[onFrameAvailable]");

                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(textureTransform);

                // Update output surfaces with the latest contents.
                for (Map.Entry<SurfaceOutput, Surface> entry: outputSurfaces.entrySet()) {
                    SurfaceOutput surfaceOutputImpl = entry.getKey();
                    // Output surface needs to be updated for rotation
                    // to rotate the frames correctly.
                    surfaceOutputImpl.updateTransformMatrix(surfaceTransform, textureTransform,true);

                    glRenderer.render(surfaceTexture.getTimestamp(), surfaceTransform,entry.getValue());
                }
                break;
            // classId 14, tag BrighterSurfaceProcessor.
            case 14:

                Log.d("BrighterSurfaceProcessor", "[onFrameAvailable]");

                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(textureTransform);

                // Update output surfaces with the latest contents.
                for (Map.Entry<SurfaceOutput, Surface> entry: outputSurfaces.entrySet()) {
                    SurfaceOutput surfaceOutputImpl = entry.getKey();
                    // Output surface needs to be updated for rotation
                    // to rotate the frames correctly.
                    surfaceOutputImpl.updateTransformMatrix(surfaceTransform, textureTransform,true);
                    glRenderer.render(surfaceTexture.getTimestamp(), surfaceTransform,entry.getValue());
                }
                break;

            // classId 13, tag BrighterSurfaceProcessor.
            case 13:

                Log.d("BrighterSurfaceProcessor", "[onFrameAvailable]");

                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(textureTransform);

                // Update output surfaces with the latest contents.
                for (Map.Entry<SurfaceOutput, Surface> entry: outputSurfaces.entrySet()) {
                    SurfaceOutput surfaceOutputImpl = entry.getKey();
                    // Output surface needs to be updated for rotation
                    // to rotate the frames correctly.
                    surfaceOutputImpl.updateTransformMatrix(surfaceTransform, textureTransform,true);
                    glRenderer.render(surfaceTexture.getTimestamp(), surfaceTransform,entry.getValue());
                }
                break;

            // classId 12, tag BrighterSurfaceProcessor. The trail state set in the constructor
            // sits in the renderer, so this method adds nothing of its own for it.
            case 12:

                Log.d("BrighterSurfaceProcessor", "[onFrameAvailable]");

                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(textureTransform);

                // Update output surfaces with the latest contents.
                for (Map.Entry<SurfaceOutput, Surface> entry: outputSurfaces.entrySet()) {
                    SurfaceOutput surfaceOutputImpl = entry.getKey();
                    // Output surface needs to be updated for rotation
                    // to rotate the frames correctly.
                    surfaceOutputImpl.updateTransformMatrix(surfaceTransform, textureTransform,true);
                    glRenderer.render(surfaceTexture.getTimestamp(), surfaceTransform,entry.getValue());
                }
                break;

            // classId 11, tag BrighterSurfaceProcessor.
            case 11:

                Log.d("BrighterSurfaceProcessor", "[onFrameAvailable]");

                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(textureTransform);

                // Update output surfaces with the latest contents.
                for (Map.Entry<SurfaceOutput, Surface> entry: outputSurfaces.entrySet()) {
                    SurfaceOutput surfaceOutputImpl = entry.getKey();
                    // Output surface needs to be updated for rotation
                    // to rotate the frames correctly.
                    surfaceOutputImpl.updateTransformMatrix(surfaceTransform, textureTransform,true);
                    glRenderer.render(surfaceTexture.getTimestamp(), surfaceTransform,entry.getValue());
                }
                break;

            // classId 10 logs under DenoiseSurfaceProcessor.
            case 10:

                Log.d("DenoiseSurfaceProcessor", "[onFrameAvailable]");

                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(textureTransform);

                // Update output surfaces with the latest contents.
                for (Map.Entry<SurfaceOutput, Surface> entry: outputSurfaces.entrySet()) {
                    SurfaceOutput surfaceOutputImpl = entry.getKey();
                    // Output surface needs to be updated for rotation
                    // to rotate the frames correctly.
                    surfaceOutputImpl.updateTransformMatrix(surfaceTransform, textureTransform,true);
                    glRenderer.render(surfaceTexture.getTimestamp(), surfaceTransform,entry.getValue());
                }
                break;

            // classId 9, tag BrighterSurfaceProcessor.
            case 9:

                Log.d("BrighterSurfaceProcessor", "[onFrameAvailable]");

                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(textureTransform);

                // Update output surfaces with the latest contents.
                for (Map.Entry<SurfaceOutput, Surface> entry: outputSurfaces.entrySet()) {
                    SurfaceOutput surfaceOutputImpl = entry.getKey();
                    // Output surface needs to be updated for rotation
                    // to rotate the frames correctly.
                    surfaceOutputImpl.updateTransformMatrix(surfaceTransform, textureTransform,true);
                    glRenderer.render(surfaceTexture.getTimestamp(), surfaceTransform,entry.getValue());
                }
                break;

            // classId 8, tag BrighterSurfaceProcessor.
            case 8:

                Log.d("BrighterSurfaceProcessor", "[onFrameAvailable]");

                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(textureTransform);

                // Update output surfaces with the latest contents.
                for (Map.Entry<SurfaceOutput, Surface> entry: outputSurfaces.entrySet()) {
                    SurfaceOutput surfaceOutputImpl = entry.getKey();
                    // Output surface needs to be updated for rotation
                    // to rotate the frames correctly.
                    surfaceOutputImpl.updateTransformMatrix(surfaceTransform, textureTransform,true);
                    glRenderer.render(surfaceTexture.getTimestamp(), surfaceTransform,entry.getValue());
                }
                break;

            // classId 7, tag BrighterSurfaceProcessor.
            case 7:

                Log.d("BrighterSurfaceProcessor", "[onFrameAvailable]");

                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(textureTransform);

                // Update output surfaces with the latest contents.
                for (Map.Entry<SurfaceOutput, Surface> entry: outputSurfaces.entrySet()) {
                    SurfaceOutput surfaceOutputImpl = entry.getKey();
                    // Output surface needs to be updated for rotation
                    // to rotate the frames correctly.
                    surfaceOutputImpl.updateTransformMatrix(surfaceTransform, textureTransform,true);
                    glRenderer.render(surfaceTexture.getTimestamp(), surfaceTransform,entry.getValue());
                }
                break;

            // classId 6 logs under BeachWhiteSurfaceProcessor.
            case 6:

                Log.d("BeachWhiteSurfaceProcessor", "[onFrameAvailable]");

                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(textureTransform);

                // Update output surfaces with the latest contents.
                for (Map.Entry<SurfaceOutput, Surface> entry: outputSurfaces.entrySet()) {
                    SurfaceOutput surfaceOutputImpl = entry.getKey();
                    // Output surface needs to be updated for rotation
                    // to rotate the frames correctly.
                    surfaceOutputImpl.updateTransformMatrix(surfaceTransform, textureTransform,true);
                    glRenderer.render(surfaceTexture.getTimestamp(), surfaceTransform,entry.getValue());
                }
                break;

            // classId 5, tag BrighterSurfaceProcessor.
            case 5:

                Log.d("BrighterSurfaceProcessor", "[onFrameAvailable]");

                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(textureTransform);

                // Update output surfaces with the latest contents.
                for (Map.Entry<SurfaceOutput, Surface> entry: outputSurfaces.entrySet()) {
                    SurfaceOutput surfaceOutputImpl = entry.getKey();
                    // Output surface needs to be updated for rotation
                    // to rotate the frames correctly.
                    surfaceOutputImpl.updateTransformMatrix(surfaceTransform, textureTransform,true);
                    glRenderer.render(surfaceTexture.getTimestamp(), surfaceTransform,entry.getValue());
                }
                break;

            // classId 4, tag BrighterSurfaceProcessor.
            case 4:

                Log.d("BrighterSurfaceProcessor", "[onFrameAvailable]");

                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(textureTransform);

                // Update output surfaces with the latest contents.
                for (Map.Entry<SurfaceOutput, Surface> entry: outputSurfaces.entrySet()) {
                    SurfaceOutput surfaceOutputImpl = entry.getKey();
                    // Output surface needs to be updated for rotation
                    // to rotate the frames correctly.
                    surfaceOutputImpl.updateTransformMatrix(surfaceTransform, textureTransform,true);
                    glRenderer.render(surfaceTexture.getTimestamp(), surfaceTransform,entry.getValue());
                }
                break;

            // classId 3 logs under BWSurfaceProcessor, as case 0 does.
            case 3:

                Log.d("BWSurfaceProcessor", "[onFrameAvailable]");

                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(textureTransform);

                // Update output surfaces with the latest contents.
                for (Map.Entry<SurfaceOutput, Surface> entry: outputSurfaces.entrySet()) {
                    SurfaceOutput surfaceOutputImpl = entry.getKey();
                    // Output surface needs to be updated for rotation
                    // to rotate the frames correctly.
                    surfaceOutputImpl.updateTransformMatrix(surfaceTransform, textureTransform,true);
                    glRenderer.render(surfaceTexture.getTimestamp(), surfaceTransform,entry.getValue());
                }
                break;

            // classId 2 logs under BWSurfaceProcessor.
            case 2:

                Log.d("BWSurfaceProcessor", "[onFrameAvailable]");

                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(textureTransform);

                // Update output surfaces with the latest contents.
                for (Map.Entry<SurfaceOutput, Surface> entry: outputSurfaces.entrySet()) {
                    SurfaceOutput surfaceOutputImpl = entry.getKey();
                    // Output surface needs to be updated for rotation
                    // to rotate the frames correctly.
                    surfaceOutputImpl.updateTransformMatrix(surfaceTransform, textureTransform,true);
                    glRenderer.render(surfaceTexture.getTimestamp(), surfaceTransform,entry.getValue());
                }
                break;

            // classId 1, tag BrighterSurfaceProcessor.
            case 1:

                Log.d("BrighterSurfaceProcessor", "[onFrameAvailable]");

                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(textureTransform);

                // Update output surfaces with the latest contents.
                for (Map.Entry<SurfaceOutput, Surface> entry: outputSurfaces.entrySet()) {
                    SurfaceOutput surfaceOutputImpl = entry.getKey();
                    // Output surface needs to be updated for rotation
                    // to rotate the frames correctly.
                    surfaceOutputImpl.updateTransformMatrix(surfaceTransform, textureTransform,true);
                    glRenderer.render(surfaceTexture.getTimestamp(), surfaceTransform,entry.getValue());
                }
                break;

            // Serves classId 29 and any classId without a case, logging under
            // TimeMixSurfaceProcessor, the same tag case 28 uses.
            default:
                Log.d("TimeMixSurfaceProcessor", "[onFrameAvailable]");
                surfaceTexture.updateTexImage();
                surfaceTexture.getTransformMatrix(textureTransform);

                // Update output surfaces with the latest contents.
                for (Map.Entry<SurfaceOutput, Surface> entry : outputSurfaces.entrySet()) {
                    SurfaceOutput surfaceOutputImpl = entry.getKey();
                    // Output surface needs to be updated for rotation
                    // to rotate the frames correctly.
                    surfaceOutputImpl.updateTransformMatrix(surfaceTransform, textureTransform, true);
                    glRenderer.render(surfaceTexture.getTimestamp(), surfaceTransform, entry.getValue());
                }
                break;

        }

    }

    /**
     * Called once per output that CameraX hands to the processor. Each branch logs, asks for the
     * output's Surface with a close listener bound to glExecutor, registers that Surface with the
     * renderer and records the pair, so the next onFrameAvailable draws into it. The branches
     * differ only in log tag and local name, and unlike onInputSurface none of them checks the
     * thread.
     */
    @Override
    public void onOutputSurface(@NonNull SurfaceOutput surfaceOutput)
    {
        switch (classId) {
            case 0:
                Log.d("BWSurfaceProcessor", "[onOutputSurface]");
                // getSurface returns the Surface to draw into. The listener runs on glExecutor
                // when CameraX asks the processor to close this output.
                Surface surface = surfaceOutput.getSurface(glExecutor,
                        event -> {
                            // unregisterOutputSurface reads the stored Surface, so it must run
                            // before remove, and closing the SurfaceOutput comes last, after the
                            // renderer has dropped the surface. Because this runs on glThread, it
                            // cannot land in the middle of a render loop.
                            glRenderer.unregisterOutputSurface(outputSurfaces.get(surfaceOutput));
                            outputSurfaces.remove(surfaceOutput);
                            surfaceOutput.close();
                        });
                // The renderer learns of the surface before the map entry exists; onFrameAvailable
                // renders only to Surfaces found in the map.
                glRenderer.registerOutputSurface(surface);
                // The close listener later finds the Surface by this same SurfaceOutput key.
                outputSurfaces.put(surfaceOutput, surface);
                break;

            // classId 28 logs under TimeMixSurfaceProcessor and names its local surface26; the
            // suffix does not follow classId.
            case 28:
                Log.d("TimeMixSurfaceProcessor", "[onOutputSurface]");
                Surface surface26 = surfaceOutput.getSurface(glExecutor,
                        event -> {
                            glRenderer.unregisterOutputSurface(outputSurfaces.get(surfaceOutput));
                            outputSurfaces.remove(surfaceOutput);
                            surfaceOutput.close();
                        });
                glRenderer.registerOutputSurface(surface26);
                outputSurfaces.put(surfaceOutput, surface26);
                break;

            // classId 27 logs under SharpenSurfaceProcessor and uses surface27.
            case 27:
                Log.d("SharpenSurfaceProcessor", "[onOutputSurface]");
                Surface surface27 = surfaceOutput.getSurface(glExecutor,
                        event -> {
                            glRenderer.unregisterOutputSurface(outputSurfaces.get(surfaceOutput));
                            outputSurfaces.remove(surfaceOutput);
                            surfaceOutput.close();
                        });
                glRenderer.registerOutputSurface(surface27);
                outputSurfaces.put(surfaceOutput, surface27);
                break;

            // classId 26 logs under HDRSurfaceProcessor and uses surface28.
            case 26:
                Log.d("HDRSurfaceProcessor", "[onOutputSurface]");
                Surface surface28 = surfaceOutput.getSurface(glExecutor,
                        event -> {
                            glRenderer.unregisterOutputSurface(outputSurfaces.get(surfaceOutput));
                            outputSurfaces.remove(surfaceOutput);
                            surfaceOutput.close();
                        });
                glRenderer.registerOutputSurface(surface28);
                outputSurfaces.put(surfaceOutput, surface28);
                break;

            // classId 25 logs under SharpenSurfaceProcessor and uses surface2.
            case 25:
                Log.d("SharpenSurfaceProcessor", "[onOutputSurface]");
                Surface surface2 = surfaceOutput.getSurface(glExecutor,
                        event -> {
                            glRenderer.unregisterOutputSurface(outputSurfaces.get(surfaceOutput));
                            outputSurfaces.remove(surfaceOutput);
                            surfaceOutput.close();
                        });
                glRenderer.registerOutputSurface(surface2);
                outputSurfaces.put(surfaceOutput, surface2);
                break;

            // classId 24 logs under BrighterSurfaceProcessor and uses surface3.
            case 24:
                Log.d("BrighterSurfaceProcessor", "[onOutputSurface]");
                Surface surface3 = surfaceOutput.getSurface(glExecutor,
                        event -> {
                            glRenderer.unregisterOutputSurface(outputSurfaces.get(surfaceOutput));
                            outputSurfaces.remove(surfaceOutput);
                            surfaceOutput.close();
                        });
                glRenderer.registerOutputSurface(surface3);
                outputSurfaces.put(surfaceOutput, surface3);
                break;
            // classId 23, tag BrighterSurfaceProcessor, local surface4.
            case 23:
                Log.d("BrighterSurfaceProcessor", "[onOutputSurface]");
                Surface surface4 = surfaceOutput.getSurface(glExecutor,
                        event -> {
                            glRenderer.unregisterOutputSurface(outputSurfaces.get(surfaceOutput));
                            outputSurfaces.remove(surfaceOutput);
                            surfaceOutput.close();
                        });
                glRenderer.registerOutputSurface(surface4);
                outputSurfaces.put(surfaceOutput, surface4);
                break;

            // classId 22, tag BrighterSurfaceProcessor, local surface5.
            case 22:
                Log.d("BrighterSurfaceProcessor", "[onOutputSurface]");
                Surface surface5 = surfaceOutput.getSurface(glExecutor,
                        event -> {
                            glRenderer.unregisterOutputSurface(outputSurfaces.get(surfaceOutput));
                            outputSurfaces.remove(surfaceOutput);
                            surfaceOutput.close();
                        });
                glRenderer.registerOutputSurface(surface5);
                outputSurfaces.put(surfaceOutput, surface5);
                break;
            // classId 21, tag BrighterSurfaceProcessor, local surface6.
            case 21:
                Log.d("BrighterSurfaceProcessor", "[onOutputSurface]");
                Surface surface6 = surfaceOutput.getSurface(glExecutor,
                        event -> {
                            glRenderer.unregisterOutputSurface(outputSurfaces.get(surfaceOutput));
                            outputSurfaces.remove(surfaceOutput);
                            surfaceOutput.close();
                        });
                glRenderer.registerOutputSurface(surface6);
                outputSurfaces.put(surfaceOutput, surface6);
                break;
            // classId 20 logs under GammaSurfaceProcessor and uses surface7.
            case 20:
                Log.d("GammaSurfaceProcessor", "[onOutputSurface]");
                Surface surface7 = surfaceOutput.getSurface(glExecutor,
                        event -> {
                            glRenderer.unregisterOutputSurface(outputSurfaces.get(surfaceOutput));
                            outputSurfaces.remove(surfaceOutput);
                            surfaceOutput.close();
                        });
                glRenderer.registerOutputSurface(surface7);
                outputSurfaces.put(surfaceOutput, surface7);
                break;
            // classId 19, tag BrighterSurfaceProcessor, local surface8.
            case 19:
                Log.d("BrighterSurfaceProcessor", "[onOutputSurface]");
                Surface surface8 = surfaceOutput.getSurface(glExecutor,
                        event -> {
                            glRenderer.unregisterOutputSurface(outputSurfaces.get(surfaceOutput));
                            outputSurfaces.remove(surfaceOutput);
                            surfaceOutput.close();
                        });
                glRenderer.registerOutputSurface(surface8);
                outputSurfaces.put(surfaceOutput, surface8);
                break;
            // classId 18, tag BrighterSurfaceProcessor, local surface9.
            case 18:
                Log.d("BrighterSurfaceProcessor", "[onOutputSurface]");
                Surface surface9 = surfaceOutput.getSurface(glExecutor,
                        event -> {
                            glRenderer.unregisterOutputSurface(outputSurfaces.get(surfaceOutput));
                            outputSurfaces.remove(surfaceOutput);
                            surfaceOutput.close();
                        });
                glRenderer.registerOutputSurface(surface9);
                outputSurfaces.put(surfaceOutput, surface9);
                break;
            // classId 17, tag BrighterSurfaceProcessor, local surface10.
            case 17:
                Log.d("BrighterSurfaceProcessor", "[onOutputSurface]");
                Surface surface10 = surfaceOutput.getSurface(glExecutor,
                        event -> {
                            glRenderer.unregisterOutputSurface(outputSurfaces.get(surfaceOutput));
                            outputSurfaces.remove(surfaceOutput);
                            surfaceOutput.close();
                        });
                glRenderer.registerOutputSurface(surface10);
                outputSurfaces.put(surfaceOutput, surface10);
                break;
            // classId 16, tag BrighterSurfaceProcessor, local surface11.
            case 16:
                Log.d("BrighterSurfaceProcessor", "[onOutputSurface]");
                Surface surface11 = surfaceOutput.getSurface(glExecutor,
                        event -> {
                            glRenderer.unregisterOutputSurface(outputSurfaces.get(surfaceOutput));
                            outputSurfaces.remove(surfaceOutput);
                            surfaceOutput.close();
                        });
                glRenderer.registerOutputSurface(surface11);
                outputSurfaces.put(surfaceOutput, surface11);
                break;
            // classId 15 logs under FireworksSurfaceProcessor and uses surface12.
            case 15:
                Log.d("FireworksSurfaceProcessor", "[onOutputSurface]");
                Surface surface12 = surfaceOutput.getSurface(glExecutor,
                        event -> {
                            glRenderer.unregisterOutputSurface(outputSurfaces.get(surfaceOutput));
                            outputSurfaces.remove(surfaceOutput);
                            surfaceOutput.close();
                        });
                glRenderer.registerOutputSurface(surface12);
                outputSurfaces.put(surfaceOutput, surface12);
                break;
            // classId 14, tag BrighterSurfaceProcessor, local surface13.
            case 14:
                Log.d("BrighterSurfaceProcessor", "[onOutputSurface]");
                Surface surface13 = surfaceOutput.getSurface(glExecutor,
                        event -> {
                            glRenderer.unregisterOutputSurface(outputSurfaces.get(surfaceOutput));
                            outputSurfaces.remove(surfaceOutput);
                            surfaceOutput.close();
                        });
                glRenderer.registerOutputSurface(surface13);
                outputSurfaces.put(surfaceOutput, surface13);
                break;

            // classId 13, tag BrighterSurfaceProcessor, local surface14.
            case 13:
                Log.d("BrighterSurfaceProcessor", "[onOutputSurface]");
                Surface surface14 = surfaceOutput.getSurface(glExecutor,
                        event -> {
                            glRenderer.unregisterOutputSurface(outputSurfaces.get(surfaceOutput));
                            outputSurfaces.remove(surfaceOutput);
                            surfaceOutput.close();
                        });
                glRenderer.registerOutputSurface(surface14);
                outputSurfaces.put(surfaceOutput, surface14);
                break;

            // classId 12, tag BrighterSurfaceProcessor, local surface15.
            case 12:
                Log.d("BrighterSurfaceProcessor", "[onOutputSurface]");
                Surface surface15 = surfaceOutput.getSurface(glExecutor,
                        event -> {
                            glRenderer.unregisterOutputSurface(outputSurfaces.get(surfaceOutput));
                            outputSurfaces.remove(surfaceOutput);
                            surfaceOutput.close();
                        });
                glRenderer.registerOutputSurface(surface15);
                outputSurfaces.put(surfaceOutput, surface15);
                break;

            // classId 11, tag BrighterSurfaceProcessor, local surface16.
            case 11:
                Log.d("BrighterSurfaceProcessor", "[onOutputSurface]");
                Surface surface16 = surfaceOutput.getSurface(glExecutor,
                        event -> {
                            glRenderer.unregisterOutputSurface(outputSurfaces.get(surfaceOutput));
                            outputSurfaces.remove(surfaceOutput);
                            surfaceOutput.close();
                        });
                glRenderer.registerOutputSurface(surface16);
                outputSurfaces.put(surfaceOutput, surface16);
                break;
            // classId 10 logs under DenoiseSurfaceProcessor and uses surface17.
            case 10:
                Log.d("DenoiseSurfaceProcessor", "[onOutputSurface]");
                Surface surface17 = surfaceOutput.getSurface(glExecutor,
                        event -> {
                            glRenderer.unregisterOutputSurface(outputSurfaces.get(surfaceOutput));
                            outputSurfaces.remove(surfaceOutput);
                            surfaceOutput.close();
                        });
                glRenderer.registerOutputSurface(surface17);
                outputSurfaces.put(surfaceOutput, surface17);
                break;
            // classId 9, tag BrighterSurfaceProcessor, local surface18.
            case 9:
                Log.d("BrighterSurfaceProcessor", "[onOutputSurface]");
                Surface surface18 = surfaceOutput.getSurface(glExecutor,
                        event -> {
                            glRenderer.unregisterOutputSurface(outputSurfaces.get(surfaceOutput));
                            outputSurfaces.remove(surfaceOutput);
                            surfaceOutput.close();
                        });
                glRenderer.registerOutputSurface(surface18);
                outputSurfaces.put(surfaceOutput, surface18);
                break;
            // classId 8, tag BrighterSurfaceProcessor, local surface19.
            case 8:
                Log.d("BrighterSurfaceProcessor", "[onOutputSurface]");
                Surface surface19 = surfaceOutput.getSurface(glExecutor,
                        event -> {
                            glRenderer.unregisterOutputSurface(outputSurfaces.get(surfaceOutput));
                            outputSurfaces.remove(surfaceOutput);
                            surfaceOutput.close();
                        });
                glRenderer.registerOutputSurface(surface19);
                outputSurfaces.put(surfaceOutput, surface19);
                break;
            // classId 7, tag BrighterSurfaceProcessor, local surface20.
            case 7:
                Log.d("BrighterSurfaceProcessor", "[onOutputSurface]");
                Surface surface20 = surfaceOutput.getSurface(glExecutor,
                        event -> {
                            glRenderer.unregisterOutputSurface(outputSurfaces.get(surfaceOutput));
                            outputSurfaces.remove(surfaceOutput);
                            surfaceOutput.close();
                        });
                glRenderer.registerOutputSurface(surface20);
                outputSurfaces.put(surfaceOutput, surface20);
                break;
            // classId 6 logs under BeachWhiteSurfaceProcessor and uses surface21.
            case 6:
                Log.d("BeachWhiteSurfaceProcessor", "[onOutputSurface]");
                Surface surface21 = surfaceOutput.getSurface(glExecutor,
                        event -> {
                            glRenderer.unregisterOutputSurface(outputSurfaces.get(surfaceOutput));
                            outputSurfaces.remove(surfaceOutput);
                            surfaceOutput.close();
                        });
                glRenderer.registerOutputSurface(surface21);
                outputSurfaces.put(surfaceOutput, surface21);
                break;
            // classId 5, tag BrighterSurfaceProcessor, local surface22.
            case 5:
                Log.d("BrighterSurfaceProcessor", "[onOutputSurface]");
                Surface surface22 = surfaceOutput.getSurface(glExecutor,
                        event -> {
                            glRenderer.unregisterOutputSurface(outputSurfaces.get(surfaceOutput));
                            outputSurfaces.remove(surfaceOutput);
                            surfaceOutput.close();
                        });
                glRenderer.registerOutputSurface(surface22);
                outputSurfaces.put(surfaceOutput, surface22);
                break;
            // classId 4, tag BrighterSurfaceProcessor, local surface23.
            case 4:
                Log.d("BrighterSurfaceProcessor", "[onOutputSurface]");
                Surface surface23 = surfaceOutput.getSurface(glExecutor,
                        event -> {
                            glRenderer.unregisterOutputSurface(outputSurfaces.get(surfaceOutput));
                            outputSurfaces.remove(surfaceOutput);
                            surfaceOutput.close();
                        });
                glRenderer.registerOutputSurface(surface23);
                outputSurfaces.put(surfaceOutput, surface23);
                break;
            // classId 3 logs under BWSurfaceProcessor and uses surface24.
            case 3:
                Log.d("BWSurfaceProcessor", "[onOutputSurface]");
                Surface surface24 = surfaceOutput.getSurface(glExecutor,
                        event -> {
                            glRenderer.unregisterOutputSurface(outputSurfaces.get(surfaceOutput));
                            outputSurfaces.remove(surfaceOutput);
                            surfaceOutput.close();
                        });
                glRenderer.registerOutputSurface(surface24);
                outputSurfaces.put(surfaceOutput, surface24);
                break;
            // classId 2 logs under BWSurfaceProcessor and uses surface25.
            case 2:
                Log.d("BWSurfaceProcessor", "[onOutputSurface]");
                Surface surface25 = surfaceOutput.getSurface(glExecutor,
                        event -> {
                            glRenderer.unregisterOutputSurface(outputSurfaces.get(surfaceOutput));
                            outputSurfaces.remove(surfaceOutput);
                            surfaceOutput.close();
                        });
                glRenderer.registerOutputSurface(surface25);
                outputSurfaces.put(surfaceOutput, surface25);
                break;
            // classId 1 logs under BrighterSurfaceProcessor and reuses surface rather than
            // declaring a new name.
            case 1:
                Log.d("BrighterSurfaceProcessor", "[onOutputSurface]");
                // surface was declared in case 0. The switch is one scope, so it is visible here
                // and assigned afresh; a second declaration of that name would not compile.
                surface = surfaceOutput.getSurface(glExecutor,
                        event -> {
                            glRenderer.unregisterOutputSurface(outputSurfaces.get(surfaceOutput));
                            outputSurfaces.remove(surfaceOutput);
                            surfaceOutput.close();
                        });
                glRenderer.registerOutputSurface(surface);
                outputSurfaces.put(surfaceOutput, surface);
                break;
            // Serves classId 29 and any classId without a case, logging under
            // TimeMixSurfaceProcessor.
            default:
                Log.d("TimeMixSurfaceProcessor", "[onOutputSurface]");
                // Reuses case 0's surface variable in the same way as case 1, assigning it before
                // any use on this path.
                surface = surfaceOutput.getSurface(glExecutor,
                        event -> {
                            glRenderer.unregisterOutputSurface(outputSurfaces.get(surfaceOutput));
                            outputSurfaces.remove(surfaceOutput);
                            surfaceOutput.close();
                        });
                glRenderer.registerOutputSurface(surface);
                outputSurfaces.put(surfaceOutput, surface);
                break;
        }
    }

    /** Sets the filter strength the shader reads. Runs on the GL thread. */
    public void applyBeta(float beta) {
        // A plain field write with no thread check of its own; setBeta is the path that runs it on
        // glThread.
        glRenderer.mBeta = beta;
    }

    /** Sets the filter strength from any thread; the renderer takes it on the GL thread. */
    public void setBeta(float beta) {
        // Posted behind earlier tasks, so a setBeta issued right after construction runs after the
        // queued init. For classId 12 it replaces the 0.45f the constructor wrote: setBeta(0.7f)
        // leaves mBeta at 0.7f once the task runs.
        glExecutor.execute(() -> applyBeta(beta));
    }
}
