// Stand-in: a flow operator and a clamp that the code names by this obfuscated name. Not
// AndroidX code.
package androidx.activity;

import kotlin.ranges.RangesKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * d(flow): the flow without repeats of the same value in a row. The callers take its first value.
 * f(value, min, max): value held within min..max.
 */
public final class p_2 {
    private p_2() {
    }

    public static <T> Flow<T> d(Flow<T> flow) {
        return FlowKt.distinctUntilChanged(flow);
    }

    public static float f(float value, float min, float max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
