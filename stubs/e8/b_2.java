// Stand-in for an internal of Google's datatransport encoders (the failure to encode a request), which no
// registry serves under this name.
package e8;

public class b_2 extends Exception {
}
