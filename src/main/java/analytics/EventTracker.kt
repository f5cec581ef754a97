/*
 * The interface the app calls for analytics. It adds lifecycle hooks, a Tenjin connect and
 * purchase logging to the event calls that AnalyticsProvider declares. In CompositeTracker, init
 * has to be called before connectTenjin or logTransaction.
 */
package analytics

import android.app.Activity

interface EventTracker {
    fun init(activity: Activity)

    fun onResume()

    fun onPause()

    fun connectTenjin()

    /**
     * CompositeTracker hands these nullable strings to the Tenjin transaction call without
     * checking them.
     */
    fun logTransaction(
        productId: String?,
        price: Double,
        currency: String?,
        transactionId: String?,
        signature: String?
    )

    fun logContentSelected(category: String?, name: String?)

    fun logUniqueContentOne(id: String)
    fun logUniqueContentTwo(id: String)
    fun logUniqueContentThree(id: String)
    fun logUniqueContentFour(id: String)
    fun logUniqueContentFive(id: String)
    fun logContentFive(id: String)

    fun logInterLoaded()

    fun logInterShown(clickCount: Int)

    fun logGameModeDuration(timeSeconds: Int, mode: String?)

    fun logPictureSelected(clickCount: Int, category: String?, pictureName: String)

    fun logPremiumPictureSelected(clickCount: Int, category: String?, pictureName: String)

    fun logPaintOpened()

    fun logFullProgress()

    fun logPaintPictureSaving(day: Int, pictureName: String)

    fun logPictureShared()

    fun logFireworkPictureSaving()

    fun logDrawPictureSaving(day: Int, pictureName: String)

    fun logLazerPictureSaving()
}
