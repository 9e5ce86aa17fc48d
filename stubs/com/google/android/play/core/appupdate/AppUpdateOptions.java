// Stand-in for Play in-app update's AppUpdateOptions (not served).
package com.google.android.play.core.appupdate;

public final class AppUpdateOptions {

    private AppUpdateOptions() {
    }

    public static AppUpdateOptions defaultOptions(int appUpdateType) {
        return new AppUpdateOptions();
    }
}
