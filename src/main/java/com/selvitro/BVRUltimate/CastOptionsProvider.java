package com.selvitro.BVRUltimate;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import unnamed.BoolParcel;
import unnamed.ExtraOptions;
import unnamed.LaunchConfig;
import unnamed.MediaOptionsConfig;
import unnamed.NullPointerThrower;
import unnamed.ServiceConfigHolder;
import unnamed.ServiceHost;

public class CastOptionsProvider {

    /**
     * Builds options only when the default media options exist. Otherwise NullPointerThrower.fail
     * is called, and null is returned if that call returns.
     */
    public ServiceHost getCastOptions(Context context) {
        ArrayList namespaces = new ArrayList<>();
        LaunchConfig launchConfig = new LaunchConfig();
        ArrayList extraList = new ArrayList<>();
        MediaOptionsConfig mediaOptions = ServiceHost.defaultMediaOptions;
        if (mediaOptions != null) {
            BoolParcel boolParcel = ServiceHost.defaultBoolParcel;
            ExtraOptions extraOptions = ServiceHost.defaultExtraOptions;
            return new ServiceHost("CC1AD845", namespaces, false, launchConfig, true, mediaOptions, true,
                    0.05000000074505806, false, false, false, extraList, true, false, boolParcel, extraOptions,
                    false, false, null);
        }
        NullPointerThrower.fail("use Optional.orNull() instead of Optional.or(null)");
        return null;
    }

    public List<ServiceConfigHolder> getAdditionalSessionProviders(Context context) {
        // Returns null rather than an empty list.
        return null;
    }
}
