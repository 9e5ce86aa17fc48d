package com.selvitro.BVRUltimate.PermissionsProj;

/**
 * Told by the wizard's pages which page to show next; 10 ends the wizard.
 */
public interface PagerAdapterFragmentListener {
    void onPagerAdapterFragmentListener(int position);
}
