/*
 * Serializable record of an int key, a description, pixel height and width, and a string label,
 * all set by the constructor and publicly writable.
 */
package com.selvitro.BVRUltimate.Camera;

import java.io.Serializable;

public class CameraPictureQualityItem implements Serializable {

    /**
     * Height comes before width here, so callers must pass them in that order.
     */
    public CameraPictureQualityItem(int key, String description,int height, int width, String enmShow)
    {
        Key= key;
        Description=description;
        Height=height;
        Width=width;
        EnmShow=enmShow;
    }
    public  int Key;
    public  String Description;
    public int Height;
    public int Width;
    public String EnmShow;


}
