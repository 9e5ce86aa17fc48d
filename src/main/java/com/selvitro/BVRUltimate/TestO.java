package com.selvitro.BVRUltimate;

import android.net.Uri;

/**
 * One recording on the timeline: its file name, when it was made, and where its picture is.
 */
public final class TestO {
    public String name;
    public long timeline;
    public Uri uri;
}
