/*
 * Holds named subdirectory constants, an older and a current name.
 */
package com.selvitro.BVRTrimmer;

public class Constants {

    public static class General {
        public static final String SUB_DIRECTORY_OLD_NAME="KVR";
        public static final String SUB_DIRECTORY_NAME="KVRD";
    }

}
