/*
 * WebView client for the privacy policy page. Phone, messaging and mail links are handed to other
 * apps through intents, and every other URL is loaded in the same WebView. It always returns true,
 * so the WebView never loads a URL on its own.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvitro.BVRUltimate.PrivacyPolicyActivity;

public final class PrivacyPolicyWebViewClient extends WebViewClient {
    public final PrivacyPolicyActivity activity;

    public PrivacyPolicyWebViewClient(PrivacyPolicyActivity privacyPolicyActivity) {
        this.activity = privacyPolicyActivity;
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Prefix matching is case-sensitive, so an upper-case "TEL:" link is loaded in the WebView
        // instead.
        if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("smsto:") || url.startsWith("mms:") || url.startsWith("mmsto:")) {
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            return true;
        }
        if (url.startsWith("mailto:")) {
            // mailto links use SENDTO, so the Uri's address is passed to a mail app.
            this.activity.startActivity(new Intent("android.intent.action.SENDTO", Uri.parse(url)));
            return true;
        }
        // The URL is loaded explicitly because returning true cancels the WebView's own load.
        webView.loadUrl(url);
        return true;
    }
}
