/*
 * Runs the paint-mode screen as a Hilt fragment. onCreateView builds PaintModeBinding by looking
 * up each view it needs in the layout, and onViewCreated sets up the insets, the tool ViewPager2,
 * the back handlers, the panel click listeners and the coroutines that collect the view model's
 * state. The binding exists only between onCreateView and onDestroyView, so callbacks that can
 * fire later read it null-safely, while lifecycle methods assert it with !!. The sound player is
 * rebuilt in onViewCreated and onResume and released in onStop and onDestroyView. The options
 * sub-panel under the field is slid in and out by changing its bottom margin, and its second child
 * is swapped between the shape and colour option layouts.
 */
package com.example.painting.activities.drawingmodes.paintmode

import ads.AdsPlugin
import analytics.EventTracker
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import animationcallbacks.AnimationCallbacks
import animationcallbacks.SoundPlayer
import app.editor.state.PaintingMode
import app.injection.NotificationScheduler
import ads.banner.ActionTypeMapper
import app.paintmode.ui.BaseHiltFragment
import app.paintmode.ui.CollapseOrShowToolTypePanelClickListener
import app.paintmode.ui.ReturnToSelectionTrigger
import app.paintmode.ui.BackgroundColorOrHideToolTypePanelClickListener
import app.paintmode.ui.ClearOrToggleTopPanelClickListener
import app.paintmode.ui.ToolsSelectionAdapter
import app.picturemenu.MenuClickListener
import app.painting.repository.SkinsRepository
import app.painting.repository.UserSaveRepository
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.MainViewModel
import com.example.painting.activities.drawingmodes.RainAnimationView
import com.example.painting.activities.drawingmodes.StarsAnimationView
import databinding.PaintModeBinding
import javax.inject.Inject
import kotlinx.coroutines.launch

class PaintModeActivity : BaseHiltFragment(R.layout.activity_paint_mode) {

    /**
     * Obtained through activityViewModels, so the same instance is shared with the host activity
     * and outlives this fragment's view.
     */
    val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Scoped to this fragment, so it survives the view being destroyed and recreated but not the
     * removal of the fragment.
     */
    val paintModeViewModel: PaintModeViewModel by viewModels()

    private var toolTypeSelectionPanelMargin: Int = 0
    /**
     * Set in onCreateView and cleared in onDestroyView. Animator updates and click handlers read
     * it with ?. or ?: return, so they do nothing once the view is gone.
     */
    @JvmField
    var binding: PaintModeBinding? = null

    /** The top system-bar inset, as the window-insets listener com.applovin.exoplayer2.i.SharedCallback saves it. */
    var topSystemBarInset = 0

    /**
     * Assigned in onViewCreated from the view's NavController; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController
    /**
     * Built again for each new view in onViewCreated, from the palette and tube panel states
     * current at that moment.
     */
    lateinit var toolSelectionPanelViewPagerAdapter: ToolsSelectionAdapter
    /**
     * Kept so that onDestroyView can unregister the exact object that onViewCreated registered on
     * the pager.
     */
    private lateinit var toolSelectionPanelViewPagerOnPageChangeCallback: ViewPager2.OnPageChangeCallback

    /**
     * Null from onStop until the next onResume and after onDestroyView; playClickSound calls it
     * with ?., so clicks in that window are silent.
     */
    @JvmField
    var soundPlayer: SoundPlayer? = null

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
     * onPause and onStop log this under "paint" only when it is positive and then set it to 0;
     * onResume also starts it from 0.
     */
    var paintTimeSeconds: Int = 0
    /**
     * Set to true by onPause and onStop and to false by onResume.
     */
    var isPaused: Boolean = false
    /**
     * The layout resource currently inflated as the options panel's second child, or null before
     * the first inflation; setupToolOptions compares it with the wanted layout to decide whether
     * to reuse that child or replace it.
     */
    private var selectedToolLayoutId: Int? = null

    /**
     * Looks up the saved picture file path for pictureId through the paint mode DAO and schedules
     * a Paint-mode resume reminder with it; when no path is stored, no reminder is scheduled.
     */
    suspend fun showPictureNotification(pictureId: Int) {
        val pictureName = userSaveRepository.storage.database.paintModeStateDao().getSavedPictureFilePath(pictureId)
        if (pictureName != null) {
            notifications.scheduleResumeReminder(PaintingMode.Paint, pictureId, pictureName)
        }
    }

    /**
     * Hides the options panel by giving it a negative bottom margin of its own height plus the
     * handle button's height, so the handle leaves the screen with it. Example with a panel 200
     * high and a handle 60 high: the animated path runs the margin from 0 to -350 (90 further),
     * and the instant path sets -260. The animation always starts from 0, whatever the current
     * margin is.
     */
    fun hideSubBottomPanel(animate: Boolean) {
        val currentBinding = binding ?: return
        if (animate) {
            // ValueAnimator takes its duration in milliseconds, read here from an integer
            // resource.
            val animationDuration = resources.getInteger(
                R.integer.draw_mode_sub_bottom_panel_show_and_hide_animation_duration
            ).toLong()
            ValueAnimator.ofInt(
                0,
                -currentBinding.selectedToolOptionsPanelLayout.layoutParams.height - currentBinding.buttonShowToolTypeSelectionPanel.layoutParams.height - 90
            ).apply {
                duration = animationDuration
                // This interpolator first moves slightly the opposite way and then passes the end
                // value before settling, so the margin briefly goes outside the 0 to end range.
                interpolator = AnticipateOvershootInterpolator()
                addUpdateListener { animation ->
                    val animatedBinding = binding ?: return@addUpdateListener
                    val params = animatedBinding.selectedToolOptionsPanelLayout.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(0, 0, 0, animation.animatedValue as Int)
                    // Reassigning layoutParams makes the view request a new layout, so the changed
                    // margin takes effect on the next layout pass.
                    animatedBinding.selectedToolOptionsPanelLayout.layoutParams = params
                }
                start()
            }
        } else {
            // Reads the height from the same params object whose margin it sets; no animator and
            // no extra 90 here.
            val marginLayoutParams = currentBinding.selectedToolOptionsPanelLayout.layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.setMargins(
                0,
                0,
                0,
                -marginLayoutParams.height - currentBinding.buttonShowToolTypeSelectionPanel.layoutParams.height
            )
            currentBinding.selectedToolOptionsPanelLayout.layoutParams = marginLayoutParams
        }
    }

    /**
     * Releases any existing player before creating a new one, so the back-to-back calls from
     * onViewCreated and then onResume leave only one live player. Sounds are identified by their
     * raw resource ids, as playClickSound shows.
     */
    private fun initSoundPool() {
        soundPlayer?.release()
        soundPlayer = SoundPlayer(
            intArrayOf(
                R.raw.button_click_sound,
                R.raw.top_panel_button_click_sound,
                R.raw.save_picture_button_click_sound,
                R.raw.bottom_panel_slide_sound,
                R.raw.paint_mode_drawing_field_touch_sound_1,
                R.raw.paint_mode_drawing_field_touch_sound_2,
                R.raw.paint_mode_drawing_field_touch_sound_3
            ),
            requireActivity()
        )
    }

    /**
     * Fills the options sub-panel for the selected tool, but only when hasMultipleOptions() is
     * true. The ordinal of selectedOptionsType picks case 0 (shape layout, four buttons) or case 1
     * (colour layout, five buttons); any other value leaves the panel unchanged. The panel's child
     * 0 is kept, and child 1 holds the options layout, which is reused when selectedToolLayoutId
     * matches and replaced otherwise.
     */
    fun setupToolOptions() {
        if (paintModeViewModel.selectedOptionsItem().hasMultipleOptions()) {
            when (ActionTypeMapper.ordinal(paintModeViewModel.selectedToolOptionsUiState.value.selectedOptionsType)) {
                0 -> {
                    val currentBinding = binding!!
                    // With at most one child there is no options layout yet. Because inflate is
                    // called with attach true, it returns the panel itself rather than the new
                    // layout, so the findViewById calls below search the whole panel.
                    val toShapeSelectionOptionsView = if (currentBinding.selectedToolOptionsPanelLayout.childCount <= 1) {
                        selectedToolLayoutId = R.layout.draw_mode_tools_shape_options
                        layoutInflater.inflate(
                            R.layout.draw_mode_tools_shape_options,
                            currentBinding.selectedToolOptionsPanelLayout,
                            true
                        )
                    } else if (currentBinding.selectedToolOptionsPanelLayout.childCount > 1 && (selectedToolLayoutId == null || (selectedToolLayoutId) != R.layout.draw_mode_tools_shape_options)) {
                        // Index 1 holds the previous options layout. Removing it first keeps the
                        // panel at two children, so a later getChildAt(1) finds the new layout.
                        currentBinding.selectedToolOptionsPanelLayout.removeViewAt(1)
                        selectedToolLayoutId = R.layout.draw_mode_tools_shape_options
                        layoutInflater.inflate(
                            R.layout.draw_mode_tools_shape_options,
                            currentBinding.selectedToolOptionsPanelLayout,
                            true
                        )
                    } else {
                        // The wanted layout is already shown, so only its buttons are refreshed.
                        currentBinding.selectedToolOptionsPanelLayout.getChildAt(1)
                    }
                    // A tool that reports multiple options but returns a null list makes this
                    // throw.
                    val shapeSelectionOptions = paintModeViewModel.selectedOptionsItem().options
                        ?: throw NullPointerException("Currently selected tool has not options.")
                    // Each findViewById call takes ImageButton as its type from the array's
                    // declared element type.
                    val options: Array<ImageButton> = arrayOf(
                        toShapeSelectionOptionsView.findViewById(R.id.draw_mode_tool_option_button_shape_1),
                        toShapeSelectionOptionsView.findViewById(R.id.draw_mode_tool_option_button_shape_2),
                        toShapeSelectionOptionsView.findViewById(R.id.draw_mode_tool_option_button_shape_3),
                        toShapeSelectionOptionsView.findViewById(R.id.draw_mode_tool_option_button_shape_4)
                    )
                    // i and j always advance together. With 3 options the fourth button loses
                    // whatever icon and listener it had before, and options beyond the fourth get
                    // no button.
                    var i = 0
                    var j = 0
                    while (i < options.size) {
                        val optionButton = options[i]
                        // Worked case: with 2 shape options, buttons 1 and 2 get icons and
                        // listeners, and buttons 3 and 4 are cleared.
                        if (j >= shapeSelectionOptions.size) {
                            optionButton.setImageDrawable(null)
                            optionButton.setOnClickListener(null)
                        }
                        if (j < shapeSelectionOptions.size) {
                            optionButton.setImageResource(shapeSelectionOptions[j].iconResId)
                            // Copying j into a val gives each listener its own index. A lambda
                            // that captured the var would see j's value after the loop, which is 4
                            // for every button.
                            val optionIndex = j
                            optionButton.setOnClickListener {
                                // The state is read when the button is clicked, so the click goes
                                // to the onOptionSelect of whatever state is current then.
                                paintModeViewModel.selectedToolOptionsUiState.value.onOptionSelect(optionIndex)
                            }
                        }
                        i++
                        j++
                    }
                }
                // Mirrors case 0. Because selectedToolLayoutId differs after a switch from shapes
                // to colours, the shape layout is removed before the colour layout is inflated.
                1 -> {
                    val currentBinding = binding!!
                    val toColorSelectionOptionsView = if (currentBinding.selectedToolOptionsPanelLayout.childCount <= 1) {
                        selectedToolLayoutId = R.layout.draw_mode_tools_color_options
                        layoutInflater.inflate(
                            R.layout.draw_mode_tools_color_options,
                            currentBinding.selectedToolOptionsPanelLayout,
                            true
                        )
                    } else if (currentBinding.selectedToolOptionsPanelLayout.childCount > 1 && (selectedToolLayoutId == null || (selectedToolLayoutId) != R.layout.draw_mode_tools_color_options)) {
                        currentBinding.selectedToolOptionsPanelLayout.removeViewAt(1)
                        selectedToolLayoutId = R.layout.draw_mode_tools_color_options
                        layoutInflater.inflate(
                            R.layout.draw_mode_tools_color_options,
                            currentBinding.selectedToolOptionsPanelLayout,
                            true
                        )
                    } else {
                        currentBinding.selectedToolOptionsPanelLayout.getChildAt(1)
                    }
                    val colorSelectionOptions = paintModeViewModel.selectedOptionsItem().options
                        ?: throw NullPointerException("Currently selected tool has not options.")
                    val options: Array<ImageButton> = arrayOf(
                        toColorSelectionOptionsView.findViewById(R.id.draw_mode_tool_option_button_color_1),
                        toColorSelectionOptionsView.findViewById(R.id.draw_mode_tool_option_button_color_2),
                        toColorSelectionOptionsView.findViewById(R.id.draw_mode_tool_option_button_color_3),
                        toColorSelectionOptionsView.findViewById(R.id.draw_mode_tool_option_button_color_4),
                        toColorSelectionOptionsView.findViewById(R.id.draw_mode_tool_option_button_color_5)
                    )
                    // Same pairing as the shape case, over five buttons. With 2 colour options,
                    // buttons 3 to 5 lose any icon and listener.
                    var i = 0
                    var j = 0
                    while (i < options.size) {
                        val optionButton = options[i]
                        if (j >= colorSelectionOptions.size) {
                            optionButton.setImageDrawable(null)
                            optionButton.setOnClickListener(null)
                        }
                        if (j < colorSelectionOptions.size) {
                            optionButton.setImageResource(colorSelectionOptions[j].iconResId)
                            val optionIndex = j
                            optionButton.setOnClickListener {
                                paintModeViewModel.selectedToolOptionsUiState.value.onOptionSelect(optionIndex)
                            }
                        }
                        i++
                        j++
                    }
                }
            }
        }
    }

    /**
     * Plays only when the drawing mode state has sound on and a player exists.
     */
    fun playClickSound() {
        if (isSoundEnabled()) {
            soundPlayer?.play(R.raw.button_click_sound, 0)
        }
    }

    /**
     * Reads the state's current value on each call, so a sound toggle applies from the next click.
     */
    fun isSoundEnabled(): Boolean {
        return paintModeViewModel.drawingModeUiState.value.isSoundActive
    }

    /**
     * Inflates without attaching, since the container adds the returned view. Builds
     * PaintModeBinding by hand, throwing NullPointerException with the resource name of any
     * required view that is missing; the root must be a ConstraintLayout or the cast throws.
     * binding is stored before the root is returned, so onViewCreated can use it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.activity_paint_mode, container, false)

        return PaintModeBinding(
            root as ConstraintLayout,
            ViewBindings.findChildViewById(root, R.id.arrowImage) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.arrowImage)}"),
            ViewBindings.findChildViewById(root, R.id.button_show_tool_type_selection_panel) as ImageButton? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.button_show_tool_type_selection_panel)}"),
            ViewBindings.findChildViewById(root, R.id.painting_field_view) as PaintModePaintingFieldView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.painting_field_view)}"),
            ViewBindings.findChildViewById(root, R.id.rain_animation_view) as RainAnimationView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.rain_animation_view)}"),
            ViewBindings.findChildViewById(root, R.id.selected_tool_options_panel_layout) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.selected_tool_options_panel_layout)}"),
            ViewBindings.findChildViewById(root, R.id.stars_animation_view) as StarsAnimationView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.stars_animation_view)}"),
            ViewBindings.findChildViewById(root, R.id.stroke_view) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.stroke_view)}"),
            ViewBindings.findChildViewById(root, R.id.tool_selection_panel_layout) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tool_selection_panel_layout)}"),
            ViewBindings.findChildViewById(root, R.id.tool_selection_panel_layout_divider) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tool_selection_panel_layout_divider)}"),
            ViewBindings.findChildViewById(root, R.id.tool_selection_panel_view_pager) as ViewPager2? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tool_selection_panel_view_pager)}"),
            ViewBindings.findChildViewById(root, R.id.tool_type_selection_panel_button_shape) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tool_type_selection_panel_button_shape)}"),
            ViewBindings.findChildViewById(root, R.id.tool_type_selection_panel_button_tube) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tool_type_selection_panel_button_tube)}"),
            ViewBindings.findChildViewById(root, R.id.tool_type_selection_panel_layout) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tool_type_selection_panel_layout)}"),
            ViewBindings.findChildViewById(root, R.id.top_panel_button_back) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.top_panel_button_back)}"),
            ViewBindings.findChildViewById(root, R.id.top_panel_button_cloud) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.top_panel_button_cloud)}"),
            ViewBindings.findChildViewById(root, R.id.top_panel_button_gallery) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.top_panel_button_gallery)}"),
            ViewBindings.findChildViewById(root, R.id.top_panel_button_gallery_icon) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.top_panel_button_gallery_icon)}"),
            ViewBindings.findChildViewById(root, R.id.top_panel_button_paint_roller) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.top_panel_button_paint_roller)}"),
            ViewBindings.findChildViewById(root, R.id.top_panel_button_paint_roller_icon) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.top_panel_button_paint_roller_icon)}"),
            ViewBindings.findChildViewById(root, R.id.top_panel_layout) as ConstraintLayout? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.top_panel_layout)}"),
            ViewBindings.findChildViewById(root, R.id.top_panel_layout_background) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.top_panel_layout_background)}")
        ).also {
            binding = it
        }.root
    }

    /**
     * Unregisters the page callback from the pager before dropping binding, so the pager no longer
     * holds an object that reaches this fragment. This relies on onViewCreated having run:
     * otherwise the lateinit callback and binding!! both throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        soundPlayer?.release()
        soundPlayer = null
        val toolSelectionPanelViewPager = binding!!.toolSelectionPanelViewPager
        val onPageChangeCallback = toolSelectionPanelViewPagerOnPageChangeCallback
        toolSelectionPanelViewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        binding = null
    }

    /**
     * Logs the session length only if at least one second was counted, then sets the counter to 0,
     * so onStop, which repeats these steps, finds 0 and logs nothing more.
     */
    override fun onPause() {
        super.onPause()
        if (paintTimeSeconds > 0) {
            analyticsPlugin.logGameModeDuration(paintTimeSeconds, "paint")
        }
        isPaused = true
        paintTimeSeconds = 0
    }

    /**
     * Re-creates the player that onStop released, and enables and shows all four top panel
     * buttons, whatever state they were left in.
     */
    override fun onResume() {
        super.onResume()
        initSoundPool()
        isPaused = false
        paintTimeSeconds = 0
        val currentBinding: PaintModeBinding = binding!!
        currentBinding.topPanelButtonBack.isEnabled = true
        currentBinding.topPanelButtonBack.visibility = View.VISIBLE
        currentBinding.topPanelButtonPaintRoller.isEnabled = true
        currentBinding.topPanelButtonPaintRoller.visibility = View.VISIBLE
        currentBinding.topPanelButtonCloud.isEnabled = true
        currentBinding.topPanelButtonCloud.visibility = View.VISIBLE
        currentBinding.topPanelButtonGallery.isEnabled = true
        currentBinding.topPanelButtonGallery.visibility = View.VISIBLE
    }

    /**
     * Releases the player so nothing plays while the fragment is stopped; onResume rebuilds it.
     */
    override fun onStop() {
        super.onStop()
        soundPlayer?.release()
        soundPlayer = null
        if (paintTimeSeconds > 0) {
            analyticsPlugin.logGameModeDuration(paintTimeSeconds, "paint")
        }
        isPaused = true
        paintTimeSeconds = 0
    }

    /**
     * Order matters here. binding must already exist from onCreateView. The page callback is
     * registered before setCurrentItem(1, false), so the first move to page 1 reaches
     * onPageSelected. The collectors start only once the view lifecycle is STARTED.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
        val currentBinding: PaintModeBinding = binding!!
        // Only the left and right system gesture insets are applied, as margins on the top panel.
        // Returning the insets unchanged passes them on to other listeners.
        ViewCompat.setOnApplyWindowInsetsListener(currentBinding.topPanelLayout) { _, windowInsetsCompat ->
            val systemGestureInsets = windowInsetsCompat.systemGestureInsets
            binding?.topPanelLayout?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                leftMargin = systemGestureInsets.left
                rightMargin = systemGestureInsets.right
            }
            windowInsetsCompat
        }
        // Starts with the options panel hidden and no animation, so it is not seen sliding away
        // when the screen opens.
        hideSubBottomPanel(false)
        paintModeViewModel.resetSelectionAnimation()
        // The field draws from its state from the first layout on; the collector keeps it current.
        currentBinding.paintingFieldView.uiState = paintModeViewModel.paintingFieldUiState.value
        // The adapter receives the palette and tube states as they are now, and gets its
        // click-sound behaviour through PlayButtonClickSoundFunction wrapping this fragment.
        toolSelectionPanelViewPagerAdapter = ToolsSelectionAdapter(
            resources,
            PlayButtonClickSoundFunction(this),
            paintModeViewModel.paletteState.value,
            paintModeViewModel.tubesSelectionPanelUiState.value
        )
        currentBinding.toolSelectionPanelViewPager.adapter = toolSelectionPanelViewPagerAdapter
        toolSelectionPanelViewPagerOnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

            // Maps page 0 to tool type 1 and page 1 to tool type 4, and calls setDrawModeToolType
            // only when the type differs. For example, opening the screen lands on page 1 and sets
            // type 4 unless it is already 4.
            override fun onPageSelected(position: Int) {
                val selectedToolType = paintModeViewModel.toolTypeSelectionUiState.value.selectedToolType
                if (position == 0 && selectedToolType != 1) {
                    paintModeViewModel.setDrawModeToolType(1)
                } else if (position == 1 && selectedToolType != 4) {
                    paintModeViewModel.setDrawModeToolType(4)
                }
            }
        }

        currentBinding.toolSelectionPanelViewPager.registerOnPageChangeCallback(toolSelectionPanelViewPagerOnPageChangeCallback)
        currentBinding.toolSelectionPanelViewPager.setCurrentItem(1, false)
        // The launch is cancelled when the view is destroyed, and whenStarted runs its block only
        // while the view lifecycle is at least STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                LaunchChildrenCoroutine(this@PaintModeActivity).launchChildren(this)
                launch { collectPanelAnimations() }
            }
        }
        initSoundPool()
        // Registered with viewLifecycleOwner, so the callback is removed along with the view;
        // system back sends the same event as the top panel back button.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    paintModeViewModel.handleUserEvent(2)
                }
            })
        // Back saves the progress first (handleUserEvent(2)); the collected event then plays the
        // click animation and leaves.
        currentBinding.topPanelButtonBack.setOnClickListener {
            paintModeViewModel.handleUserEvent(2)
        }
        currentBinding.topPanelButtonPaintRoller.setOnClickListener(BackgroundColorOrHideToolTypePanelClickListener(this, 0))
        currentBinding.topPanelButtonCloud.setOnClickListener(ClearOrToggleTopPanelClickListener(this, 0))
        currentBinding.topPanelButtonGallery.setOnClickListener(MenuClickListener(this, 2))
        // The tool type buttons only move the pager; the page callback then sets the tool type, so
        // the type is changed in one place.
        currentBinding.toolTypeSelectionPanelButtonShape.setOnClickListener {
            playClickSound()
            binding?.toolSelectionPanelViewPager?.setCurrentItem(0, true)
        }
        currentBinding.toolTypeSelectionPanelButtonTube.setOnClickListener {
            playClickSound()
            binding?.toolSelectionPanelViewPager?.setCurrentItem(1, true)
        }
        // A tap on strokeView hides the options panel with animation.
        currentBinding.strokeView.setOnClickListener {
            hideSubBottomPanel(true)
        }
        // The tab's arrow brings back the top panel that a touch of the field hid, and hides it again.
        currentBinding.arrowImage.setOnClickListener(ClearOrToggleTopPanelClickListener(this, 1))
        // The handle shows a hidden tool type panel (state 2) and hides a shown one.
        currentBinding.buttonShowToolTypeSelectionPanel.setOnClickListener {
            val hidden = paintModeViewModel.toolTypeSelectionUiState.value.currentState == 2
            (if (hidden) CollapseOrShowToolTypePanelClickListener(this, 1) else BackgroundColorOrHideToolTypePanelClickListener(this, 1)).onClick(it)
        }
    }

    /**
     * Plays the main menu click animation on the back button, with a listener built from
     * ReturnToSelectionTrigger for this fragment. binding!! requires the view to exist when this
     * is called.
     */
    fun playButtonClickAnimation() {
        AnimationUtils.loadAnimation(requireActivity(), R.anim.mainmenu_button_click_animation).apply {
            setAnimationListener(AnimationCallbacks(ReturnToSelectionTrigger(this@PaintModeActivity)))
            binding!!.topPanelButtonBack.startAnimation(this)
        }
    }

}
