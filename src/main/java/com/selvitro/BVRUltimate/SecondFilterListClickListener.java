/*
 * Applies a choice from the secondary item list that the fragment shows under its main filter
 * list. The branch is picked by the list index the fragment passed when it built that list. Each
 * branch updates the fragment's selectedfilter where the item calls for it, commits a preference,
 * and calls SetShaderAndVertexCode(true) only when the fragment is bound. The prop and shape
 * branches catch and log exceptions; the black-and-white branch does not.
 */
package com.selvitro.BVRUltimate;

import android.util.Log;

import com.selvitro.BVRUltimate.filterOES.GlOESCatFilter;
import com.selvitro.BVRUltimate.filterOES.videoeditor_opengl_arrayadapter$OnClickListener;
import com.selvitro.BVRUltimate.filterOES.videoeditor_opengl_item;
import com.selvitro.videoeditor.filter.GlSepiaFilter;

/**
 * Click handler for the item lists, chosen by list: 0 black-and-white variants, 1 props,
 * any other value shapes.
 */
public final class SecondFilterListClickListener implements videoeditor_opengl_arrayadapter$OnClickListener {
    public final int list;
    public final CameraFilterFragment fragment;

    public SecondFilterListClickListener(CameraFilterFragment fragment, int list) {
        this.list = list;
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(videoeditor_opengl_item item, int position) {
        switch (this.list) {
            case 0: {
                int filterType = item.mFilter;
                CameraFilterFragment fragment = this.fragment;
                // selectedFilterType takes the tapped type unchanged, but the saved preference can
                // differ. Tapping Normal (12) saves 3, while Bright (13) saves 13.
                fragment.selectedFilterType = filterType;
                // Black & white variants; anything else keeps the plain black & white type
                int storedType = 3;
                switch (filterType) {
                    case 12:
                        fragment.selectedfilter = new GlSepiaFilter(1);
                        break;
                    case 13:
                        fragment.selectedfilter = CameraFilterItemClickListener.createFilter(13, 0.0f);
                        storedType = 13;
                        break;
                    case 14:
                        fragment.selectedfilter = CameraFilterItemClickListener.createFilter(14, 0.0f);
                        storedType = 14;
                        break;
                    default:
                        break;
                }
                // Committed synchronously before the service is asked to reload its shaders.
                fragment.mSharedPreferences.edit().putInt("selectedFilterType", storedType).commit();
                if (fragment.mBoundService != null && fragment.mShouldUnbind.get()) {
                    fragment.mBoundService.SetShaderAndVertexCode(true);
                }
                return;
            }
            case 1: {
                CameraFilterFragment fragment = this.fragment;
                try {
                    int filterProp = item.mFilter;
                    // All four props, types 15 to 18, build the same GlOESCatFilter(0), so here
                    // they differ only in the saved selectedFilterProp. Any other type leaves
                    // selectedfilter unchanged but is still saved.
                    switch (filterProp) {
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                            fragment.selectedfilter = new GlOESCatFilter(0);
                            break;
                        default:
                            break;
                    }
                    fragment.mSharedPreferences.edit().putInt("selectedFilterProp", filterProp).commit();
                    if (fragment.mBoundService != null && fragment.mShouldUnbind.get()) {
                        fragment.mBoundService.SetShaderAndVertexCode(true);
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
                return;
            }
            default: {
                CameraFilterFragment fragment = this.fragment;
                try {
                    // Saves the tapped position, not the item's type. In SetTransparentSecond's
                    // order, Rectangle saves 0 although its type is 1, and Circle saves 1 although
                    // its type is 0.
                    fragment.mSharedPreferences.edit().putInt("selectedFilterTransparentFilter", position).commit();
                    fragment.selectedfilter = new GlOESCatFilter(3);
                    if (fragment.mBoundService != null && fragment.mShouldUnbind.get()) {
                        fragment.mBoundService.SetShaderAndVertexCode(true);
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
                return;
            }
        }
    }
}
