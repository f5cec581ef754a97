package analytics

import android.app.Activity
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.math.roundToLong

/**
 * Puts most event data into the event name; only the duration and item_id events carry a Bundle.
 */
class FirebaseEventLogger : AnalyticsProvider {

    /**
     * Null until init; the safe calls skip logging until then.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null

    override fun init(activity: Activity) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
    }

    override fun logContentSelected(category: String?, name: String?) {
        // A null category or name becomes the text "null" inside the event name.
        firebaseAnalytics?.a(null, "select_content_${category}_$name")
    }

    override fun logInterShown(clickCount: Int) {
        firebaseAnalytics?.a(null, "show_inter_$clickCount")
    }

    override fun logGameModeDuration(timeSeconds: Int, mode: String?) {
        val parameters = Bundle()
        // Seconds to tenths of a minute, then integer division keeps whole minutes: 150 s gives
        // 2.5, then 25, then 2.
        val time = timeSeconds.div(60.0).times(10).roundToLong().div(10)
        parameters.putLong("value", time)
        firebaseAnalytics?.a(parameters, "game_mode_${mode}_duration")
    }

    override fun logPictureSelected(clickCount: Int, category: String?, pictureName: String) {
        // Click count and picture name are part of the name, so each combination is a separate
        // event.
        firebaseAnalytics?.a(null, "select_picture_${category}_$clickCount" + "_$pictureName")
    }

    override fun logPremiumPictureSelected(clickCount: Int, category: String?, pictureName: String) {
        firebaseAnalytics?.a(
            null,
            "select_premium_picture_${category}_$clickCount" + "_$pictureName"
        )
    }

    override fun logPaintOpened() {
        firebaseAnalytics?.a(null, "open_picture_Paint")
    }

    override fun logFullProgress() {
        firebaseAnalytics?.a(null, "user_100_percent_progress_in_Paint")
    }

    override fun logPaintPictureSaving(
        day: Int,
        pictureName: String
    ) {
        firebaseAnalytics?.a(
            null,
            "paint_picture_saving_$day" + "_$pictureName"
        )
    }

    override fun logPictureShared() {
        firebaseAnalytics?.a(null, "picture_sharing")
    }

    override fun logFireworkPictureSaving() {
        firebaseAnalytics?.a(null, "firework_picture_saving")
    }

    override fun logDrawPictureSaving(day: Int, pictureName: String) {
        firebaseAnalytics?.a(
            null,
            "draw_picture_saving_$day" + "_$pictureName"
        )
    }

    override fun logLazerPictureSaving() {
        firebaseAnalytics?.a(null, "lazer_picture_saving")
    }

    /**
     * These five events and logContentFive differ only in event name; the id always goes under
     * item_id.
     */
    override fun logUniqueContentOne(id: String) {
        val parameters = Bundle()
        parameters.putString("item_id", id)
        firebaseAnalytics?.a(parameters, "select_content_unique_one")
    }

    override fun logUniqueContentTwo(id: String) {
        val parameters = Bundle()
        parameters.putString("item_id", id)
        firebaseAnalytics?.a(parameters, "select_content_unique_two")
    }

    override fun logUniqueContentThree(id: String) {
        val parameters = Bundle()
        parameters.putString("item_id", id)
        firebaseAnalytics?.a(parameters, "select_content_unique_three")
    }

    override fun logUniqueContentFour(id: String) {
        val parameters = Bundle()
        parameters.putString("item_id", id)
        firebaseAnalytics?.a(parameters, "select_content_unique_four")
    }

    override fun logUniqueContentFive(id: String) {
        val parameters = Bundle()
        parameters.putString("item_id", id)
        firebaseAnalytics?.a(parameters, "select_content_unique_five")
    }

    override fun logContentFive(id: String) {
        val parameters = Bundle()
        parameters.putString("item_id", id)
        firebaseAnalytics?.a(parameters, "select_content_five")
    }

    override fun logInterLoaded() {
        firebaseAnalytics?.a(null, "load_inter")
    }
}
