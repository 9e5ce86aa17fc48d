/*
 * setData branches on ordinals, so reordering these constants changes the grouping.
 */
package com.selvitro.BVRUltimate.swipetimeline;

public enum TimelineGroupType {
    Min,
    Hour,
    DAY,
    MONTH,
    YEAR
}
