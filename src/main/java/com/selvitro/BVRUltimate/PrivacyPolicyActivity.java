/*
 * Shows the bundled privacy policy HTML in the layout's WebView and closes the screen through a
 * click handler.
 */
package com.selvitro.BVRUltimate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import unnamed.PrivacyPolicyWebViewClient;

public class PrivacyPolicyActivity extends Activity {

    public WebView webView;
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_policy);
        webView = findViewById(R.id.webview);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.loadUrl("file:///android_asset/privacy_alone.html");

        WebSettings webSettings = webView.getSettings();
        // A value of 300 renders text at three times its normal size.
        webSettings.setTextZoom(300);

        webView.setWebViewClient(new PrivacyPolicyWebViewClient(this));
    }
    /**
     * Takes a View so it fits the click-handler signature; the view itself is unused.
     */
    public void Close(View view) {
        this.finish();
    }
}
