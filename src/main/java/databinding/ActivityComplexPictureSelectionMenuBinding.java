/*
 * Wraps the views of the picture category menu so callers reach them as typed fields instead of
 * repeated lookups. inflate builds the view tree from the layout and hands it to bind. bind finds
 * each view by id under the root and passes them all to the private constructor, so it is the only
 * way to get an instance. Every field is final and set once; getRoot gives back the top view of
 * the tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.YovoGames.paintinganimals.R;

/**
 * View binding of activity_complex_picture_selection_menu.xml, written by hand in the shape the
 * binding generator gives.
 */
public final class ActivityComplexPictureSelectionMenuBinding {
    /**
     * Top view of the tree, returned by getRoot; rootLayout below holds this same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout buttonBack;

    @NonNull
    public final FrameLayout buttonGallery;

    @NonNull
    public final FrameLayout buttonNoAds;

    @NonNull
    public final FrameLayout buttonSound;

    @NonNull
    public final ImageView buttonSoundIcon;

    @NonNull
    public final ConstraintLayout layoutTopPanel;

    @NonNull
    public final ImageView mainBackground;

    @NonNull
    public final RecyclerView picturesCategoriesRecyclerView;

    @NonNull
    public final ImageView picturesCategoriesRecyclerViewBackground;

    /**
     * Same object as rootView, cast in bind and kept under a second name.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    private ActivityComplexPictureSelectionMenuBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout buttonBack,
            @NonNull FrameLayout buttonGallery,
            @NonNull FrameLayout buttonNoAds,
            @NonNull FrameLayout buttonSound,
            @NonNull ImageView buttonSoundIcon,
            @NonNull ConstraintLayout layoutTopPanel,
            @NonNull ImageView mainBackground,
            @NonNull RecyclerView picturesCategoriesRecyclerView,
            @NonNull ImageView picturesCategoriesRecyclerViewBackground,
            @NonNull ConstraintLayout rootLayout) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.buttonGallery = buttonGallery;
        this.buttonNoAds = buttonNoAds;
        this.buttonSound = buttonSound;
        this.buttonSoundIcon = buttonSoundIcon;
        this.layoutTopPanel = layoutTopPanel;
        this.mainBackground = mainBackground;
        this.picturesCategoriesRecyclerView = picturesCategoriesRecyclerView;
        this.picturesCategoriesRecyclerViewBackground = picturesCategoriesRecyclerViewBackground;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityComplexPictureSelectionMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes in with attachToRoot false, so it only supplies layout parameters for
        // the root and the view is not added yet.
        View root = inflater.inflate(R.layout.activity_complex_picture_selection_menu, parent, false);
        // Attaching happens here, not in the inflater; with attachToParent true the parent must be
        // non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityComplexPictureSelectionMenuBinding bind(@NonNull View rootView) {
        // findViewById returns null when the layout has no view with that id, so a missing id
        // leaves its field null despite @NonNull.
        FrameLayout buttonBack = rootView.findViewById(R.id.button_back);
        FrameLayout buttonGallery = rootView.findViewById(R.id.button_gallery);
        FrameLayout buttonNoAds = rootView.findViewById(R.id.button_no_ads);
        FrameLayout buttonSound = rootView.findViewById(R.id.button_sound);
        ImageView buttonSoundIcon = rootView.findViewById(R.id.button_sound_icon);
        ConstraintLayout layoutTopPanel = rootView.findViewById(R.id.layout_top_panel);
        ImageView mainBackground = rootView.findViewById(R.id.main_background);
        RecyclerView picturesCategoriesRecyclerView = rootView.findViewById(R.id.pictures_categories_recycler_view);
        ImageView picturesCategoriesRecyclerViewBackground = rootView.findViewById(R.id.pictures_categories_recycler_view_background);
        // bind requires the root to be a ConstraintLayout; any other view type fails this cast
        // with ClassCastException.
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        // The same root is passed twice, as rootView and as rootLayout, so both fields refer to
        // one view.
        return new ActivityComplexPictureSelectionMenuBinding((ConstraintLayout) rootView, buttonBack, buttonGallery, buttonNoAds, buttonSound, buttonSoundIcon, layoutTopPanel, mainBackground, picturesCategoriesRecyclerView, picturesCategoriesRecyclerViewBackground, rootLayout);
    }
}
