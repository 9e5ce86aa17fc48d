/*
 * Fans out each incoming signal to every listener in the inherited listeners map: for each entry
 * it creates a dispatch block carrying the entry's string key, the listener and the signal's data,
 * then launches it on the shared scope. Launches are fire-and-forget, so the suspend-style methods
 * return UnitResult.INSTANCE right away without waiting for any listener to finish.
 */
package unnamed;

import ads_mobile_sdk.Coroutines;
import ads_mobile_sdk.EventContext;
import ads_mobile_sdk.EventPayload;
import ads_mobile_sdk.ListenerEventDispatchBlock;
import ads_mobile_sdk.ListenerGroup;
import ads_mobile_sdk.ParametersDispatchBlock;
import ads_mobile_sdk.PayloadDispatchBlock;
import ads_mobile_sdk.ReadyDispatchBlock;
import ads_mobile_sdk.ResetDispatchBlock;

import java.util.Iterator;
import java.util.Map;

public final class MapBlockRunner extends ListenerGroup implements SignalSink, SignalListener {
    public MapBlockRunner(EventScope scope, Map map, EventContext context) {
        super(scope, map, context);
    }
    @Override
    public final Object onPayload(EventPayload payload, Continuation2 t){
        // Entries must have String keys and SignalListener values; any other entry fails with
        // ClassCastException partway through, after blocks for earlier entries were already
        // launched.
        Iterator it = ((Map) listeners).entrySet().iterator();
        while(it.hasNext())
        {
            Map.Entry entry = (Map.Entry) it.next();
            String k = (String) entry.getKey();
            PayloadDispatchBlock block = new PayloadDispatchBlock(k,(SignalListener)entry.getValue(),null,payload);
            // Each launch passes null and 3 as the remaining Coroutines.launch arguments, the same
            // as in every other method here.
            Coroutines.launch(scope,null,block,3);
        }
        return UnitResult.INSTANCE;
    }
    @Override
    public final Object onParameters(Map map, SuspendLambda continuation) {
        Iterator it = ((Map) listeners).entrySet().iterator();
        while(it.hasNext())
        {
            Map.Entry entry = (Map.Entry) it.next();
            String k = (String) entry.getKey();
            ParametersDispatchBlock block = new ParametersDispatchBlock(k,(SignalListener)entry.getValue(),null,map);
            Coroutines.launch(scope,null,block,3);
        }
        return UnitResult.INSTANCE;
    }
    @Override
    public final Object onReady(Continuation2 t) {
        Iterator it = ((Map) listeners).entrySet().iterator();
        while(it.hasNext()){
            Map.Entry entry = (Map.Entry) it.next();
            String k = (String) entry.getKey();
            ReadyDispatchBlock block = new ReadyDispatchBlock(k, (SignalListener)entry.getValue(),null);
            Coroutines.launch(scope, null, block, 3);
        }
        return UnitResult.INSTANCE;
    }

    @Override
    public final void onReset() {
        Iterator it = ((Map) listeners).entrySet().iterator();
        while(it.hasNext())
        {
            Map.Entry entry = (Map.Entry) it.next();
            String k = (String) entry.getKey();
            ResetDispatchBlock block = new ResetDispatchBlock(k, (SignalListener)entry.getValue(), null);
            Coroutines.launch(scope, null, block, 3);
        }
    }

    @Override
    public final Object onListenerEvent(Listener3 eno,Continuation2 t){
        Iterator it = ((Map) listeners).entrySet().iterator();
        while(it.hasNext())
        {
            Map.Entry entry = (Map.Entry) it.next();
            String k = (String) entry.getKey();
            ListenerEventDispatchBlock block = new ListenerEventDispatchBlock(k, (SignalListener)entry.getValue(),null,eno);
            Coroutines.launch(scope,null,block,3);
        }
        return UnitResult.INSTANCE;

    }

}
