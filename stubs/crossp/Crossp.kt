// Stand-in for the cross-promotion SDK (ads for other apps; not served by the registries here).
// It has no apps to promote, so a click on a promotion opens nothing.
package crossp

import android.app.Activity
import android.view.View

class Crossp(activity: Activity) {
    companion object {
        @JvmStatic
        fun handleClick(crossp: Crossp, view: View) {
        }
    }
}
