/*
 * Groups the views of the gallery picture screen: back, delete and share buttons in the top panel,
 * and the picture with its card and backgrounds. There is no inflate or bind; the public
 * constructor only stores the views it is given, so the caller does the inflation and lookups and
 * decides each field's value.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of activity_gallery_picture.xml. GalleryPictureActivity looks its views up itself
 * and hands them to the constructor.
 */
public final class ActivityGalleryPictureBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout buttonBack;

    @NonNull
    public final FrameLayout buttonDelete;

    @NonNull
    public final FrameLayout buttonShare;

    @NonNull
    public final ImageView galleryPicture;

    @NonNull
    public final FrameLayout galleryPictureBackground;

    @NonNull
    public final CardView galleryPictureCard;

    @NonNull
    public final ConstraintLayout layoutTopPanel;

    @NonNull
    public final ImageView mainBackground;

    public ActivityGalleryPictureBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout buttonBack,
            @NonNull FrameLayout buttonDelete,
            @NonNull FrameLayout buttonShare,
            @NonNull ImageView galleryPicture,
            @NonNull FrameLayout galleryPictureBackground,
            @NonNull CardView galleryPictureCard,
            @NonNull ConstraintLayout layoutTopPanel,
            @NonNull ImageView mainBackground) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.buttonDelete = buttonDelete;
        this.buttonShare = buttonShare;
        this.galleryPicture = galleryPicture;
        this.galleryPictureBackground = galleryPictureBackground;
        this.galleryPictureCard = galleryPictureCard;
        this.layoutTopPanel = layoutTopPanel;
        this.mainBackground = mainBackground;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
