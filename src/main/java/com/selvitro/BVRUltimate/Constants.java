package com.selvitro.BVRUltimate;

/**
 * Values shared by the file lists.
 */
public class Constants {

    /**
     * Where recordings are kept: the regular folder, the removable card, the app's hidden
     * storage, the external MediaStore volume, or the Download folder.
     */
    public enum FileSaveLocation {
        Regular,
        Removable,
        InternalHidden,
        ExternalMediaStore,
        Download
    }
}
