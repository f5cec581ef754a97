// Stand-in for an internal of Google's datatransport library (its event store), which no registry serves
// under this name; only the members the app's code calls. It stores nothing.
package o5;

public class m_2 {
    /** A step run over a query's rows. */
    public interface a_2 {
        Object apply(Object input);
    }

    /** One event's key and value as read from a row. */
    public static final class b_2 {
        private final String key;
        private final String value;

        public b_2(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /** Records that a stored event was dropped for the given reason; this store keeps no records. */
    public void e(int count, k5.c_2.a_2 reason, String logSource) {
    }

    /** Resets the store's client metrics; this store keeps none. */
    public void b() {
    }
}
