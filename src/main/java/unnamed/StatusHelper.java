/*
 * Builds ads_mobile_sdk.ff status objects. In createDefault, the 1 bit of flags picks NOT_STARTED
 * over INITIALIZING, the 2 bit replaces the report with an empty string, and 0 is always passed on
 * as the flags.
 */
package unnamed;

public abstract class StatusHelper {
  public static ads_mobile_sdk.ff create(LoadState loadState,
  String adLoaderReport, int flags) {
    return new ads_mobile_sdk.ff(loadState, adLoaderReport, flags);
  }

  public static ads_mobile_sdk.ff createDefault(int flags, String adLoaderReport) {
    return create(((flags & 1) != 0 ? LoadState.NOT_STARTED : LoadState.INITIALIZING),
            (flags & 2) != 0 ? "" : adLoaderReport, 0);
  }
}
