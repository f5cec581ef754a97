/*
 * Holds typed references to the draw mode screen's views: the painting field, the top panel
 * buttons, the tool options and tool type panels, and the tool pager. Here the private constructor
 * does every findViewById itself, and inflate is the only way to get an instance, so an existing
 * view tree cannot be wrapped. The fields carry no nullness annotations and are each set once,
 * during construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.YovoGames.paintinganimals.R;
import com.example.painting.activities.drawingmodes.drawmode.DrawModePaintingFieldView;

/**
 * View binding of layout activity_draw_mode: one field per view with an id, named after the id.
 */
public final class ActivityDrawModeBinding {
    /**
     * Root of the inflated layout, returned by getRoot; every lookup in the constructor searches
     * only beneath it.
     */
    private final ConstraintLayout rootView;
    public final FrameLayout contentPanel;
    public final DrawModePaintingFieldView paintingFieldView;
    public final ConstraintLayout topPanelLayout;
    public final ImageView topPanelLayoutBackground;
    public final FrameLayout topPanelButtonBack;
    public final FrameLayout topPanelButtonPaintRoller;
    public final ImageView topPanelButtonPaintRollerIcon;
    public final FrameLayout topPanelButtonCloud;
    public final FrameLayout topPanelButtonGallery;
    public final ImageView topPanelButtonGalleryIcon;
    public final FrameLayout strokeView;
    public final ImageView arrowImage;
    public final ConstraintLayout selectedToolOptionsPanelLayout;
    public final ImageButton buttonShowToolTypeSelectionPanel;
    public final ConstraintLayout toolTypeSelectionPanelLayout;
    public final FrameLayout toolTypeSelectionPanelButtonShape;
    public final FrameLayout toolTypeSelectionPanelButtonPencil;
    public final FrameLayout toolTypeSelectionPanelButtonBrush;
    public final ConstraintLayout toolSelectionPanelLayout;
    public final ImageView toolSelectionPanelLayoutDivider;
    public final ViewPager2 toolSelectionPanelViewPager;

    /**
     * Each lookup searches the whole tree below rootView, and a missing id gives null rather than
     * an error, so any field can be null if the layout lacks that view.
     */
    private ActivityDrawModeBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        contentPanel = rootView.findViewById(R.id.content_panel);
        // findViewById is generic, so the cast to DrawModePaintingFieldView happens at this
        // assignment; a view of another class under this id throws ClassCastException here.
        paintingFieldView = rootView.findViewById(R.id.painting_field_view);
        topPanelLayout = rootView.findViewById(R.id.top_panel_layout);
        topPanelLayoutBackground = rootView.findViewById(R.id.top_panel_layout_background);
        topPanelButtonBack = rootView.findViewById(R.id.top_panel_button_back);
        topPanelButtonPaintRoller = rootView.findViewById(R.id.top_panel_button_paint_roller);
        topPanelButtonPaintRollerIcon = rootView.findViewById(R.id.top_panel_button_paint_roller_icon);
        topPanelButtonCloud = rootView.findViewById(R.id.top_panel_button_cloud);
        topPanelButtonGallery = rootView.findViewById(R.id.top_panel_button_gallery);
        topPanelButtonGalleryIcon = rootView.findViewById(R.id.top_panel_button_gallery_icon);
        strokeView = rootView.findViewById(R.id.stroke_view);
        arrowImage = rootView.findViewById(R.id.arrow_image);
        selectedToolOptionsPanelLayout = rootView.findViewById(R.id.selected_tool_options_panel_layout);
        buttonShowToolTypeSelectionPanel = rootView.findViewById(R.id.button_show_tool_type_selection_panel);
        toolTypeSelectionPanelLayout = rootView.findViewById(R.id.tool_type_selection_panel_layout);
        toolTypeSelectionPanelButtonShape = rootView.findViewById(R.id.tool_type_selection_panel_button_shape);
        toolTypeSelectionPanelButtonPencil = rootView.findViewById(R.id.tool_type_selection_panel_button_pencil);
        toolTypeSelectionPanelButtonBrush = rootView.findViewById(R.id.tool_type_selection_panel_button_brush);
        toolSelectionPanelLayout = rootView.findViewById(R.id.tool_selection_panel_layout);
        toolSelectionPanelLayoutDivider = rootView.findViewById(R.id.tool_selection_panel_layout_divider);
        toolSelectionPanelViewPager = rootView.findViewById(R.id.tool_selection_panel_view_pager);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityDrawModeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the inflater from adding the view; the parent, if any, only
        // supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_draw_mode, parent, false);
        if (attachToParent) {
            // The root is added only when asked, and this needs a non-null parent.
            parent.addView(root);
        }
        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        return new ActivityDrawModeBinding((ConstraintLayout) root);
    }
}
