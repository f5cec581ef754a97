/*
 * Gives typed access to the nine named views of the shop layout and its FrameLayout root. inflate
 * builds the layout from R.layout.fragment_shop, adds it to the parent itself when asked, and
 * hands the root to bind. bind looks up each view by id and passes them all to the private
 * constructor, which only stores them. A caller that already has the inflated view calls bind
 * directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.YovoGames.paintinganimals.R;

/**
 * View binding of fragment_shop.xml, written by hand in the shape the binding generator gives.
 */
public final class FragmentShopBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView buttonSkip;

    @NonNull
    public final LinearLayout contentView;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout header;

    @NonNull
    public final TextView leftTab;

    @NonNull
    public final ImageView mainBackground;

    @NonNull
    public final TextView rightTab;

    @NonNull
    public final View shopGradient;

    @NonNull
    public final ViewPager2 viewPager;

    private FragmentShopBinding(@NonNull FrameLayout rootView,
            @NonNull TextView buttonSkip,
            @NonNull LinearLayout contentView,
            @NonNull View divider,
            @NonNull LinearLayout header,
            @NonNull TextView leftTab,
            @NonNull ImageView mainBackground,
            @NonNull TextView rightTab,
            @NonNull View shopGradient,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.buttonSkip = buttonSkip;
        this.contentView = contentView;
        this.divider = divider;
        this.header = header;
        this.leftTab = leftTab;
        this.mainBackground = mainBackground;
        this.rightTab = rightTab;
        this.shopGradient = shopGradient;
        this.viewPager = viewPager;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets the parent shape the root's layout params,
        // and it returns the inflated root rather than the parent, which bind needs.
        View root = inflater.inflate(R.layout.fragment_shop, parent, false);
        if (attachToParent) {
            // A null parent together with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShopBinding bind(@NonNull View rootView) {
        // The @NonNull marks are not checked: findViewById returns null for an id that is absent,
        // and that null is stored as it is.
        TextView buttonSkip = rootView.findViewById(R.id.button_skip);
        LinearLayout contentView = rootView.findViewById(R.id.content_view);
        View divider = rootView.findViewById(R.id.divider);
        LinearLayout header = rootView.findViewById(R.id.header);
        TextView leftTab = rootView.findViewById(R.id.left_tab);
        ImageView mainBackground = rootView.findViewById(R.id.main_background);
        TextView rightTab = rootView.findViewById(R.id.right_tab);
        View shopGradient = rootView.findViewById(R.id.shop_gradient);
        ViewPager2 viewPager = rootView.findViewById(R.id.view_pager);
        // Throws ClassCastException unless the layout's top view is a FrameLayout.
        return new FragmentShopBinding((FrameLayout) rootView, buttonSkip, contentView, divider, header, leftTab, mainBackground, rightTab, shopGradient, viewPager);
    }
}
