// Stand-in for an internal of Google's datatransport library (the reply to an upload), which no registry
// serves under this name; only the members the app's code uses.
package g5;

import java.io.IOException;
import java.io.Reader;

import org.json.JSONException;
import org.json.JSONObject;

public final class n_2 {
    /** How long the server asks the client to wait before the next upload, in milliseconds. */
    public final long a;

    private n_2(long waitMillis) {
        a = waitMillis;
    }

    /** Reads the JSON reply; a reply without the wait field asks for no wait. */
    public static n_2 a(Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] chunk = new char[1024];
        for (int read; (read = reader.read(chunk)) != -1; ) {
            text.append(chunk, 0, read);
        }
        try {
            return new n_2(new JSONObject(text.toString()).optLong("nextRequestWaitMillis", 0L));
        } catch (JSONException e) {
            throw new IOException("Unreadable reply", e);
        }
    }
}
