// Stand-in for AndroidX WebKit's web-message listener, under the name the merged code gives it (the app does
// not use androidx.webkit); only the method the code overrides.
package f2;

import android.net.Uri;
import android.webkit.WebView;

public final class d_2 {
    private d_2() {
    }

    public interface a_2 {
        void a(WebView view, c_2 message, Uri sourceOrigin, boolean isMainFrame, g2.f_2 replyProxy);
    }
}
