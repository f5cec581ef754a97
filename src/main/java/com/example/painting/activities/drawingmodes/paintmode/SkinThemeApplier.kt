/*
 * Restyles the paint-mode panels for each skin the flow emits. A fresh theme is built from the
 * skin's themeId. Its attributes give the panel colors, and drawables are inflated against it, so
 * theme references inside them take the skin's values. One TypedValue serves every attribute
 * lookup.
 */
package com.example.painting.activities.drawingmodes.paintmode

import android.content.res.ColorStateList
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import app.editor.state.Skin
import com.YovoGames.paintinganimals.R
import kotlinx.coroutines.flow.FlowCollector

class SkinThemeApplier(
    private val activity: PaintModeActivity,
) : FlowCollector<Skin> {
    override suspend fun emit(value: Skin) {
        // Starts from a new empty theme, not the activity's, so attributes come from the skin
        // style; force=true overrides any already set.
        val theme = activity.resources.newTheme().apply {
            applyStyle(value.themeId, true)
        }

        val typedValue = TypedValue()
        // typedValue.data is read right after this lookup, before the next lookup overwrites it.
        theme.resolveAttribute(R.attr.topPanelBackgroundInGameMode, typedValue, true)
        activity.binding!!.topPanelLayout.setBackgroundColor(typedValue.data)

        activity.binding!!.topPanelLayoutBackground.setImageDrawable(
            ResourcesCompat.getDrawable(
                activity.resources,
                R.drawable.top_panel_background_in_game_mode,
                theme,
            )
        )

        // The same drawable object is set below as the background of all four top-panel buttons.
        val topPanelButtonFrameBackground = ResourcesCompat.getDrawable(
            activity.resources,
            R.drawable.top_panel_button_frame,
            theme,
        )

        activity.binding!!.topPanelButtonBack.background = topPanelButtonFrameBackground
        activity.binding!!.topPanelButtonPaintRoller.background = topPanelButtonFrameBackground
        activity.binding!!.topPanelButtonCloud.background = topPanelButtonFrameBackground
        activity.binding!!.topPanelButtonGallery.background = topPanelButtonFrameBackground
        activity.binding!!.strokeView.background = ResourcesCompat.getDrawable(
            activity.resources,
            R.drawable.stroke_top_panel_arrow,
            theme,
        )

        // Overwrites typedValue, which is why the panel background attribute is resolved again
        // further down.
        theme.resolveAttribute(R.attr.topPanelOutline, typedValue, true)

        activity.binding!!.arrowImage.imageTintList = ColorStateList.valueOf(typedValue.data)

        activity.binding!!.toolSelectionPanelLayout.background = ResourcesCompat.getDrawable(
            activity.resources,
            R.drawable.draw_mode_bottom_panel_background,
            theme,
        )
        activity.binding!!.toolSelectionPanelLayoutDivider.setImageDrawable(
            ResourcesCompat.getDrawable(
                activity.resources,
                R.drawable.draw_mode_bottom_panel_line,
                theme,
            )
        )

        // Same attribute as the top panel, so both panels get one color.
        theme.resolveAttribute(R.attr.topPanelBackgroundInGameMode, typedValue, true)
        activity.binding!!.toolTypeSelectionPanelLayout.setBackgroundColor(typedValue.data)

        // A separate instance from the top-panel buttons' drawable, shared by the two mode
        // buttons.
        val modeSelectionButtonBackground = ResourcesCompat.getDrawable(
            activity.resources,
            R.drawable.top_panel_button_frame,
            theme,
        )
        activity.binding!!.toolTypeSelectionPanelButtonShape.background = modeSelectionButtonBackground
        activity.binding!!.toolTypeSelectionPanelButtonTube.background = modeSelectionButtonBackground
    }
}
