/*
 * Subclass that forwards a z11 parsing context unchanged to its z11$a superclass constructor.
 */
package unnamed;

import ads_mobile_sdk.z11;
import ads_mobile_sdk.z11$a;

public final class AdRequestHolder extends z11$a {

  public AdRequestHolder(z11 parsingContext) {
    super(parsingContext);
  }
}
