/*
 * Mutable float point; the overlay edits its fields in place while dragging.
 */
package com.selvitro.BVRUltimate.ML;

import java.io.Serializable;

public class MyPointFloat implements Serializable {
    public float x;
    public float y;
    public MyPointFloat(float x, float y) { this.x = x; this.y = y; }
}
