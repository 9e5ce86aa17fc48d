/*
 * An execution handler that is always enabled and reports mode 17. execute calls notifyState(3) on
 * the request's callback when one is set, and returns UnitObject.INSTANCE at once without reading
 * params or continuation.
 */
package unnamed;

import ads_mobile_sdk.RequestContext;

import java.util.Map;

public final class ReturnCodeHandler implements ExecutionHandler {
  @Override
  public final boolean isEnabled() {
    return true;
  }

  @Override
  public final int getMode() {
    return 17;
  }

  @Override
  public final Object execute(RequestContext requestContext, Map params, Continuation2 continuation) {
    RequestCallback callback = requestContext.callback;
    if (callback != null) {
      callback.notifyState(3);
    }
    return UnitObject.INSTANCE;
  }
}
