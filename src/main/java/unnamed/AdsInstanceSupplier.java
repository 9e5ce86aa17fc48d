/*
 * Hands out the object in the static field c54.a whenever get is called.
 */
package unnamed;

import ads_mobile_sdk.c54;

public final class AdsInstanceSupplier implements Provider2 {

  @Override
  public final Object get() {
    return c54.a;
  }
}
