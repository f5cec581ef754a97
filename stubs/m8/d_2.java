// Stand-in for an obfuscated internal of an outside SDK merged into the app; only the members the app's
// code calls.
package m8;

public class d_2 {
    /** The lock the class's instances share. */
    public static final Object m = new Object();

    /** The step this object runs; a plain stand-in does nothing. */
    public void b(boolean value) {
    }
}
