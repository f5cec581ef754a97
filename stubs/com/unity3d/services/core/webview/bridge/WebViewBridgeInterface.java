// Stand-in for the Unity Ads web-view bridge (an ad SDK, not served by the registries here); only the member
// the app's code calls. No ad web view exists, so no invocation is handled.
package com.unity3d.services.core.webview.bridge;

import android.net.Uri;
import android.webkit.WebView;

public class WebViewBridgeInterface {
    public void onHandleInvocation(WebView view, f2.c_2 message, Uri sourceOrigin, boolean isMainFrame,
            g2.f_2 replyProxy) {
    }
}
