/*
 * Mutable holder that pairs a Bitmap with a long pts value.
 */
package com.selvitro.BVRUltimate.utils;

import android.graphics.Bitmap;

public final class BirmapWrapper {
    public Bitmap bmp;
    public long pts;

}
