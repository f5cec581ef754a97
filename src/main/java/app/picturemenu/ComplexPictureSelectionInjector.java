/*
 * Lets InjectableFragment have its generated component inject a
 * ComplexPictureSelectionMenuActivity.
 */
package app.picturemenu;

import com.example.painting.activities.complexpictureselectionmenu.ComplexPictureSelectionMenuActivity;

public interface ComplexPictureSelectionInjector {
    void inject(final ComplexPictureSelectionMenuActivity activity);
}
