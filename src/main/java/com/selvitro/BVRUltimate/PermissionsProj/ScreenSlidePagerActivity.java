package com.selvitro.BVRUltimate.PermissionsProj;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import com.selvitro.BVRUltimate.R;

import unnamed.BaseActivity;
import unnamed.ScreenPagerNavigator;

/**
 * The setup wizard: permissions, battery and standby state, location, auto-start, background
 * limits, unused-app permission removal and the baby monitor, one page each. It opens on the first
 * run and from Settings (action Wizard); passing the last page ends it with RESULT_OK.
 */
public class ScreenSlidePagerActivity extends BaseActivity implements PagerAdapterFragmentListener {

    public static final String ACTION_WIZARD = "com.selvitro.BVRUltimate.action.Wizard";

    public ViewPager2 viewPager;
    public ScreenSlidePagerAdapter pagerAdapter;
    /**
     * While set, every page request goes to the last page.
     */
    public boolean IsInit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_slide);
        viewPager = findViewById(R.id.pager);
        pagerAdapter = new ScreenSlidePagerAdapter(this);
        pagerAdapter.onPagerAdapterFragmentListener = this;
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onPagerAdapterFragmentListener(int position) {
        new ScreenPagerNavigator(this).goToPage(position);
    }
}
