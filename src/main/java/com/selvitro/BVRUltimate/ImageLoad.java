/*
 * An empty class whose only constructor takes a Context and does nothing.
 */
package com.selvitro.BVRUltimate;

import android.content.Context;

public class ImageLoad {

    public ImageLoad(Context context) {
    }

}
