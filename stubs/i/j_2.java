// Stand-in for an internal of AndroidX AppCompat (its activity delegate) under an obfuscated name;
// only the members the app's code calls.
package i;

public class j_2 {
    /** The delegate's own back handling; a plain stand-in has none. */
    public void S() {
    }
}
