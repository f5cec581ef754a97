// Stand-in for an internal of Google's datatransport library (its HTTP backend, with its request and
// response), which no registry serves under this name; only the members the app's code uses.
package f5;

import java.net.URL;

public class b_2 {
    /** Encodes a request's body. */
    public e8.a_2 a;
    /** Read timeout of a request, in milliseconds. */
    public int g;

    public static final class a_2 {
        public URL a;
        public Object b;
        /** API key sent with the request, or null. */
        public String c;
    }

    public static final class b_3 {
        private final int code;
        private final URL redirectUrl;
        private final long nextRequestWaitMillis;

        public b_3(int code, URL redirectUrl, long nextRequestWaitMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestWaitMillis = nextRequestWaitMillis;
        }
    }
}
