/*
 * Pairs a copied byte payload with its presentation timestamp in microseconds.
 */
package com.selvitro.BVRUltimate.utils;

public final class MyDataCodec {
    public final byte[] buffer;
    public final long presentationTimeUs;

    public MyDataCodec(byte[] data, long presentationTimeUs) {
        buffer = new byte[data.length];
        // Copying keeps later writes to the caller's array out of buffer; null data throws.
        System.arraycopy(data, 0, buffer, 0, data.length);
        this.presentationTimeUs = presentationTimeUs;

    }
}
