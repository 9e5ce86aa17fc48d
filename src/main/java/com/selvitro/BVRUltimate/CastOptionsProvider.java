package com.selvitro.BVRUltimate;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;

import java.util.List;

public class CastOptionsProvider implements OptionsProvider {

    /**
     * Options for the default media receiver application, with the builder's defaults for
     * everything else.
     */
    public CastOptions getCastOptions(Context context) {
        return new CastOptions.Builder().setReceiverApplicationId("CC1AD845").build();
    }

    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Returns null rather than an empty list.
        return null;
    }
}
