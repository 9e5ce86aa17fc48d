package com.selvitro.BVRUltimate.swipetimeline;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the timeline shows: the headers in order and the recordings under each (set by
 * TimelineFragment.setData), its colours and text size, and the loader of its pictures.
 */
public final class TimeLineConfig {
    public static ArrayList headerList = new ArrayList();
    public static HashMap timelineObjMap = new HashMap();
    public static ImageLoadingEngine imageLoadEngine = null;

    public static String TIMELINE_HEADER_TEXT_COLOUR = "#FF000000";
    public static float TIMELINE_HEADER_TEXT_SIZE = 16f;
    public static String TIMELINE_INDICATOR_LINE_COLOUR = "#FF9E9E9E";
    public static String TIMELINE_INDICATOR_BACKGROUND_COLOUR = "#00000000";
}
