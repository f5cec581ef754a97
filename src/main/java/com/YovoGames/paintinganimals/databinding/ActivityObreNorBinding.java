/*
 * Inflates the laser-mode layout and resolves its child views into public final fields in one
 * pass, so callers reach each view without repeated lookups. inflate() builds the view tree
 * detached, adds it to the parent only on request, and hands the root to the private constructor,
 * which does every lookup. getRoot() then returns that same root. An id missing from the layout
 * leaves its field null, because findViewById returns null when nothing matches.
 */
package com.YovoGames.paintinganimals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.YovoGames.paintinganimals.R;
import com.example.painting.activities.drawingmodes.RainAnimationView;
import com.example.painting.activities.drawingmodes.StarsAnimationView;
import com.example.painting.activities.drawingmodes.obrenor.ObreNorPaintingFieldView;

/** The views of layout activity_laser_mode, looked up once by id. */
public final class ActivityObreNorBinding {
    private final ConstraintLayout rootView;
    public final ObreNorPaintingFieldView paintingFieldView;
    public final StarsAnimationView starsAnimationView;
    public final RainAnimationView rainAnimationView;
    public final ConstraintLayout topPanelLayout;
    public final ImageView topPanelLayoutBackground;
    public final FrameLayout topPanelButtonBack;
    public final FrameLayout topPanelButtonPaintRoller;
    public final ImageView topPanelButtonPaintRollerIcon;
    public final FrameLayout topPanelButtonCloud;
    public final FrameLayout topPanelButtonGallery;
    public final ImageView topPanelButtonGalleryIcon;
    public final ConstraintLayout selectedToolOptionsPanelLayout;
    public final ImageButton buttonShowToolTypeSelectionPanel;
    public final ConstraintLayout toolTypeSelectionPanelLayout;
    public final FrameLayout toolTypeSelectionPanelButtonLaserShapes;
    public final FrameLayout toolTypeSelectionPanelButtonLaser;
    public final ConstraintLayout toolSelectionPanelLayout;
    public final ImageView toolSelectionPanelLayoutDivider;
    public final ViewPager2 toolSelectionPanelViewPager;

    private ActivityObreNorBinding(View root) {
        // The layout's top-level element must be a ConstraintLayout; any other root type makes
        // this cast throw ClassCastException.
        rootView = (ConstraintLayout) root;
        // findViewById searches the root and all its descendants, and its generic result takes the
        // field's type, so a view of a different class under that id throws ClassCastException
        // here.
        paintingFieldView = root.findViewById(R.id.painting_field_view);
        starsAnimationView = root.findViewById(R.id.stars_animation_view);
        rainAnimationView = root.findViewById(R.id.rain_animation_view);
        topPanelLayout = root.findViewById(R.id.top_panel_layout);
        topPanelLayoutBackground = root.findViewById(R.id.top_panel_layout_background);
        topPanelButtonBack = root.findViewById(R.id.top_panel_button_back);
        topPanelButtonPaintRoller = root.findViewById(R.id.top_panel_button_paint_roller);
        topPanelButtonPaintRollerIcon = root.findViewById(R.id.top_panel_button_paint_roller_icon);
        topPanelButtonCloud = root.findViewById(R.id.top_panel_button_cloud);
        topPanelButtonGallery = root.findViewById(R.id.top_panel_button_gallery);
        topPanelButtonGalleryIcon = root.findViewById(R.id.top_panel_button_gallery_icon);
        selectedToolOptionsPanelLayout = root.findViewById(R.id.selected_tool_options_panel_layout);
        buttonShowToolTypeSelectionPanel = root.findViewById(R.id.button_show_tool_type_selection_panel);
        toolTypeSelectionPanelLayout = root.findViewById(R.id.tool_type_selection_panel_layout);
        toolTypeSelectionPanelButtonLaserShapes = root.findViewById(R.id.tool_type_selection_panel_button_laser_shapes);
        toolTypeSelectionPanelButtonLaser = root.findViewById(R.id.tool_type_selection_panel_button_laser);
        toolSelectionPanelLayout = root.findViewById(R.id.tool_selection_panel_layout);
        toolSelectionPanelLayoutDivider = root.findViewById(R.id.tool_selection_panel_layout_divider);
        toolSelectionPanelViewPager = root.findViewById(R.id.tool_selection_panel_view_pager);
    }

    /**
     * Returns the root view that every field below was resolved from.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityObreNorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still uses parent to build layout params but returns
        // the layout's own root. With true it would return parent, which the constructor's cast
        // would not fit.
        View root = inflater.inflate(R.layout.activity_laser_mode, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return new ActivityObreNorBinding(root);
    }
}
