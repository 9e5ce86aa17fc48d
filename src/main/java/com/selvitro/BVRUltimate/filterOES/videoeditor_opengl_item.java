package com.selvitro.BVRUltimate.filterOES;

/** One entry of a filter list: the label shown and the filter type it selects. */
public class videoeditor_opengl_item {
    public final String mName;
    public final int mFilter;

    public videoeditor_opengl_item(String name, int filter) {
        this.mName = name;
        this.mFilter = filter;
    }
}
