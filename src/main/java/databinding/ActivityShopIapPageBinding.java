/*
 * Wraps the purchase page's views: the purchase button, a skip text, and four offer cards, each
 * with a price text, plus a comparison price on the full access card. inflate builds the tree and
 * passes it to bind, which finds every view by id and gives them to the private constructor.
 * Unlike the other screens, this layout's root is a LinearLayout. Every field is final, so a
 * binding keeps pointing at the views of the tree it was made from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.YovoGames.paintinganimals.R;

/**
 * View binding of activity_shop_iap_page.xml, written by hand in the shape the binding generator gives.
 */
public final class ActivityShopIapPageBinding {
    /**
     * Exposed only through getRoot, typed as LinearLayout to match the layout's root.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button buttonPurchase;

    @NonNull
    public final TextView buttonSkip3;

    @NonNull
    public final FrameLayout fullAccessCard;

    @NonNull
    public final TextView fullAccessCardComparisonPrice;

    @NonNull
    public final TextView fullAccessCardPrice;

    @NonNull
    public final FrameLayout removeAdsCard;

    @NonNull
    public final TextView removeAdsCardPrice;

    @NonNull
    public final FrameLayout unlockAllPicturesCard;

    @NonNull
    public final TextView unlockAllPicturesCardPrice;

    @NonNull
    public final FrameLayout unlockAllSkinsCard;

    @NonNull
    public final TextView unlockAllSkinsCardPrice;

    /**
     * Arguments are stored unchecked, each into the field of the same name.
     */
    private ActivityShopIapPageBinding(@NonNull LinearLayout rootView,
            @NonNull Button buttonPurchase,
            @NonNull TextView buttonSkip3,
            @NonNull FrameLayout fullAccessCard,
            @NonNull TextView fullAccessCardComparisonPrice,
            @NonNull TextView fullAccessCardPrice,
            @NonNull FrameLayout removeAdsCard,
            @NonNull TextView removeAdsCardPrice,
            @NonNull FrameLayout unlockAllPicturesCard,
            @NonNull TextView unlockAllPicturesCardPrice,
            @NonNull FrameLayout unlockAllSkinsCard,
            @NonNull TextView unlockAllSkinsCardPrice) {
        this.rootView = rootView;
        this.buttonPurchase = buttonPurchase;
        this.buttonSkip3 = buttonSkip3;
        this.fullAccessCard = fullAccessCard;
        this.fullAccessCardComparisonPrice = fullAccessCardComparisonPrice;
        this.fullAccessCardPrice = fullAccessCardPrice;
        this.removeAdsCard = removeAdsCard;
        this.removeAdsCardPrice = removeAdsCardPrice;
        this.unlockAllPicturesCard = unlockAllPicturesCard;
        this.unlockAllPicturesCardPrice = unlockAllPicturesCardPrice;
        this.unlockAllSkinsCard = unlockAllSkinsCard;
        this.unlockAllSkinsCardPrice = unlockAllSkinsCardPrice;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShopIapPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false: the parent only provides layout parameters.
        View root = inflater.inflate(R.layout.activity_shop_iap_page, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityShopIapPageBinding bind(@NonNull View rootView) {
        // Lookups return null for ids absent from the layout, leaving those fields null despite
        // @NonNull.
        Button buttonPurchase = rootView.findViewById(R.id.button_purchase);
        // The declared type must match the view under this id; a view of another class throws
        // ClassCastException at this assignment.
        TextView buttonSkip3 = rootView.findViewById(R.id.button_skip3);
        FrameLayout fullAccessCard = rootView.findViewById(R.id.full_access_card);
        TextView fullAccessCardComparisonPrice = rootView.findViewById(R.id.full_access_card_comparison_price);
        TextView fullAccessCardPrice = rootView.findViewById(R.id.full_access_card_price);
        FrameLayout removeAdsCard = rootView.findViewById(R.id.remove_ads_card);
        TextView removeAdsCardPrice = rootView.findViewById(R.id.remove_ads_card_price);
        FrameLayout unlockAllPicturesCard = rootView.findViewById(R.id.unlock_all_pictures_card);
        TextView unlockAllPicturesCardPrice = rootView.findViewById(R.id.unlock_all_pictures_card_price);
        FrameLayout unlockAllSkinsCard = rootView.findViewById(R.id.unlock_all_skins_card);
        TextView unlockAllSkinsCardPrice = rootView.findViewById(R.id.unlock_all_skins_card_price);
        // The layout's top element must be a LinearLayout; otherwise this cast throws
        // ClassCastException.
        return new ActivityShopIapPageBinding((LinearLayout) rootView, buttonPurchase, buttonSkip3, fullAccessCard, fullAccessCardComparisonPrice, fullAccessCardPrice, removeAdsCard, removeAdsCardPrice, unlockAllPicturesCard, unlockAllPicturesCardPrice, unlockAllSkinsCard, unlockAllSkinsCardPrice);
    }
}
