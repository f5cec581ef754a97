/*
 * Runs the drawing screen as a fragment. It inflates the view binding and wires the top-panel and
 * tool-type buttons to a click sound plus a click animation, whose end actions are separate
 * listener objects built with this fragment. A three-page ViewPager2 is kept in step with the view
 * model's selected tool type. A collector on the tool option state rebuilds the sub bottom panel,
 * swapping between a shape layout and a color layout inflated as the panel's second child. The
 * SoundPlayer is created in onResume and released in onStop and onDestroyView, so sound calls do
 * nothing while it is null; binding!! access is only valid between onCreateView and onDestroyView.
 */
package com.example.painting.activities.drawingmodes.drawmode

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import ads.AdsPlugin
import analytics.EventTracker
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.ImageButton
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.viewpager2.widget.ViewPager2
import animationcallbacks.AnimationCallbacks
import app.drawing.BackAnimationEndAction
import animationcallbacks.SoundPlayer
import drawing.ui.ToolType
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.MainViewModel
import databinding.ActivityDrawModeBinding
import drawmode.DrawModeHiltFragment
import app.drawing.ToolsSelectionAdapter
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.editor.state.PaintingMode
import app.injection.NotificationScheduler
import app.painting.repository.SkinsRepository
import app.painting.repository.UserSaveRepository

class DrawModeActivity : DrawModeHiltFragment(R.layout.activity_draw_mode) {
    /**
     * Scoped to the host activity and shared with its other fragments, while drawModeViewModel
     * below is scoped to this fragment alone.
     */
    val mainViewModel by activityViewModels<MainViewModel>()

    val drawModeViewModel by viewModels<DrawModeViewModel>()

    /**
     * Null between onStop or onDestroyView and the next onResume; every play call goes through ?.
     * so a missing player means silence rather than a crash.
     */
    var soundPlayer: SoundPlayer? = null

    lateinit var navController: NavController

    /**
     * Set in onCreateView and nulled in onDestroyView; the many binding!! reads throw if they run
     * outside that window.
     */
    var binding: ActivityDrawModeBinding? = null

    lateinit var toolSelectionPanelViewPagerAdapter: ToolsSelectionAdapter

    /**
     * Kept in a field so onDestroyView can unregister the same instance; being lateinit,
     * onDestroyView throws if onViewCreated never assigned it.
     */
    lateinit var toolSelectionPanelViewPagerOnPageChangeCallback: ViewPager2.OnPageChangeCallback

    // Layout currently inflated as the second child of the selected tool options panel
    private var selectedOptionsLayoutId: Int? = null

    @Inject
    lateinit var adsPlugin: AdsPlugin

    @Inject
    lateinit var analyticsPlugin: EventTracker

    @Inject
    lateinit var userSaveRepository: UserSaveRepository

    @Inject
    lateinit var notifications: NotificationScheduler

    @Inject
    lateinit var skinsRepository: SkinsRepository

    /**
     * Reset to 0 in onResume, onPause and onStop, and only logged when above 0.
     */
    var gameModeDuration = 0

    /**
     * True after onPause or onStop, false again after onResume.
     */
    var isStopped = false

    var tickCount = 0

    /**
     * Last system-bar top inset, written by the insets listener in onViewCreated.
     */
    var topInset = 0

    /**
     * Must run in a coroutine because of the DAO lookup; a painting with no saved picture path
     * gets no reminder scheduled.
     */
    suspend fun scheduleDrawReminder(paintingId: Int) {
        val imagePath = userSaveRepository.storage.database.drawModeStateDao().getSavedPictureFilePath(paintingId)
        if (imagePath != null) {
            notifications.scheduleResumeReminder(PaintingMode.Draw, paintingId, imagePath)
        }
    }

    /**
     * Same click animation as startClickAnimation, but fixed to the back button with a
     * BackAnimationEndAction built from this fragment as its end listener.
     */
    fun playButtonClickAnimation() {
        val animation = AnimationUtils.loadAnimation(
            requireActivity(),
            R.anim.mainmenu_button_click_animation
        )
        animation.setAnimationListener(AnimationCallbacks(BackAnimationEndAction(this)))
        binding!!.topPanelButtonBack.startAnimation(animation)
    }

    /**
     * Plays the button click animation on the view, then runs onEnd.
     */
    fun startClickAnimation(view: View, onEnd: (Animation) -> Unit) {
        // Loaded fresh on each call, so every animated view gets its own Animation object and its
        // own listener.
        val animation = AnimationUtils.loadAnimation(requireActivity(), R.anim.mainmenu_button_click_animation)
        animation.setAnimationListener(AnimationCallbacks(onEnd))
        view.startAnimation(animation)
    }

    /**
     * No rocket animation exists in this layout, so the touch event only finishes.
     */
    fun playRocketAnimation() {}

    /**
     * selectedOptionsType 1 maps to case 0, the shape layout with four buttons, and 2 maps to case
     * 1, the color layout with five; any other value, or a tool without multiple options, leaves
     * the panel as it is. Example: a tool with 3 options on the color panel gets icons and
     * listeners on buttons 0 to 2, and buttons 3 and 4 are cleared.
     */
    fun updateSelectedToolOptionsPanel() {
        if (drawModeViewModel.activeTool.hasMultipleOptions()) {
            when (drawModeViewModel.toolOptionState.value.selectedOptionsType - 1) {
                0 -> {
                    val selectedToolOptionsPanel =
                        getSelectedToolOptionsPanel(R.layout.draw_mode_tools_shape_options)
                    // Throws when the active tool claims multiple options but has a null option
                    // list.
                    val options = drawModeViewModel.activeTool.options
                        ?: throw NullPointerException("Currently selected tool has not options.")
                    val buttons = arrayOf<ImageButton>(
                        selectedToolOptionsPanel.findViewById(R.id.draw_mode_tool_option_button_shape_1),
                        selectedToolOptionsPanel.findViewById(R.id.draw_mode_tool_option_button_shape_2),
                        selectedToolOptionsPanel.findViewById(R.id.draw_mode_tool_option_button_shape_3),
                        selectedToolOptionsPanel.findViewById(R.id.draw_mode_tool_option_button_shape_4)
                    )
                    buttons.forEachIndexed { index, button ->
                        // A button past this tool's options keeps no icon or listener of another tool.
                        if (index >= options.size) {
                            button.setImageDrawable(null)
                            button.setOnClickListener(null)
                        }
                        if (index < options.size) {
                            button.setImageResource(options[index].iconResId)
                            // Each lambda captures its own index, so tapping the third button
                            // sends onOptionSelect(2), and the state is read at click time, not at
                            // bind time.
                            button.setOnClickListener {
                                playButtonClickSound()
                                drawModeViewModel.toolOptionState.value.onOptionSelect(index)
                            }
                        }
                    }
                }
                1 -> {
                    val selectedToolOptionsPanel =
                        getSelectedToolOptionsPanel(R.layout.draw_mode_tools_color_options)
                    // Same null check as the shape case.
                    val options = drawModeViewModel.activeTool.options
                        ?: throw NullPointerException("Currently selected tool has not options.")
                    val buttons = arrayOf<ImageButton>(
                        selectedToolOptionsPanel.findViewById(R.id.draw_mode_tool_option_button_color_1),
                        selectedToolOptionsPanel.findViewById(R.id.draw_mode_tool_option_button_color_2),
                        selectedToolOptionsPanel.findViewById(R.id.draw_mode_tool_option_button_color_3),
                        selectedToolOptionsPanel.findViewById(R.id.draw_mode_tool_option_button_color_4),
                        selectedToolOptionsPanel.findViewById(R.id.draw_mode_tool_option_button_color_5)
                    )
                    buttons.forEachIndexed { index, button ->
                        // A button past this tool's options keeps no icon or listener of another tool.
                        if (index >= options.size) {
                            button.setImageDrawable(null)
                            button.setOnClickListener(null)
                        }
                        if (index < options.size) {
                            button.setImageResource(options[index].iconResId)
                            // Same binding as the shape case, with one more button.
                            button.setOnClickListener {
                                playButtonClickSound()
                                drawModeViewModel.toolOptionState.value.onOptionSelect(index)
                            }
                        }
                    }
                }
            }
        }
    }

    // Reuses the inflated options layout when it is already shown, otherwise replaces it
    private fun getSelectedToolOptionsPanel(layoutId: Int): View {
        // Child 0 is treated as the panel's fixed content, so one child or fewer means no options
        // layout is inflated yet. With attachToRoot true, inflate returns the panel itself rather
        // than the new child; findViewById on it still reaches the buttons.
        if (binding!!.selectedToolOptionsPanelLayout.childCount <= 1) {
            selectedOptionsLayoutId = layoutId
            return layoutInflater.inflate(layoutId, binding!!.selectedToolOptionsPanelLayout, true)
        }
        // A different layout is wanted: the old child at index 1 is dropped before the new one is
        // inflated. Example: shape panel shown and color requested gives remove, then inflate the
        // color layout.
        if (binding!!.selectedToolOptionsPanelLayout.childCount > 1 && selectedOptionsLayoutId != layoutId) {
            binding!!.selectedToolOptionsPanelLayout.removeViewAt(1)
            selectedOptionsLayoutId = layoutId
            return layoutInflater.inflate(layoutId, binding!!.selectedToolOptionsPanelLayout, true)
        }
        // The same layout is already shown, so it is reused and the caller only rebinds its
        // buttons.
        return binding!!.selectedToolOptionsPanelLayout.getChildAt(1)
    }

    /**
     * Hides the panel with a negative bottom margin equal to its own height plus the show button's
     * height. Example: panel 200 and button 60 give a margin of -260. Does nothing when the
     * binding is gone.
     */
    fun hideSubBottomPanel(animated: Boolean) {
        binding?.let { viewBinding ->
            if (animated) {
                val animDuration = resources
                    .getInteger(R.integer.draw_mode_sub_bottom_panel_show_and_hide_animation_duration)
                    .toLong()
                val startOffset = 0

                // The animation always starts from margin 0, the shown position, whatever the
                // current margin is.
                val endOffset = -(viewBinding.selectedToolOptionsPanelLayout.layoutParams.height) -
                    viewBinding.buttonShowToolTypeSelectionPanel.layoutParams.height

                val offsetAnimator = ValueAnimator.ofInt(startOffset, endOffset).apply {
                    duration = animDuration
                    // Pulls back slightly before moving and overshoots past -260 before settling.
                    interpolator = AnticipateOvershootInterpolator()
                    // The binding is checked on every frame, so an animation still running after
                    // onDestroyView stops touching views.
                    addUpdateListener { animator ->
                        binding?.let { current ->
                            val params =
                                current.selectedToolOptionsPanelLayout.layoutParams as ViewGroup.MarginLayoutParams
                            // Needs MarginLayoutParams, or the cast throws; assigning the params
                            // back makes the panel lay out again.
                            params.setMargins(0, 0, 0, animator.animatedValue as Int)
                            current.selectedToolOptionsPanelLayout.layoutParams = params
                        }
                    }
                }
                offsetAnimator.start()
            } else {
                // Without animation, the margin is set once to the same height sum; here height is
                // the params' height.
                viewBinding.selectedToolOptionsPanelLayout.layoutParams =
                    (viewBinding.selectedToolOptionsPanelLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        setMargins(
                            0, 0, 0,
                            -height - viewBinding.buttonShowToolTypeSelectionPanel.layoutParams.height
                        )
                    }
            }
        }
    }

    fun createSoundPlayer() {
        val activity = requireActivity()
        // Releases any earlier player first, so calling this twice keeps only one player.
        soundPlayer?.release()
        // The four raw ids listed here are the ones later passed to play.
        soundPlayer = SoundPlayer(
            intArrayOf(
                R.raw.button_click_sound,
                R.raw.top_panel_button_click_sound,
                R.raw.save_picture_button_click_sound,
                R.raw.bottom_panel_slide_sound
            ),
            activity
        )
    }

    fun isSoundActive(): Boolean {
        // Reads the sound flag from the current draw mode state on each call, so toggling it takes
        // effect on the next click.
        return drawModeViewModel.drawModeState.value.isSoundActive
    }

    fun playButtonClickSound() {
        if (isSoundActive()) {
            soundPlayer?.play(R.raw.button_click_sound, 0)
        }
    }

    fun playTopPanelClickSound() {
        if (isSoundActive()) {
            soundPlayer?.play(R.raw.top_panel_button_click_sound, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = ActivityDrawModeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        soundPlayer?.release()
        soundPlayer = null
        // The callback is unregistered before the binding is nulled, since the pager can only be
        // reached through the binding.
        binding!!
            .toolSelectionPanelViewPager
            .unregisterOnPageChangeCallback(toolSelectionPanelViewPagerOnPageChangeCallback)
        binding = null
    }

    override fun onPause() {
        // Log the play time
        super.onPause()
        // Reports the play time, then zeroes it so that onStop does not report it again.
        if (gameModeDuration > 0) {
            analyticsPlugin.logGameModeDuration(gameModeDuration, "draw")
        }
        isStopped = true
        gameModeDuration = 0
    }

    override fun onResume() {
        super.onResume()
        // Recreates the player that onStop released.
        createSoundPlayer()
        isStopped = false
        gameModeDuration = 0

        // Forces all four top-panel buttons enabled and visible each time the screen resumes.
        binding!!.topPanelButtonBack.apply {
            isEnabled = true
            visibility = View.VISIBLE
        }
        binding!!.topPanelButtonPaintRoller.apply {
            isEnabled = true
            visibility = View.VISIBLE
        }
        binding!!.topPanelButtonCloud.apply {
            isEnabled = true
            visibility = View.VISIBLE
        }
        binding!!.topPanelButtonGallery.apply {
            isEnabled = true
            visibility = View.VISIBLE
        }
    }

    /**
     * onPause runs before this and has already zeroed gameModeDuration, so this logs only time
     * counted after that.
     */
    override fun onStop() {
        super.onStop()
        soundPlayer?.release()
        soundPlayer = null

        // Log the play time
        if (gameModeDuration > 0) {
            analyticsPlugin.logGameModeDuration(gameModeDuration, "draw")
        }
        isStopped = true
        gameModeDuration = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resolves the NavController of the nearest navigation host that holds this view.
        navController = Navigation.findNavController(view)
        // The content panel gets twice the top system-bar inset as its top margin, the top panel the inset.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.topPanelLayout) { v, insets ->
            topInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            (binding!!.contentPanel.layoutParams as ConstraintLayout.LayoutParams).topMargin = topInset * 2
            v.layoutParams = (v.layoutParams as ViewGroup.MarginLayoutParams).apply { topMargin = topInset }
            // Returning CONSUMED keeps the insets from reaching the top panel's children.
            WindowInsetsCompat.CONSUMED
        }

        // Make sure sub bottom panel is hidden
        hideSubBottomPanel(animated = false)

        // Reset before the pager and collector below start reading the option state.
        drawModeViewModel.resetToolOptionState()

        // region Init tool type selection panel view pager
        toolSelectionPanelViewPagerAdapter = ToolsSelectionAdapter(
            resources,
            PlayClickSoundFunction(this),
            drawModeViewModel.pencilState.value,
            drawModeViewModel.brushState.value,
            drawModeViewModel.stickerState.value
        )
        // The adapter receives the pencil, brush and sticker state values as they stand when the
        // view is created.
        binding!!.toolSelectionPanelViewPager.adapter = toolSelectionPanelViewPagerAdapter
        toolSelectionPanelViewPagerOnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Page order is 0 Shape, 1 Pencil, 2 Brushes, as in the adapter, which matches the
                // currentItem values set by the type buttons below. The guard skips selecting a type
                // that is already selected.
                val currentlySelectedToolType = drawModeViewModel.toolTypeState.value.selectedToolType
                // Example: swiping to page 2 while Pencil is selected calls setToolType(Brushes).
                // The type buttons set currentItem, which also lands here, so their type change
                // goes through this callback.
                if (position == 0 && currentlySelectedToolType != ToolType.Shape) {
                    drawModeViewModel.setToolType(ToolType.Shape)
                } else if (position == 1 && currentlySelectedToolType != ToolType.Pencil) {
                    drawModeViewModel.setToolType(ToolType.Pencil)
                } else if (position == 2 && currentlySelectedToolType != ToolType.Brushes) {
                    drawModeViewModel.setToolType(ToolType.Brushes)
                }
            }
        }
        // Registered after the adapter is set, so the setCurrentItem(1, false) that follows fires
        // onPageSelected(1) and selects Pencil unless it is already selected.
        binding!!.toolSelectionPanelViewPager.registerOnPageChangeCallback(
            toolSelectionPanelViewPagerOnPageChangeCallback
        )

        // Start on the middle item
        binding!!.toolSelectionPanelViewPager.setCurrentItem(1, false)
        // endregion

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the lifecycle is at least STARTED and is suspended
            // otherwise, so the panel is not rebuilt while stopped.
            // It ends with the view, so a view made again does not add a second collector.
            whenStarted {
                // The emitted value is ignored; updateSelectedToolOptionsPanel reads the state's
                // current value itself.
                drawModeViewModel.toolOptionState.collect {
                    updateSelectedToolOptionsPanel()
                }
            }
        }

        // Starts every collector and the renderer while the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            // The job gets this fragment and the coroutine scope, and the scope is cancelled when
            // the view lifecycle is destroyed.
            DrawModeLaunchJob(this@DrawModeActivity).run(this)
        }

        // Bound to viewLifecycleOwner, so the callback is removed with the view. Back raises the
        // return event: the drawing is saved, then the click animation pops the back stack.
        requireActivity().onBackPressedDispatcher
            .addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        // Same event code as the top back button, so the system back gesture and
                        // that button take one path.
                        drawModeViewModel.onUserEvent(2)
                    }
                })

        binding!!.buttonShowToolTypeSelectionPanel.setOnClickListener {
            playButtonClickSound()
            // The sound plays at tap time, while the panel slide listener runs only when the click
            // animation ends.
            startClickAnimation(it, BottomPanelSlideListener(this))
        }
        binding!!.topPanelButtonBack.setOnClickListener {
            // Unlike the other top-panel buttons, this one plays no sound and no click animation
            // here.
            drawModeViewModel.onUserEvent(2)
        }
        binding!!.topPanelButtonPaintRoller.setOnClickListener {
            playTopPanelClickSound()
            // Paint roller, cloud and gallery share one pattern: top-panel sound first, then their
            // listener runs at the end of the animation.
            startClickAnimation(it, BackgroundColorCycleListener(this))
        }
        binding!!.topPanelButtonCloud.setOnClickListener {
            playTopPanelClickSound()
            startClickAnimation(it, ClearDrawingListener(this))
        }
        binding!!.topPanelButtonGallery.setOnClickListener {
            playTopPanelClickSound()
            startClickAnimation(it, SaveOrOpenGalleryAction(this))
        }
        binding!!.toolTypeSelectionPanelButtonShape.setOnClickListener {
            playButtonClickSound()
            // The pager moves at tap time, firing onPageSelected, while SelectFirstToolAction
            // waits for the animation to end.
            binding!!.toolSelectionPanelViewPager.currentItem = 0
            startClickAnimation(it, SelectFirstToolAction(this))
        }
        binding!!.toolTypeSelectionPanelButtonPencil.setOnClickListener {
            playButtonClickSound()
            // Page 1 selects Pencil through the pager callback before SelectSecondToolAction runs.
            binding!!.toolSelectionPanelViewPager.currentItem = 1
            startClickAnimation(it, SelectSecondToolAction(this))
        }
        binding!!.toolTypeSelectionPanelButtonBrush.setOnClickListener {
            playButtonClickSound()
            // Page 2 selects Brushes through the pager callback before SelectThirdToolAction runs.
            binding!!.toolSelectionPanelViewPager.currentItem = 2
            startClickAnimation(it, SelectThirdToolAction(this))
        }
        binding!!.strokeView.setOnClickListener {
            // Tapping the stroke view hides the sub bottom panel with the animated slide.
            hideSubBottomPanel(animated = true)
        }
    }

    companion object {
        const val initialTabIndex = 0
    }
}
