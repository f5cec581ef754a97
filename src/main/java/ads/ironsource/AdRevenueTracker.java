/*
 * Receives each ad impression from the ironSource SDK and logs it to Firebase Analytics as an
 * ad_impression event, with the ad network, ad unit, instance name and revenue as parameters. The
 * analytics instance is stored on the shared host provider before it is used.
 */
package ads.ironsource;

import android.app.Activity;
import android.os.Bundle;

import com.example.painting.activities.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

// Logs ad revenue events to analytics
public final class AdRevenueTracker implements ImpressionDataListener {
    public final IronSourceAdsProvider host;
    public final Activity activity;

    public AdRevenueTracker(IronSourceAdsProvider host, MainActivity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void onImpressionSuccess(ImpressionData impressionData) {
        // Stored on the host rather than in a local, so host.analytics is already set when it is
        // read below.
        host.analytics = FirebaseAnalytics.getInstance(activity);

        // A null impression logs nothing.
        if (impressionData != null) {
            Bundle params = new Bundle();
            params.putString("ad_platform", "ironSource");
            params.putString("ad_source", impressionData.getAdNetwork());
            params.putString("ad_format", impressionData.getAdUnit());
            params.putString("ad_unit_name", impressionData.getInstanceName());
            params.putString("currency", "USD");
            params.putDouble("value", Double.valueOf(impressionData.getRevenue()));

            FirebaseAnalytics analytics = host.analytics;
            analytics.logEvent("ad_impression", params);
        }
    }
}
