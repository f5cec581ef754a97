// Stand-in: a flow operator that the code names by this obfuscated name. Not
// AndroidX code.
package androidx.activity;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * d(flow): the flow without repeats of the same value in a row. The callers take its first value.
 */
public final class p_2 {
    private p_2() {
    }

    public static <T> Flow<T> d(Flow<T> flow) {
        return FlowKt.distinctUntilChanged(flow);
    }
}
