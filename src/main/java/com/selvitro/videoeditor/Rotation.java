package com.selvitro.videoeditor;

/** Clockwise rotation of the picture, in steps of 90 degrees. */
public enum Rotation {
    NORMAL(0),
    ROTATION_90(90),
    ROTATION_180(180),
    ROTATION_270(270);

    private final int rotation;

    Rotation(int rotation) {
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

    /** The rotation of that many degrees, taken modulo 360; NORMAL when it is no multiple of 90. */
    public static Rotation fromInt(int rotate) {
        int degrees = ((rotate % 360) + 360) % 360;
        for (Rotation rotation : values()) {
            if (rotation.rotation == degrees) {
                return rotation;
            }
        }
        return NORMAL;
    }
}
