package gallerypicture;

import com.example.painting.activities.gallerypicture.GalleryPictureActivity;

/**
 * Implemented by the fragment component; the screen's Hilt base casts its component to this on
 * the first attach.
 */
public interface GalleryPictureInjector {
    void inject(GalleryPictureActivity galleryPictureActivity);
}
