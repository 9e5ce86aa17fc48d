/*
 * Passes the given z11 host straight to the z11.a superclass constructor.
 */
package unnamed;

import ads_mobile_sdk.z11;

public final class AdsMobileWrapper extends z11.a {

  public AdsMobileWrapper(z11 adsSdkHost) {
    super(adsSdkHost);
  }
}
