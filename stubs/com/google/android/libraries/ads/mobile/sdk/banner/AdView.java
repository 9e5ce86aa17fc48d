// Stand-in for the next-gen ads SDK banner view: it shows nothing and never loads an ad.
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void d(Object request, Object callback) {
    }

    public void c() {
    }
}
