package unnamed;

import androidx.fragment.app.Fragment;

/** Checks fragments for reuse and resolves the policy that applies to them. */
public abstract class FragmentManagerUtils {

  /** The default policy, returned when no other one applies. */
  public static final FragmentPolicy DEFAULT_LOGGER = FragmentPolicy.DEFAULT;

  /**
   * Walks from the fragment up through its parents and always returns DEFAULT_LOGGER; a null
   * fragment returns it at once.
   */
  public static FragmentPolicy resolveHost(Fragment fragment) {
    while(fragment != null) {
      if (fragment.isAdded()) {
        fragment.getParentFragmentManager();
      }

      fragment = fragment.getParentFragment();
    }

    return DEFAULT_LOGGER;
  }

  /** Touches the entry's fragment when debug logging is enabled in the FragmentManager. */
  public static void logIfDebug(StrictViolation entry) {
    if (androidx.fragment.app.FragmentManager.isLoggingEnabled(3)) {
      entry.fragment.getClass();
    }
  }

  /**
   * Reports that the provided Fragment is being reused with a previous ID.
   */
  public static final void checkFragmentReuse(
      Fragment fragment,
      String previousFragmentId) {
    // The violation and its message string are built on every call, even when debug logging is
    // off.
    logIfDebug(
        (new ReuseViolation(
            fragment,
            "Attempting to reuse fragment " + fragment + " with previous ID " + previousFragmentId)));
    resolveHost(fragment).getClass();
  }
}
