/*
 * Serializable pair of an int key and a description, both set by the constructor.
 */
package com.selvitro.BVRUltimate.Camera;

import java.io.Serializable;

public class CameraItem implements Serializable {

    public CameraItem(int key, String description)
    {
        Key= key;
        Description=description;
    }
    public  int Key;
    public  String Description;

}
