/*
 * Turns a failure into an empty byte array. The input must be a Throwable and is passed to
 * logger.a.a with fixed arguments first.
 */
package unnamed;

import ads_mobile_sdk.b34;

public final class ErrorFallbackFunction implements ApkFunction {
  public final b34 logger;

  public ErrorFallbackFunction(b34 logger) {
    this.logger = logger;
  }

  @Override
  public final Object apply(Object throwable) {
    Throwable throwable2 = (Throwable) throwable;
    ads_mobile_sdk.is0 eventId = ads_mobile_sdk.is0.EVENT_ID_UNSPECIFIED;
    logger.a.a(20309, -1L, throwable2, null);
    return new byte[0];
  }
}
