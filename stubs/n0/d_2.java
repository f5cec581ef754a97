// The names the merged code gives AndroidX core's CancellationSignal (d_2) and its OnCancelListener (a_2):
// a_2 adds nothing, so what implements it is the real listener.
package n0;

import androidx.core.os.CancellationSignal;

public final class d_2 {
    private d_2() {
    }

    @SuppressWarnings("deprecation")
    public interface a_2 extends CancellationSignal.OnCancelListener {
    }
}
