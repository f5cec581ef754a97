package ads.banner

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.example.painting.activities.drawingmodes.drawmode.DrawModeActivity
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.tenjin.android.TenjinSDK
import org.json.JSONException
import org.json.JSONObject

// One callback object that casts the wrapped target to whatever each interface method needs.
class ForwardingCallback(val target: Any) :
    OnPaidEventListener,
    OnApplyWindowInsetsListener {
    /**
     * Applies the top system-bar inset. The content panel gets twice the inset as its top margin
     * and v gets the inset itself, so a 48px inset gives 96 and 48.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val activity = target as DrawModeActivity
        val tabIndex = DrawModeActivity.Companion.initialTabIndex
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        activity.topInset = systemBars.top
        val systemVectorOffset = activity.topInset
        val binding = activity.binding!!
        val param = binding.contentPanel.getLayoutParams() as ConstraintLayout.LayoutParams
        param.topMargin = activity.topInset * 2
        // v must carry MarginLayoutParams; absent params throw here.
        val view = v.getLayoutParams() ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
        val buttonParam = view as ViewGroup.MarginLayoutParams
        buttonParam.topMargin = systemVectorOffset
        v.setLayoutParams(buttonParam)
        return WindowInsetsCompat.CONSUMED
    }

    override fun onPaidEvent(value: AdValue) {
        val provider = target as BannerAdProvider
        val precision = JSONObject()
        try {
            precision.put("currency", value.currencyCode)
            precision.put("precision", value.precisionType)
            precision.put("adunit_format", "banner")
            precision.put("revenue", value.getValueMicros())
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Needs bannerAdView to exist already. The provider's init creates it before attaching
        // this listener.
        val instance = TenjinSDK.getInstance(provider.activity, "YOUR_TENJIN_API_KEY")
        val adView = provider.bannerAdView
        instance.eventAdImpressionAdMob(value, adView)
    }
}
