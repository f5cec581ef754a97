// Stand-in for the builders inside AndroidX core's ContentInfoCompat (private there), under the names the
// merged code gives them; each hands on to the real ContentInfoCompat.Builder.
package r0;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

public final class c_2 {
    public interface b_2 {
        void a(Uri linkUri);

        void setExtras(Bundle extras);

        ContentInfoCompat build();
    }

    /** The builder used from API 31 on. */
    public static class a_2 implements b_2 {
        private final ContentInfoCompat.Builder builder;

        public a_2(ClipData clip, int source) {
            builder = new ContentInfoCompat.Builder(clip, source);
        }

        @Override
        public void a(Uri linkUri) {
            builder.setLinkUri(linkUri);
        }

        @Override
        public void setExtras(Bundle extras) {
            builder.setExtras(extras);
        }

        @Override
        public ContentInfoCompat build() {
            return builder.build();
        }
    }

    /** The builder used below API 31; the real builder picks its own implementation by API level. */
    public static final class c_3 extends a_2 {
        public c_3(ClipData clip, int source) {
            super(clip, source);
        }
    }
}
