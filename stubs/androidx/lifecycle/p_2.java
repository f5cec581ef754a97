// androidx.lifecycle.LifecycleOwner under an obfuscated name: the real interface, joined by extending it.
package androidx.lifecycle;

public interface p_2 extends LifecycleOwner {
}
