package unnamed;

import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import com.selvitro.BVRUltimate.PermissionsProj.ScreenSlidePagerActivity;

public final class ScreenPagerNavigator {
    public final ScreenSlidePagerActivity activity;

    public ScreenPagerNavigator(ScreenSlidePagerActivity activity) {
        this.activity = activity;
    }

    /**
     * Page 10 finishes the activity with RESULT_OK (-1). Any other page goes to page 10 when
     * skipToEnd is set, otherwise to the requested page. Failures are only logged.
     */
    public final void goToPage(int i) {
        ScreenSlidePagerActivity screenSlidePagerActivity = this.activity;
        try {
            if (i == 10) {
                Intent h = new Intent();
                screenSlidePagerActivity.setResult(-1, h);
                screenSlidePagerActivity.finish();
                return;
            }
            if (screenSlidePagerActivity.IsInit) {
                screenSlidePagerActivity.viewPager.setCurrentItem(10);
            } else {
                screenSlidePagerActivity.viewPager.setCurrentItem(i);
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("ScreenSlidePagerActivity::"), "BVRUltimateTAG");
        }
    }
}
