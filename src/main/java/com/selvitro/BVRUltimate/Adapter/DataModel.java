/*
 * Immutable holder for one list row: three display strings plus an int image value, all fixed at
 * construction.
 */
package com.selvitro.BVRUltimate.Adapter;

public final class DataModel {
    public final String name;
    public final String version;
    public final String price;
    public final int image;

    public DataModel(String name, String version, String price, int img) {
        this.name = name;
        this.version = version;
        this.price = price;
        this.image = img;
    }
}
