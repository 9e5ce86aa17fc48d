package com.selvitro.BVRUltimate.utils;

import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.SingleAccountPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

import unnamed.OneDriveTokenHelper;

/**
 * Receives the shared MSAL application once it is created and releases everyone waiting for it,
 * or hands them the creation error.
 */
public final class OneDriveAppCreatedListener implements IPublicClientApplication.ISingleAccountApplicationCreatedListener {

    @Override
    public final void onCreated(ISingleAccountPublicClientApplication application) {
        OneDriveTokenHelper.sharedApplication = (SingleAccountPublicClientApplication) application;
        OneDriveTokenHelper.failPendingCallbacks(OneDriveTokenHelper.sharedApplication, null);
    }

    @Override
    public final void onError(MsalException exception) {
        OneDriveTokenHelper.failPendingCallbacks(null, exception);
    }
}
