// Stand-in for an internal of AndroidX Room (its multi-instance invalidation client) under an obfuscated
// name; only the members the app's code calls.
package r1;

public class m_2 {
    /** The tracker the client's observer is registered with. */
    public k_2 b;
    /** The client's observer; set once it is registered. */
    public k_2.c_2 f;
}
