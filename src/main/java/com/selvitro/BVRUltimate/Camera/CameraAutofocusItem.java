/*
 * Serializable pair of a string key and a description, both set by the constructor.
 */
package com.selvitro.BVRUltimate.Camera;

import java.io.Serializable;

public class CameraAutofocusItem implements Serializable {

    public CameraAutofocusItem(String key, String description)
    {
        Key= key;
        Description=description;
    }
    public  String Key;
    public  String Description;

}
