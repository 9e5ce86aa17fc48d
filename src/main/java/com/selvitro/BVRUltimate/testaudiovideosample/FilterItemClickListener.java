/*
 * Reacts to a tap on a filter item, with classId choosing how the item's mFilter number is used.
 * For classId 0, values 15 to 18 each put a new GlOESCatFilter(0) in the fragment's
 * selectedfilter. Every value is then saved as selectedFilterProp. For any other classId, 0 and 1
 * switch the camera view's selfie mode and save IsOPENGLSelfie, and every other value is saved as
 * selectedFilterProp.
 */
package com.selvitro.BVRUltimate.testaudiovideosample;

import com.selvitro.BVRUltimate.filterOES.GlOESCatFilter;
import com.selvitro.BVRUltimate.filterOES.videoeditor_opengl_arrayadapter$OnClickListener;
import com.selvitro.BVRUltimate.filterOES.videoeditor_opengl_item;

public final class FilterItemClickListener implements videoeditor_opengl_arrayadapter$OnClickListener {
    /**
     * 0 selects the filter-object path; any other value selects the selfie-or-filter path.
     */
    public final int classId;
    public final TestCameraFragment fragment;

    public FilterItemClickListener(TestCameraFragment testCameraFragment, int i) {
        this.classId = i;
        this.fragment = testCameraFragment;
    }

    @Override // com.selvitro.BVRUltimate.filterOES.videoeditor_opengl_arrayadapter$OnClickListener
    public final void onItemClick(videoeditor_opengl_item item, int i) {
        TestCameraFragment testCameraFragment = this.fragment;
        switch (this.classId) {
            case 0:
                int mFilter = item.mFilter;
                // Values outside 15 to 18 leave selectedfilter as it was.
                switch (mFilter) {
                    case 15:
                        testCameraFragment.selectedfilter = new GlOESCatFilter(0);
                        break;
                    case 16:
                        testCameraFragment.selectedfilter = new GlOESCatFilter(0);
                        break;
                    case 17:
                        testCameraFragment.selectedfilter = new GlOESCatFilter(0);
                        break;
                    case 18:
                        testCameraFragment.selectedfilter = new GlOESCatFilter(0);
                        break;
                }
                // Runs even when no case matched. For example, mFilter 3 stores 3 but keeps the
                // previous selectedfilter.
                testCameraFragment.mSharedPreferences.edit().putInt("selectedFilterProp", mFilter).commit();
                return;
            default:
                int filterType = item.mFilter;
                // On this path 0 and 1 are selfie switches and never reach selectedFilterProp. For
                // example, mFilter 1 stores IsOPENGLSelfie=true and calls setIsSelfie(1).
                if (filterType == 0) {
                    // apply() writes asynchronously, while the filter number below uses commit(),
                    // which writes before returning.
                    testCameraFragment.mSharedPreferences.edit().putBoolean("IsOPENGLSelfie", false).apply();
                    testCameraFragment.mCameraView.setIsSelfie(0);
                } else if (filterType == 1) {
                    testCameraFragment.mSharedPreferences.edit().putBoolean("IsOPENGLSelfie", true).apply();
                    testCameraFragment.mCameraView.setIsSelfie(1);
                } else {
                    testCameraFragment.mSharedPreferences.edit().putInt("selectedFilterProp", filterType).commit();
                }
                return;
        }
    }
}
