package animations

import android.view.View

/**
 * The view that MultiModeAnimatorUpdateListener scales (animationType 2) or fades (other modes).
 */
class AlphaAnimationTarget(val view: View)
