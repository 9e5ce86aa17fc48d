/*
 * Passes a JavaScript callback to the fragment's handler, but only while its session is still the
 * active one and the first argument is a JSONObject; otherwise the call is dropped.
 */
package unnamed;

import org.json.JSONObject;

public final class JsCallbackListener implements JsCallback {
  public final BabyMonitorFragment bridge;

  public final SessionOwner target;

  public JsCallbackListener(BabyMonitorFragment bridge, SessionOwner target) {
    this.bridge = bridge;
    this.target = target;
  }

  @Override
  public void call(Object[] args) {
    BabyMonitorFragment host = this.bridge;
    SessionOwner current = host.activeSession;
    SessionOwner expected = target;
    // Identity check: a callback made for an earlier session is ignored once the active session
    // changes.
    if (expected == current && args.length != 0) {
      Object payload = args[0];
      if (payload instanceof JSONObject) {
        JSONObject json = (JSONObject) payload;
        host.handler.post(new SessionMessageTask(host, expected, json));
      }
    }
  }
}
