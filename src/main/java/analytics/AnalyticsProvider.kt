/*
 * Declares the analytics events the app reports, each as one call that takes the values the event
 * needs. An implementation receives the Activity through init. CompositeTracker forwards its
 * matching calls to this interface, and FirebaseEventLogger implements it.
 */
package analytics

import android.app.Activity

interface AnalyticsProvider {
    fun init(activity: Activity)

    fun logContentSelected(category: String?, name: String?)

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

    /**
     * These five unique-content calls and logContentFive take only an item id.
     */
    fun logUniqueContentOne(id: String)
    fun logUniqueContentTwo(id: String)
    fun logUniqueContentThree(id: String)
    fun logUniqueContentFour(id: String)
    fun logUniqueContentFive(id: String)
    fun logContentFive(id: String)

    fun logInterLoaded()
}
