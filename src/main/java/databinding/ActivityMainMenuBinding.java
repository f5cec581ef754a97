/*
 * Typed references to the main menu's views: mode buttons, top panel controls, the banner frame
 * and four cat images. inflate builds the tree and calls bind, bind casts the root, and the
 * private constructor then looks up each view by id under that root, so both entry points end in
 * the same lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.YovoGames.paintinganimals.R;

/**
 * View binding of layout activity_main_menu: the views the main menu looks up.
 */
public final class ActivityMainMenuBinding {
    private final ConstraintLayout rootView;
    public final FrameLayout buttonDraw;
    public final FrameLayout buttonExit;
    public final FrameLayout buttonFirework;
    public final FrameLayout buttonLaser;
    public final FrameLayout buttonNoAds;
    public final FrameLayout buttonPaint;
    public final FrameLayout buttonRate;
    public final FrameLayout buttonSound;
    public final ImageView buttonSoundIcon;
    public final ImageView cat1;
    public final ImageView cat2;
    public final ImageView cat3;
    public final ImageView cat4;
    public final FrameLayout layoutTopPanel;
    public final ImageView mainBackground;
    public final FrameLayout pictureBanner;
    public final ImageView topPanelBackground;

    /**
     * Every field is filled by findViewById under root; an id missing from the layout leaves that
     * field null.
     */
    private ActivityMainMenuBinding(ConstraintLayout root) {
        this.rootView = root;
        buttonDraw = root.findViewById(R.id.button_draw);
        buttonExit = root.findViewById(R.id.button_exit);
        buttonFirework = root.findViewById(R.id.button_firework);
        buttonLaser = root.findViewById(R.id.button_laser);
        buttonNoAds = root.findViewById(R.id.button_no_ads);
        buttonPaint = root.findViewById(R.id.button_paint);
        buttonRate = root.findViewById(R.id.button_rate);
        buttonSound = root.findViewById(R.id.button_sound);
        buttonSoundIcon = root.findViewById(R.id.button_sound_icon);
        cat1 = root.findViewById(R.id.cat1);
        cat2 = root.findViewById(R.id.cat2);
        cat3 = root.findViewById(R.id.cat3);
        cat4 = root.findViewById(R.id.cat4);
        layoutTopPanel = root.findViewById(R.id.layout_top_panel);
        mainBackground = root.findViewById(R.id.main_background);
        pictureBanner = root.findViewById(R.id.picture_banner);
        topPanelBackground = root.findViewById(R.id.top_panel_background);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityMainMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here, as attachToRoot is false.
        View root = inflater.inflate(R.layout.activity_main_menu, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainMenuBinding bind(View root) {
        // Works on any inflated tree whose root is a ConstraintLayout; another root type throws
        // ClassCastException.
        return new ActivityMainMenuBinding((ConstraintLayout) root);
    }
}
