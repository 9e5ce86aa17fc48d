/*
 * Both page selection and scroll-state changes call the owner's update(false), so the owner
 * refreshes on either event.
 */
package unnamed;

public final class ExposureListener extends PageChangeListener2 {
    public final FragmentMediator owner;

    public ExposureListener(FragmentMediator owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageSelected(int i) {
        this.owner.update(false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        this.owner.update(false);
    }
}
