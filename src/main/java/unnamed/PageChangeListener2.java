package unnamed;

/**
 * Base class with empty callbacks, so subclasses override only the page events they need.
 */
public abstract class PageChangeListener2 {
    public void onPageSelected(int i) {
    }

    public void onPageScrolled(int i, float f, int i2) {
    }

    public void onPageScrollStateChanged(int i) {
    }
}
