package com.selvitro.BVRUltimate.PermissionsProj;

/**
 * Given to one page of the wizard: when the page is done, the pager moves to nextPage.
 */
public final class ScreenSlidePagerListener {
    public final ScreenSlidePagerAdapter pagerAdapter;
    public final int nextPage;

    public ScreenSlidePagerListener(ScreenSlidePagerAdapter pagerAdapter, int nextPage) {
        this.pagerAdapter = pagerAdapter;
        this.nextPage = nextPage;
    }

    /**
     * Sends the pager to the given page; nothing happens while no listener is set on the adapter.
     */
    public final void goToPage(int position) {
        PagerAdapterFragmentListener listener = pagerAdapter.onPagerAdapterFragmentListener;
        if (listener != null) {
            listener.onPagerAdapterFragmentListener(position);
        }
    }

    public final void onPageFinished() {
        goToPage(nextPage);
    }

    public final void onFragment1FinishedListener() {
        goToPage(nextPage);
    }

    public final void onFragment5FinishedListener() {
        goToPage(nextPage);
    }
}
