// Stand-in for kotlin.Unit under an obfuscated name (the real one is final): its one value is a.
package pb;

public final class v_2 {
    public static final v_2 a = new v_2();

    private v_2() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
