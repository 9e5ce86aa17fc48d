/*
 * A FragmentTask bound to a fragment and tag, adding no behavior.
 */
package unnamed;

public final class FragmentScopedTask extends FragmentTask {
    public FragmentScopedTask(androidx.fragment.app.Fragment fragmentManager,
            String tag) {
        super(fragmentManager, tag);
    }
}
