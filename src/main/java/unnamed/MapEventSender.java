/*
 * Starts one launch per map entry for three separate events. Each of e, f and j walks the entries
 * of b, casting keys to String names and values to SuspendFunction, wraps each pair in its own
 * launch block type (l12, h12 or j12) and hands it with a to f34.a. e also returns the Unit
 * instance to complete its continuation-style call.
 */
package unnamed;

import ads_mobile_sdk.f34;

import java.util.Map;
import java.util.Set;
import kotlin.coroutines.jvm.internal.SuspendFunction;

public final class MapEventSender extends ads_mobile_sdk.hs0 implements EventDispatcher
{
	public MapEventSender(LaunchScope scope, Map map, ads_mobile_sdk.yj3 continuation) {
		super(scope, map, continuation);
	}

    @Override
    public final Object e(Continuation2 continuation) {
        // The casts are unchecked: a key that is not a String or a value that is not a
        // SuspendFunction throws ClassCastException mid-loop, after earlier entries have already
        // been launched.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) b).entrySet()) {
            String name = (String) entry.getKey();
            SuspendFunction parameterFinder = (SuspendFunction) entry.getValue();
            ads_mobile_sdk.l12 launchBlock = new ads_mobile_sdk.l12(name, parameterFinder, null);
            f34.a(a, null, launchBlock, 3);
        }
        return UnitObject.INSTANCE;
    }

    @Override
    public final void f(AbstractSuspendLambda s) {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) b).entrySet()) {
            String name = (String) entry.getKey();
            SuspendFunction parameterFinder = (SuspendFunction) entry.getValue();
            ads_mobile_sdk.h12 launchBlock = new ads_mobile_sdk.h12(name, parameterFinder, null);
            f34.a(a, null, launchBlock, 3);
        }
    }

    @Override
    public final void j(AbstractSuspendLambda s) {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) b).entrySet()) {
            String name = (String) entry.getKey();
            SuspendFunction parameterFinder = (SuspendFunction) entry.getValue();
            ads_mobile_sdk.j12 launchBlock = new ads_mobile_sdk.j12(name, parameterFinder, null);
            f34.a(a, null, launchBlock, 3);
        }
    }
}
