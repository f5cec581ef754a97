// androidx.core.util.Consumer under an obfuscated name: the real interface, joined by extending it.
package q0;

import androidx.core.util.Consumer;

public interface a_2<T> extends Consumer<T> {
}
