/*
 * Reports each event to Firebase Analytics, mostly by building the event name from the arguments
 * instead of attaching parameters. init gets the FirebaseAnalytics instance from the Activity.
 * Until then, every log call does nothing because of the safe call on the null field. Only the
 * game-mode duration, unique-content and logContentFive events attach a Bundle; all the others
 * pass null.
 */
package analytics

import android.app.Activity
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.math.roundToLong

class FirebaseEventLogger : AnalyticsProvider {

    private var firebaseAnalytics: FirebaseAnalytics? = null

    override fun init(activity: Activity) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
    }

    override fun logContentSelected(category: String?, name: String?) {
        // A null argument is interpolated as the text null, so category null with name cat gives
        // select_content_null_cat.
        firebaseAnalytics?.logEvent("select_content_${category}_$name", null)
    }

    override fun logInterShown(clickCount: Int) {
        // Each click count yields its own event name, such as show_inter_3.
        firebaseAnalytics?.logEvent("show_inter_$clickCount", null)
    }

    override fun logGameModeDuration(timeSeconds: Int, mode: String?) {
        val parameters = Bundle()
        // The last div(10) is Long division, so the tenth is dropped. For 95 s, 1.583 min times 10
        // is 15.83, which rounds to 16 and then divides to 1. For 590 s, 98.33 rounds to 98 and
        // then divides to 9.
        val time = timeSeconds.div(60.0).times(10).roundToLong().div(10)
        parameters.putLong("value", time)
        firebaseAnalytics?.logEvent("game_mode_${mode}_duration", parameters)
    }

    override fun logPictureSelected(clickCount: Int, category: String?, pictureName: String) {
        // Category, click count and picture name all end up in the name, e.g.
        // select_picture_pets_2_cat.
        firebaseAnalytics?.logEvent("select_picture_${category}_$clickCount" + "_$pictureName", null)
    }

    override fun logPremiumPictureSelected(clickCount: Int, category: String?, pictureName: String) {
        firebaseAnalytics?.logEvent(
            "select_premium_picture_${category}_$clickCount" + "_$pictureName",
            null
        )
    }

    override fun logPaintOpened() {
        firebaseAnalytics?.logEvent("open_picture_Paint", null)
    }

    override fun logFullProgress() {
        firebaseAnalytics?.logEvent("user_100_percent_progress_in_Paint", null)
    }

    override fun logPaintPictureSaving(
        day: Int,
        pictureName: String
    ) {
        firebaseAnalytics?.logEvent(
            "paint_picture_saving_$day" + "_$pictureName",
            null
        )
    }

    override fun logPictureShared() {
        firebaseAnalytics?.logEvent("picture_sharing", null)
    }

    override fun logFireworkPictureSaving() {
        firebaseAnalytics?.logEvent("firework_picture_saving", null)
    }

    override fun logDrawPictureSaving(day: Int, pictureName: String) {
        firebaseAnalytics?.logEvent(
            "draw_picture_saving_$day" + "_$pictureName",
            null
        )
    }

    override fun logLazerPictureSaving() {
        firebaseAnalytics?.logEvent("lazer_picture_saving", null)
    }

    override fun logUniqueContentOne(id: String) {
        val parameters = Bundle()
        // Unlike the name-built events above, the id travels in the item_id parameter, so the
        // event name stays the same for every id.
        parameters.putString("item_id", id)
        firebaseAnalytics?.logEvent("select_content_unique_one", parameters)
    }

    override fun logUniqueContentTwo(id: String) {
        val parameters = Bundle()
        parameters.putString("item_id", id)
        firebaseAnalytics?.logEvent("select_content_unique_two", parameters)
    }

    override fun logUniqueContentThree(id: String) {
        val parameters = Bundle()
        parameters.putString("item_id", id)
        firebaseAnalytics?.logEvent("select_content_unique_three", parameters)
    }

    override fun logUniqueContentFour(id: String) {
        val parameters = Bundle()
        parameters.putString("item_id", id)
        firebaseAnalytics?.logEvent("select_content_unique_four", parameters)
    }

    override fun logUniqueContentFive(id: String) {
        val parameters = Bundle()
        parameters.putString("item_id", id)
        firebaseAnalytics?.logEvent("select_content_unique_five", parameters)
    }

    /**
     * This is a separate event from logUniqueContentFive: it has the same parameter, but its name
     * has no unique part.
     */
    override fun logContentFive(id: String) {
        val parameters = Bundle()
        parameters.putString("item_id", id)
        firebaseAnalytics?.logEvent("select_content_five", parameters)
    }

    override fun logInterLoaded() {
        firebaseAnalytics?.logEvent("load_inter", null)
    }
}
