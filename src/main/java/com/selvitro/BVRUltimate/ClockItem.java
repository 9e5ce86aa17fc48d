package com.selvitro.BVRUltimate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One stored recording schedule of the "clockItems" list: start and end time of day and the type
 * (0 record video, 1 motion detection, 2 snapshotting).
 */
public final class ClockItem {
    public final int hourStart;
    public final int minStart;
    public final int secStart;
    public final int hourEnd;
    public final int minEnd;
    public final int secEnd;
    public final int type;

    public ClockItem(int hourStart, int minStart, int secStart, int hourEnd, int minEnd, int secEnd, int type) {
        this.hourStart = hourStart;
        this.minStart = minStart;
        this.secStart = secStart;
        this.hourEnd = hourEnd;
        this.minEnd = minEnd;
        this.secEnd = secEnd;
        this.type = type;
    }

    /** The entry as it is stored in the "clockItems" JSON array. */
    public JSONObject toJSON() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("hourStart", hourStart);
        obj.put("minStart", minStart);
        obj.put("secStart", secStart);
        obj.put("hourEnd", hourEnd);
        obj.put("minEnd", minEnd);
        obj.put("secEnd", secEnd);
        obj.put("type", type);
        return obj;
    }
}
