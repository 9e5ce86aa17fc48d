package com.selvitro.BVRUltimate.Receivers;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.selvitro.BVRUltimate.utils.DriveServiceHelper;

import unnamed.PreferencesHelper;

/**
 * Hands the Drive upload job's results to its DriveServiceHelper: 123 an upload message, 124 the
 * folder the job created (kept and saved under "Folder_ID"), 125 a failure message. Results
 * without a helper or without data are dropped.
 */
public class ServiceResultReceiver extends ResultReceiver {
    public DriveServiceHelper mReceiver;

    public ServiceResultReceiver(Handler handler) {
        super(handler);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (mReceiver == null || resultData == null) {
            return;
        }
        switch (resultCode) {
            case 123:
            case 125:
                mReceiver.showData(resultData.getString("data"));
                break;
            case 124:
                mReceiver.showData(resultData.getString("data"));
                mReceiver.folderID = resultData.getString("folderID");
                PreferencesHelper.get(mReceiver.mContext).edit().putString("Folder_ID", mReceiver.folderID).apply();
                break;
            default:
                break;
        }
    }
}
