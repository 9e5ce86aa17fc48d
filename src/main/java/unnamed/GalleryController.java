/*
 * Declares an empty final FragmentManager subclass that adds no behavior.
 */
package unnamed;

public final class GalleryController extends androidx.fragment.app.FragmentManager {
}
