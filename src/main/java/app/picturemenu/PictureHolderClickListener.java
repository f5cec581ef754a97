/*
 * Handles a tap on one picture in the recycler list, using the adapter, context, view holder and
 * item state captured when the listener was built. The adapter's onPictureClick callback runs
 * first. The shared click animation then starts on the holder's card, with a
 * PictureOpenOnAnimationEnd for the captured item state as its listener.
 */
package app.picturemenu;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.YovoGames.paintinganimals.R;

import animationcallbacks.AnimationCallbacks;
import kotlin.jvm.internal.Intrinsics;

public final class PictureHolderClickListener implements View.OnClickListener {
    public final PictureRecyclerAdapter owner;
    public final Context context;
    public final PictureViewHolder picturesHolder;
    /**
     * The state captured at construction; it is not re-read from the adapter when the click
     * happens.
     */
    public final PictureRecyclerItemUIState pictureUIState;

    public PictureHolderClickListener(final PictureRecyclerAdapter pictureRecyclerAdapter, final Context context, final PictureViewHolder picturesHolder, final PictureRecyclerItemUIState pictureUIState) {
        this.owner = pictureRecyclerAdapter;
        this.context = context;
        this.picturesHolder = picturesHolder;
        this.pictureUIState = pictureUIState;
    }

    @Override
    public final void onClick(final View view) {
        final PictureRecyclerAdapter owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        final PictureViewHolder picturesHolder = this.picturesHolder;
        Intrinsics.checkNotNullParameter(picturesHolder, "$picturesHolder");
        final PictureRecyclerItemUIState pictureUIState = this.pictureUIState;
        Intrinsics.checkNotNullParameter(pictureUIState, "$pictureUIState");
        // Runs at once, before the animation starts, so it is not delayed by it.
        owner.getOnPictureClick().invoke();
        // Uses the stored context, not the clicked view's, and loads a new animation on every tap.
        final Animation loadAnimation = AnimationUtils.loadAnimation(this.context, R.anim.mainmenu_button_click_animation);
        Intrinsics.checkNotNullExpressionValue(loadAnimation, "loadAnimation(\n         \u2026imation\n                )");
        // The picture is opened once the click animation has finished.
        loadAnimation.setAnimationListener(new AnimationCallbacks(new PictureOpenOnAnimationEnd(pictureUIState)));
        picturesHolder.getCard().startAnimation(loadAnimation);
    }
}
