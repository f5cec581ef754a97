/*
 * Gives the gallery screen typed access to its back button, top panel, backgrounds and picture
 * list. inflate creates the view tree and passes it to bind, which looks the views up by id and
 * hands them to the private constructor. The constructor also fills backgroundImage and rootLayout
 * from recyclerViewBackground and rootView, so each of those pairs names one view.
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
 * View binding of activity_gallery.xml, written by hand in the shape the binding generator gives.
 */
public final class ActivityGalleryBinding {
    /**
     * Returned by getRoot and also stored as rootLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout buttonBack;

    @NonNull
    public final ConstraintLayout layoutTopPanel;

    @NonNull
    public final ImageView mainBackground;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView recyclerViewBackground;

    /** recyclerViewBackground under the name androidx.activity.GalleryKindRunnable (kind 9) reads it by. */
    @NonNull
    public final ImageView backgroundImage;

    /** The root view under the name androidx.activity.GalleryKindRunnable (kind 9) reads it by. */
    @NonNull
    public final ConstraintLayout rootLayout;

    private ActivityGalleryBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout buttonBack,
            @NonNull ConstraintLayout layoutTopPanel,
            @NonNull ImageView mainBackground,
            @NonNull RecyclerView recyclerView,
            @NonNull ImageView recyclerViewBackground) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.layoutTopPanel = layoutTopPanel;
        this.mainBackground = mainBackground;
        this.recyclerView = recyclerView;
        this.recyclerViewBackground = recyclerViewBackground;
        // Both fields are final and set only here, so backgroundImage and recyclerViewBackground
        // always point to the same ImageView.
        this.backgroundImage = recyclerViewBackground;
        this.rootLayout = rootView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the parent only contributes layout parameters.
        View root = inflater.inflate(R.layout.activity_gallery, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGalleryBinding bind(@NonNull View rootView) {
        // Each lookup yields null if the layout has no view with that id.
        FrameLayout buttonBack = rootView.findViewById(R.id.button_back);
        ConstraintLayout layoutTopPanel = rootView.findViewById(R.id.layout_top_panel);
        ImageView mainBackground = rootView.findViewById(R.id.main_background);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        ImageView recyclerViewBackground = rootView.findViewById(R.id.recycler_view_background);
        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        return new ActivityGalleryBinding((ConstraintLayout) rootView, buttonBack, layoutTopPanel, mainBackground, recyclerView, recyclerViewBackground);
    }
}
