package androidx.activity;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.painting.activities.gallery.GalleryActivity;

import databinding.ActivityGalleryBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one fixed action chosen by kind. Each kind casts c to its own type, so a target that does
 * not match its kind fails with ClassCastException when run, not when constructed.
 */
public final class i_2 implements Runnable {
    public final int b;
    public final Object c;

    public i_2(Object target, int kind) {
        this.b = kind;
        this.c = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.b;
        switch (kind) {
            case 9:
                GalleryActivity galleryActivity = (GalleryActivity) this.c;
                int defaultValue = GalleryActivity.defaultValue;
                Intrinsics.checkNotNullParameter(galleryActivity, "this$0");
                ActivityGalleryBinding backgroundBinding = galleryActivity.getBinding();
                Intrinsics.checkNotNull(backgroundBinding);
                ViewGroup.LayoutParams layoutParams = ((ImageView) backgroundBinding.recyclerViewBackground).getLayoutParams();
                ActivityGalleryBinding rootBinding = galleryActivity.getBinding();
                Intrinsics.checkNotNull(rootBinding);
                // Makes the background image as tall as the root layout right now. The root must
                // already be laid out, or getHeight() returns 0.
                layoutParams.height = ((ConstraintLayout) rootBinding.getRoot()).getHeight();
                ActivityGalleryBinding listBinding = galleryActivity.getBinding();
                Intrinsics.checkNotNull(listBinding);
                ((RecyclerView) listBinding.recyclerView).addOnScrollListener(new GalleryActivity.GalleryScrollListener(galleryActivity));
                return;
        }
    }
}
