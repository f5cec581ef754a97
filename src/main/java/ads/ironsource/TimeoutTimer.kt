package ads.ironsource

import android.os.CountDownTimer

/**
 * Runs 60 s in 1 s ticks. Only the finish matters: it sets timeoutElapsed.
 */
class TimeoutTimer(private val provider: IronSourceAdsProvider) : CountDownTimer(60000L,1000) {

    /**
     * Callback fired on regular interval.
     * @param millisUntilFinished The amount of time until finished.
     */
    override fun onTick(millisUntilFinished: Long) {  }

    /**
     * Callback fired when the time is up.
     */
    override fun onFinish() {
        provider.timeoutElapsed = true
    }
}
