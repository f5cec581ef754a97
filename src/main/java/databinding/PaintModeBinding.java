/*
 * Bundles the views of one paint-mode screen: a ConstraintLayout root kept private behind getRoot,
 * plus twenty-one public final view fields. Unlike the fireworks binding, it does no lookups
 * itself; the public constructor just stores the twenty-two references it receives. The fireworks
 * screen has the same top panel, painting field, rain and stars animation views and tool selection
 * pager. This screen adds a tool-type selection panel with shape and tube buttons, the image
 * button that goes with it, an arrow image and a stroke frame. No field changes after
 * construction.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.example.painting.activities.drawingmodes.RainAnimationView;
import com.example.painting.activities.drawingmodes.StarsAnimationView;
import com.example.painting.activities.drawingmodes.paintmode.PaintModePaintingFieldView;

/**
 * View binding of layout activity_paint_mode: one field per view with an id, named after the id.
 * PaintModeActivity.onCreateView looks the views up and hands them in.
 */
public final class PaintModeBinding {
    private final ConstraintLayout rootView;
    public final ImageView arrowImage;
    public final ImageButton buttonShowToolTypeSelectionPanel;
    public final PaintModePaintingFieldView paintingFieldView;
    public final RainAnimationView rainAnimationView;
    public final ConstraintLayout selectedToolOptionsPanelLayout;
    public final StarsAnimationView starsAnimationView;
    public final FrameLayout strokeView;
    public final ConstraintLayout toolSelectionPanelLayout;
    public final ImageView toolSelectionPanelLayoutDivider;
    public final ViewPager2 toolSelectionPanelViewPager;
    public final FrameLayout toolTypeSelectionPanelButtonShape;
    public final FrameLayout toolTypeSelectionPanelButtonTube;
    public final ConstraintLayout toolTypeSelectionPanelLayout;
    public final FrameLayout topPanelButtonBack;
    public final FrameLayout topPanelButtonCloud;
    public final FrameLayout topPanelButtonGallery;
    public final ImageView topPanelButtonGalleryIcon;
    public final FrameLayout topPanelButtonPaintRoller;
    public final ImageView topPanelButtonPaintRollerIcon;
    public final ConstraintLayout topPanelLayout;
    public final ImageView topPanelLayoutBackground;

    /**
     * Parameters follow the fields' alphabetical order after the root. Seven are FrameLayouts,
     * five are ImageViews and four more are ConstraintLayouts, so swapping two arguments of the
     * same type still compiles and wires the wrong view into a field; match each argument to its
     * parameter name.
     */
    public PaintModeBinding(ConstraintLayout rootView, ImageView arrowImage,
            ImageButton buttonShowToolTypeSelectionPanel, PaintModePaintingFieldView paintingFieldView,
            RainAnimationView rainAnimationView, ConstraintLayout selectedToolOptionsPanelLayout,
            StarsAnimationView starsAnimationView, FrameLayout strokeView,
            ConstraintLayout toolSelectionPanelLayout, ImageView toolSelectionPanelLayoutDivider,
            ViewPager2 toolSelectionPanelViewPager, FrameLayout toolTypeSelectionPanelButtonShape,
            FrameLayout toolTypeSelectionPanelButtonTube, ConstraintLayout toolTypeSelectionPanelLayout,
            FrameLayout topPanelButtonBack, FrameLayout topPanelButtonCloud,
            FrameLayout topPanelButtonGallery, ImageView topPanelButtonGalleryIcon,
            FrameLayout topPanelButtonPaintRoller, ImageView topPanelButtonPaintRollerIcon,
            ConstraintLayout topPanelLayout, ImageView topPanelLayoutBackground) {
        // Arguments are stored without null or type checks, so a null passed in stays null in that
        // field.
        this.rootView = rootView;
        this.arrowImage = arrowImage;
        this.buttonShowToolTypeSelectionPanel = buttonShowToolTypeSelectionPanel;
        this.paintingFieldView = paintingFieldView;
        this.rainAnimationView = rainAnimationView;
        this.selectedToolOptionsPanelLayout = selectedToolOptionsPanelLayout;
        this.starsAnimationView = starsAnimationView;
        this.strokeView = strokeView;
        this.toolSelectionPanelLayout = toolSelectionPanelLayout;
        this.toolSelectionPanelLayoutDivider = toolSelectionPanelLayoutDivider;
        this.toolSelectionPanelViewPager = toolSelectionPanelViewPager;
        this.toolTypeSelectionPanelButtonShape = toolTypeSelectionPanelButtonShape;
        this.toolTypeSelectionPanelButtonTube = toolTypeSelectionPanelButtonTube;
        this.toolTypeSelectionPanelLayout = toolTypeSelectionPanelLayout;
        this.topPanelButtonBack = topPanelButtonBack;
        this.topPanelButtonCloud = topPanelButtonCloud;
        this.topPanelButtonGallery = topPanelButtonGallery;
        this.topPanelButtonGalleryIcon = topPanelButtonGalleryIcon;
        this.topPanelButtonPaintRoller = topPanelButtonPaintRoller;
        this.topPanelButtonPaintRollerIcon = topPanelButtonPaintRollerIcon;
        this.topPanelLayout = topPanelLayout;
        this.topPanelLayoutBackground = topPanelLayoutBackground;
    }

    /**
     * Returns the root given to the constructor, the same object on every call.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
