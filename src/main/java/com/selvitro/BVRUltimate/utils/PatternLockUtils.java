package com.selvitro.BVRUltimate.utils;

import com.selvitro.BVRUltimate.PtLockView;

import java.util.List;

public abstract class PatternLockUtils {


    /**
     * Builds a string of the row-major dot indices with no separators. A null pattern gives "".
     * With getDotCount() 3, the dots (0,0), (1,1), (2,2) give "048".
     */
    public static String patternToString(PtLockView patternView, List<PtLockView.Dot> pattern) {
        if (pattern == null) {
            return "";
        }
        final int patternSize = pattern.size();

        final StringBuilder res = new StringBuilder();
        for (int i = 0; i < patternSize; i++) {
            final PtLockView.Dot dot = pattern.get(i);
            // row-major index of the dot in the grid
            res.append(patternView.getDotCount() * dot.mRow + dot.mColumn);
        }
        return res.toString();
    }
}
