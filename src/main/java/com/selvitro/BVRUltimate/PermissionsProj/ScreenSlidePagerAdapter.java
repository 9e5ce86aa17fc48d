package com.selvitro.BVRUltimate.PermissionsProj;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import unnamed.ActivityHost;
import unnamed.AutoStartFragment;
import unnamed.BabyMonitorFragment2;
import unnamed.FirstSlideFragment;
import unnamed.FourthSlideFragment;
import unnamed.LastSlideFragment;
import unnamed.LocationPermissionFragment;
import unnamed.PermissionSettingsFragment;
import unnamed.SecondSlideFragment;
import unnamed.StandbyStatusFragment;

/**
 * The ten pages of the setup wizard. Each page gets a listener that moves the pager on to the page
 * after it; the last page's listener asks for page 10, which ends the wizard.
 */
public final class ScreenSlidePagerAdapter extends FragmentStateAdapter {

    public static final int PAGE_COUNT = 10;

    public PagerAdapterFragmentListener onPagerAdapterFragmentListener;

    public ScreenSlidePagerAdapter(ScreenSlidePagerActivity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment createFragment(int position) {
        ScreenSlidePagerListener next = new ScreenSlidePagerListener(this, position + 1);
        switch (position) {
            case 0: {
                FirstSlideFragment fragment = new FirstSlideFragment();
                fragment.callback = next;
                return fragment;
            }
            case 1: {
                SecondSlideFragment fragment = new SecondSlideFragment();
                fragment.callback = next;
                return fragment;
            }
            case 2: {
                StandbyStatusFragment fragment = new StandbyStatusFragment();
                fragment.resultHost = next;
                return fragment;
            }
            case 3: {
                FourthSlideFragment fragment = new FourthSlideFragment();
                fragment.callback = next;
                return fragment;
            }
            case 4: {
                LocationPermissionFragment fragment = new LocationPermissionFragment();
                fragment.binding = next;
                return fragment;
            }
            case 5: {
                AutoStartFragment fragment = new AutoStartFragment();
                Bundle arguments = new Bundle();
                arguments.putInt("page", 5);
                arguments.putString("title", "Special Settings:Auto Start");
                fragment.setArguments(arguments);
                fragment.callback = next;
                return fragment;
            }
            case 6: {
                PermissionSettingsFragment fragment = new PermissionSettingsFragment();
                Bundle arguments = new Bundle();
                arguments.putInt("page", 6);
                arguments.putString("title", "Background Check:App Killer");
                fragment.setArguments(arguments);
                fragment.settings = next;
                return fragment;
            }
            case 7: {
                ActivityHost fragment = new ActivityHost();
                fragment.callback = next;
                return fragment;
            }
            case 8: {
                BabyMonitorFragment2 fragment = new BabyMonitorFragment2();
                fragment.settings = next;
                return fragment;
            }
            default: {
                LastSlideFragment fragment = new LastSlideFragment();
                fragment.callback = next;
                return fragment;
            }
        }
    }
}
