package com.selvitro.videoeditor;

/** How the source picture is placed in the output size. */
public enum FillMode {
    // The whole picture shows, with bars where the aspect ratios differ.
    PRESERVE_ASPECT_FIT,
    // The output is filled and the overhanging part of the picture is cut off.
    PRESERVE_ASPECT_CROP,
    // The caller places the picture itself.
    CUSTOM
}
