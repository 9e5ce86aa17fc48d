/*
 * Reads three timing flags through the inherited getFlag lookup; each call supplies a key, a
 * default wrapped in Arithmetic and a unit-specific parser, and returns the long held in the
 * resulting Arithmetic's value field.
 */
package unnamed;

import ads_mobile_sdk.FlagReader;
import ads_mobile_sdk.MillisFlagParser;
import ads_mobile_sdk.SecondsFlagParser;

public final class AdFlagsConfig extends FlagReader {
  public AdFlagsConfig(FlagSource store) {
    super(store);
  }

  public long getJsEngFlagTimeoutMillis() {
    ArithmeticFactory companion = Arithmetic.COMPANION;
    long timeout = Fraction.create(10, Scale.SECONDS);
    return ((Arithmetic) getFlag("gads:js_eng_flag:timeout_millis",
        new Arithmetic(timeout), MillisFlagParser.INSTANCE))
        .value;
  }

  public long getJsEngFullLoadTimeoutMillis() {
    ArithmeticFactory companion = Arithmetic.COMPANION;
    long timeout = Fraction.create(60, Scale.SECONDS);
    return ((Arithmetic) getFlag("gads:js_eng_full_load:timeout_millis",
        new Arithmetic(timeout), MillisFlagParser.INSTANCE))
        .value;
  }

  public long getSdkCoreTtlSeconds() {
    ArithmeticFactory companion = Arithmetic.COMPANION;
    // Unlike the two timeouts above, this default is 30 days and the flag is read with
    // SecondsFlagParser.
    long timeout = Fraction.create(30, Scale.DAYS);
    return ((Arithmetic) getFlag("gads:sdk_core_ttl_seconds",
        new Arithmetic(timeout), SecondsFlagParser.INSTANCE))
        .value;
  }

}
