package com.applovin.impl;

/**
 * Weighted average shared by the motion detectors: (a * b + c) / d.
 */
public final class ab$$ExternalSyntheticOutline0 {
    public static int m$1(int a, int b, int c, int d) {
        return (a * b + c) / d;
    }
}
