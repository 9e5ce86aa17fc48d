/*
 * WebView that turns a callback name and payload into a JavaScript call and posts a ScriptRunner
 * carrying it to the given handler.
 */
package unnamed;

import android.os.Handler;
import android.webkit.WebView;

public final class JsWebView extends WebView {

    public static final int DEFAULT_STATE;

    public final Handler mainHandler;
    public final AppHolder bridge;
    public boolean loaded = false;

    static {
        DEFAULT_STATE = 0;
    }

    public JsWebView(WebViewHostContext context, Handler mainHandler, AppHolder bridge) {
        super(context);
        this.mainHandler = mainHandler;
        this.bridge = bridge;
    }


    public void evaluateCallback(String type, String payload) {
        // Payload is spliced in verbatim: "done" and "{a:1}" give "done({a:1});".
        String js = type + "(" + payload + ");";
        ScriptRunner runnable = new ScriptRunner(this, js);
        mainHandler.post(runnable);
    }
}
