package strings;

public final class ToStringHelper {
    private ToStringHelper() {
    }

    /** The name of a key number: its decimal digits. */
    public static String nameOf(int value) {
        return Integer.toString(value);
    }
}
