/*
 * Dispatches a command map against the host's ad session by checking its keys in a fixed order:
 * "start" increments the session's running count, "stop" decrements it, and "cancel" sets the
 * cancelled flag and launches a cancel task on the session's scope. Every branch that acts calls
 * update afterwards. Only the first matching key acts, so a map holding both "start" and "stop"
 * only increments.
 */
package unnamed;

import java.util.Map;

public final class AdSessionCommandHandler implements CommandHandler {
    @Override
    public final Object handle(ads_mobile_sdk.AdSessionHost host, Map map, Continuation2 continuation) {
        UnitObject unitObject;
        if (map.keySet().contains("start")) {
            ads_mobile_sdk.AdSession session = host.getSession();
            session.runningCount.incrementAndGet();
            session.update();
            unitObject = UnitObject.INSTANCE;
        } else if (map.keySet().contains("stop")) {
            ads_mobile_sdk.AdSession session = host.getSession();
            session.runningCount.decrementAndGet();
            session.update();
            unitObject = UnitObject.INSTANCE;
        } else if (map.keySet().contains("cancel")) {
            ads_mobile_sdk.AdSession session = host.getSession();
            session.cancelled.set(true);
            // The cancel task runs on the session's own scope, and update is called right after
            // launching it, without waiting for it to finish.
            CoroutineLauncher.launch(session.scope, null, null, new ads_mobile_sdk.AdSessionCancelTask(session, null), 3);
            session.update();
            unitObject = UnitObject.INSTANCE;
        } else {
            // A map with none of the three keys changes nothing and still returns the unit result.
            unitObject = UnitObject.INSTANCE;
        }
        return unitObject;
    }

    @Override
    public final int getKind() {
        return 8;
    }

    @Override
    public final boolean isSupported() {
        return true;
    }
}
