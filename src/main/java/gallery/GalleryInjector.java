package gallery;

import com.example.painting.activities.gallery.GalleryActivity;

/**
 * Implemented by the fragment component; the screen's Hilt base casts its component to this on
 * the first attach.
 */
public interface GalleryInjector {
    void inject(GalleryActivity galleryActivity);
}
