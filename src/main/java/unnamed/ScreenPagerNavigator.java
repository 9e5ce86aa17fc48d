package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import com.selvitro.BVRUltimate.PermissionsProj.ScreenSlidePagerActivity;

public final class ScreenPagerNavigator {
    public final ScreenSlidePagerActivity activity;

    public ScreenPagerNavigator(ScreenSlidePagerActivity activity) {
        this.activity = activity;
    }

    /**
     * Page 10 finishes the activity with RESULT_OK. Any other page goes to page 10 when
     * skipToEnd is set, otherwise to the requested page. Failures are only logged.
     */
    public final void goToPage(int page) {
        ScreenSlidePagerActivity screenSlidePagerActivity = this.activity;
        try {
            if (page == 10) {
                Intent intent = new Intent();
                screenSlidePagerActivity.setResult(Activity.RESULT_OK, intent);
                screenSlidePagerActivity.finish();
                return;
            }
            if (screenSlidePagerActivity.IsInit) {
                screenSlidePagerActivity.viewPager.setCurrentItem(10);
            } else {
                screenSlidePagerActivity.viewPager.setCurrentItem(page);
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("ScreenSlidePagerActivity::"), "BVRUltimateTAG");
        }
    }
}
