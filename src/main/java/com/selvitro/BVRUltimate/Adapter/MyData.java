/*
 * Static parallel arrays describing four list entries, where each index i pairs nameArray[i],
 * versionArray[i], drawableArray[i] and id_[i]. All four arrays must keep the same length and
 * order when an entry is added, removed or moved.
 */
package com.selvitro.BVRUltimate.Adapter;

import com.selvitro.BVRUltimate.R;

public abstract class MyData {

    public static final String[] nameArray = {
            "One time purchase",
            "Start monthly subscription",
            "Manage/Cancel subscription",
            "Subscriptions center"
    };

    public static final String[] versionArray = {
            "pay once",
            "Your subscription will start immediately(no free trial).\nYou can cancel at any time in the manage subscription here below.",
            "Manage this subscription",
            "General subscriptions center"
    };

    public static final Integer[] drawableArray = {

            R.drawable.ic_attach_money_black_24dp,
            R.drawable.ic_subs,
            R.drawable.ic_subs,
            R.drawable.ic_subs
    };

    /**
     * Each id equals its own index.
     */
    public static final Integer[] id_ = {
            0,
            1,
            2,
            3
    };
}
