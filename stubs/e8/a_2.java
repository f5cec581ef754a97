// Stand-in for an internal of Google's datatransport encoders (the request body encoder that
// f5.b_2 holds), which no registry serves under this name; only the method the app's code calls.
package e8;

import java.io.IOException;
import java.io.Writer;

public interface a_2 {
    void a(Writer writer, Object request) throws IOException, b_2;
}
