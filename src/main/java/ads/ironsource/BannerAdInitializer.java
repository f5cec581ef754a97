package ads.ironsource;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

import ads.banner.BannerAdProvider;

// Creates the banner ad views once the ads SDK has finished initializing
public final class BannerAdInitializer implements OnInitializationCompleteListener {
    public final IronSourceAdsProvider host;

    public BannerAdInitializer(IronSourceAdsProvider host) {
        this.host = host;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        // Initialized is set before any banner is built, so it is already true while the banners
        // below are created.
        host.initialized = true;

        // Initialize banners
        String[] bannerAdIds = new String[]{
                "YOUR_BANNER_AD_UNIT_ID_1",
                "YOUR_BANNER_AD_UNIT_ID_2",
                "YOUR_BANNER_AD_UNIT_ID_3"
        };

        ArrayList<BannerAdProvider> bannerAdViews = new ArrayList<>(bannerAdIds.length);

        // Each banner receives its array position as its index, so reordering the IDs changes
        // which index a unit gets.
        for (int i = 0, n = bannerAdIds.length; i < n; ++i) {
            String bannerAdId = bannerAdIds[i];

            BannerAdProvider bannerAdView = new BannerAdProvider(
                    host.activity,
                    host.container,
                    bannerAdId,
                    i,
                    new BannerStatusHandler(host)
            );

            bannerAdViews.add(bannerAdView);
        }

        // The list is published only once complete, so the host never holds a partly filled list.
        host.bannerAdViews = bannerAdViews;
    }
}
