package com.selvitro.BVRUltimate.gallery;

/**
 * The filter choices of the video filter screen: the two slider values, the toggles and the
 * rotation in degrees.
 */
public final class BvrVideoFilterState {
    public float brightness;
    public float contrast;
    public boolean bw;
    public boolean invert;
    public boolean xHdr;
    public boolean denoise;
    public boolean sharpen;
    public boolean lowLight;
    public boolean autoEnhance;
    public float rotation;
}
