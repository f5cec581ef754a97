/*
 * Joins two analytics back ends behind EventTracker. Purchase transactions and connect calls go to
 * the Tenjin SDK, and every other event is forwarded unchanged to the AnalyticsProvider. init must
 * run first. It initializes the provider and stores the Activity in TenjinSdkProvider, which
 * getTenjinSdk reads, so connectTenjin or logTransaction before init throws NullPointerException.
 * onResume and onPause do nothing.
 */
package analytics

import android.app.Activity

class CompositeTracker(
    private val analyticsProvider: AnalyticsProvider,
    private val tenjinSDKProvider: TenjinSdkProvider
) : EventTracker {
    override fun init(activity: Activity) {
        analyticsProvider.init(activity)
        // Must come before the getTenjinSdk call on the next line, which throws
        // NullPointerException while activity is still null.
        tenjinSDKProvider.activity = activity
        // init connects once itself; connectTenjin repeats the same connect call whenever the
        // caller asks.
        tenjinSDKProvider.getTenjinSdk().connect()
    }

    /**
     * These lifecycle hooks are required by EventTracker, but neither of them reaches either back
     * end.
     */
    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun connectTenjin() {
        tenjinSDKProvider.getTenjinSdk().connect()
    }

    override fun logTransaction(
        productId: String?,
        price: Double,
        currency: String?,
        transactionId: String?,
        signature: String?
    ) {
        // The quantity argument is fixed at 1, so price is reported as the price of a single unit.
        tenjinSDKProvider.getTenjinSdk()
            .transaction(productId, currency, 1, price, transactionId, signature)
    }

    /**
     * From here on, each method passes its arguments to analyticsProvider as given, and Tenjin
     * receives none of these events.
     */
    override fun logContentSelected(category: String?, name: String?) {
        analyticsProvider.logContentSelected(category, name)
    }

    override fun logInterShown(clickCount: Int) {
        analyticsProvider.logInterShown(clickCount)
    }

    override fun logGameModeDuration(timeSeconds: Int, mode: String?) {
        analyticsProvider.logGameModeDuration(timeSeconds, mode)
    }

    override fun logPictureSelected(clickCount: Int, category: String?, pictureName: String) {
        analyticsProvider.logPictureSelected(clickCount, category, pictureName)
    }

    override fun logPremiumPictureSelected(clickCount: Int, category: String?, pictureName: String) {
        analyticsProvider.logPremiumPictureSelected(clickCount, category, pictureName)
    }

    override fun logPaintOpened() {
        analyticsProvider.logPaintOpened()
    }

    override fun logFullProgress() {
        analyticsProvider.logFullProgress()
    }

    override fun logPaintPictureSaving(day: Int, pictureName: String) {
        analyticsProvider.logPaintPictureSaving(day, pictureName)
    }

    override fun logPictureShared() {
        analyticsProvider.logPictureShared()
    }

    override fun logFireworkPictureSaving() {
        analyticsProvider.logFireworkPictureSaving()
    }

    override fun logDrawPictureSaving(day: Int, pictureName: String) {
        analyticsProvider.logDrawPictureSaving(day, pictureName)
    }

    override fun logLazerPictureSaving() {
        analyticsProvider.logLazerPictureSaving()
    }

    override fun logUniqueContentOne(id: String) {
        analyticsProvider.logUniqueContentOne(id)
    }

    override fun logUniqueContentTwo(id: String) {
        analyticsProvider.logUniqueContentTwo(id)
    }

    override fun logUniqueContentThree(id: String) {
        analyticsProvider.logUniqueContentThree(id)
    }

    override fun logUniqueContentFour(id: String) {
        analyticsProvider.logUniqueContentFour(id)
    }

    override fun logUniqueContentFive(id: String) {
        analyticsProvider.logUniqueContentFive(id)
    }

    override fun logContentFive(id: String) {
        analyticsProvider.logContentFive(id)
    }

    override fun logInterLoaded() {
        analyticsProvider.logInterLoaded()
    }
}
