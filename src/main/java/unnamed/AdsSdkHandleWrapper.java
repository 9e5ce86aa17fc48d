/*
 * Subclass that only passes its owner to the superclass constructor and adds nothing.
 */
package unnamed;

import ads_mobile_sdk.z11$a;

public final class AdsSdkHandleWrapper extends z11$a {
   public AdsSdkHandleWrapper(ads_mobile_sdk.z11 owner) {
      super(owner);
   }
}
