/*
 * Lifecycle hook set for an ad activity in which only onAdActivityCreated and onDestroy must be
 * implemented and every other hook defaults to doing nothing.
 */
package unnamed;

import android.content.res.Configuration;

import com.google.android.libraries.ads.mobile.sdk.common.AdActivity;

/** Lifecycle callbacks for an {@link AdActivity}. */
public interface AdActivityCallbacks {

  void onAdActivityCreated(AdActivity adActivity);

  default void onAttach() {}

  default void onCreate() {}

  default void onStart() {}

  default void onRestart() {}

  default void onConfigurationChanged(Configuration newConfig) {}

  default void onPause() {}

  default void onResume() {}

  default void onStop() {}

  void onDestroy();

  /**
   * The default ignores both arguments and returns the shared UnitValue.INSTANCE.
   */
  default Object collectFlow(ContentError adError, Continuation2 $completion) { return UnitValue.INSTANCE; }
}
