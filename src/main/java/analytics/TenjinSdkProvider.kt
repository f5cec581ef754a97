/*
 * Builds the Tenjin SDK client from the stored Activity and the API key string resource. activity
 * must be set first, or getTenjinSdk throws NullPointerException.
 */
package analytics

import android.app.Activity
import com.YovoGames.paintinganimals.R
import com.tenjin.android.TenjinSDK

class TenjinSdkProvider {

    var activity: Activity? = null

    fun getTenjinSdk(): TenjinSDK {
        val appActivity = activity
            ?: throw NullPointerException("TenjinSDKProvider requires init with activity.")

        val apiKey: String = appActivity.resources.getString(
            R.string.tenjin_sdk_api_key
        )

        return TenjinSDK.getInstance(appActivity, apiKey)
    }
}
