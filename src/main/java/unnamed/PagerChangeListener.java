package unnamed;

import androidx.viewpager.widget.ViewPager;

public interface PagerChangeListener {
    void onAdapterChanged(ViewPager viewPager, ImagePagerAdapter imagePagerAdapter, ImagePagerAdapter imagePagerAdapter2);
}
