/*
 * Base class with empty page-change callbacks, so subclasses override only the events they need.
 */
package unnamed;

public abstract class PageChangeListener2 {
    public void onPageSelected(int position) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}
