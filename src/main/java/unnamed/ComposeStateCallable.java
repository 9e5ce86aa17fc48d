/*
 * Captures state for one view and activity. The engine's handler runs a collector under a fixed
 * event id, and that collector is built with a fresh map. The engine then turns that map into the
 * returned string.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * Collects the compose state into a map through the engine and returns the engine's string for
 * it.
 */
public final class ComposeStateCallable implements Callable {

    public final ads_mobile_sdk.sn3 engine;
    public final Context context;
    public final String sessionId;
    public final View view;
    public final Activity activity;

    public ComposeStateCallable(ads_mobile_sdk.sn3 engine, Context context, String sessionId, View view, Activity activity) {
        this.engine = engine;
        this.context = context;
        this.sessionId = sessionId;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final Object call() throws StateCaptureException {
        HashMap stateMap = new HashMap();
        ads_mobile_sdk.sn3 engine = this.engine;
        // The collector is built with stateMap, the engine and this call's inputs; a_4 reads that
        // same map on the next line.
        engine.h.a(ads_mobile_sdk.is0.EVENT_ID_ORCAS_ENGINE_COMPOSE_STATE, new ComposeStateCollector(engine, stateMap, context, view, activity, sessionId));
        String result = engine.a_4(stateMap);
        // The map is cleared after the string is built, so it holds no captured state once the
        // result is returned.
        stateMap.clear();
        return result;
    }
}
