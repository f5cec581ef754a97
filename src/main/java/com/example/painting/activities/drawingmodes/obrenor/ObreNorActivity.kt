/*
 * Drives a laser drawing mode screen as a fragment: it inflates the binding and wires the top
 * panel buttons, the tool type pager and the sub-bottom options panel to ObreNorViewModel. The
 * sound player is built in onViewCreated and onResume and released in onStop and onDestroyView, so
 * it exists only while the fragment is visible. secondsInMode is logged under "lazer" and reset to
 * zero on each pause and stop. While the view is at least STARTED, every emission of
 * selectedToolOptionsStateFlow rebuilds the options panel. Leaving the screen runs three steps in
 * turn: the back button's click animation, then the top panel hide animations, then popping the
 * navigation back stack.
 */
package com.example.painting.activities.drawingmodes.obrenor

import ads.AdsPlugin
import analytics.EventTracker
import animationcallbacks.AnimationCallbacks
import animationcallbacks.SoundPlayer
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.ImageButton
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.YovoGames.paintinganimals.R
import com.YovoGames.paintinganimals.databinding.ActivityObreNorBinding
import com.example.painting.activities.MainViewModel
import app.obrenor.ui.HiltObreNorFragment
import drawing.ui.ToolType
import kotlinx.coroutines.launch
import obrenor.ToolSelectionPanelViewPagerAdapter
import app.painting.repository.SkinsRepository
import app.painting.repository.UserSaveRepository
import javax.inject.Inject

class ObreNorActivity : HiltObreNorFragment(R.layout.activity_laser_mode) {

    /**
     * Assigned in onViewCreated from the fragment's view and read by animateBackButtonClick to pop
     * the back stack, so it must not be read before onViewCreated runs.
     */
    lateinit var navController: NavController
    /**
     * Null until initSoundPlayer runs and set back to null in onStop and onDestroyView; every play
     * call goes through a safe call, so a click while it is null makes no sound.
     */
    @JvmField
    var soundPlayer: SoundPlayer? = null
    /**
     * Non-null only from onCreateView until the end of onDestroyView. Most methods dereference it
     * with !!, so they must run inside that window; hideSubBottomPanel and its animator frames
     * check for null instead.
     */
    @JvmField
    var binding: ActivityObreNorBinding? = null
    /**
     * Built in onViewCreated from the shape and laser state values current at that moment.
     */
    lateinit var toolSelectionPanelViewPagerAdapter: ToolSelectionPanelViewPagerAdapter
    /**
     * Stored so that onDestroyView can unregister the same instance it registered.
     */
    private lateinit var toolSelectionPanelViewPagerOnPageChangeCallback: ViewPager2.OnPageChangeCallback
    /**
     * Layout resource of the options view now attached at index 1 of the options panel, or null
     * before the first inflation; compared with the wanted layout to decide whether to swap views.
     */
    private var selectedToolOptionsLayoutId: Int? = null

    val mainViewModel by activityViewModels<MainViewModel>()
    val obreNorViewModel by viewModels<ObreNorViewModel>()

    // Ad related variables.
    @Inject
    lateinit var adsPlugin: AdsPlugin

    @Inject
    lateinit var analyticsPlugin: EventTracker

    @Inject
    lateinit var userSaveRepository: UserSaveRepository

    @Inject
    lateinit var skinsRepository: SkinsRepository

    /**
     * Reset to zero in onResume, onPause and onStop; it is logged only when positive.
     */
    var secondsInMode = ZERO
    /**
     * Set true by onPause and onStop and false by onResume.
     */
    var paused = false

    /**
     * Releases any existing player before creating a new one. On first show both onViewCreated and
     * onResume call this, so the second call replaces the first player instead of leaving it
     * unreleased.
     */
    private fun initSoundPlayer() {
        val context = requireActivity()
        val soundResIDs = intArrayOf(
            R.raw.button_click_sound,
            R.raw.top_panel_button_click_sound,
            R.raw.save_picture_button_click_sound,
            R.raw.bottom_panel_slide_sound
        )

        soundPlayer?.release()
        soundPlayer = SoundPlayer(soundResIDs, context)
    }

    /**
     * Reads the flow's current value on every call, so a sound toggle in the state applies to the
     * very next click with no subscription.
     */
    fun isSoundEnabled(): Boolean = obreNorViewModel.drawModeStateFlow
        .value
        .isSoundActive

    fun playButtonClickSound() {
        if (isSoundEnabled()) {
            soundPlayer?.play(R.raw.button_click_sound, 0)
        }
    }

    fun playTopPanelButtonClickSound() {
        if (isSoundEnabled()) {
            soundPlayer?.play(R.raw.top_panel_button_click_sound, 0)
        }
    }

    /**
     * A null listener starts the animation without callbacks; when a listener is given it is
     * attached before the animation starts.
     */
    fun startViewAnimation(view: ViewGroup, resId: Int, listener: AnimationCallbacks?) {
        val animation = AnimationUtils.loadAnimation(requireActivity(), resId)
        listener?.let { animation.setAnimationListener(it) }
        view.startAnimation(animation)
    }

    /**
     * Runs from both onViewCreated and onResume, so on first show the animations start twice; each
     * start replaces the animation already on that view.
     */
    private fun showTopPanel() {
        val binding = binding!!

        startViewAnimation(binding.topPanelButtonBack, R.anim.top_panel_button_1_show_animation, null)
        startViewAnimation(binding.topPanelButtonPaintRoller, R.anim.top_panel_button_2_show_animation, null)
        startViewAnimation(binding.topPanelButtonCloud, R.anim.top_panel_button_3_show_animation, null)
        startViewAnimation(binding.topPanelButtonGallery, R.anim.top_panel_button_4_show_animation, null)
        startViewAnimation(binding.topPanelLayout, R.anim.top_panel_show, null)
    }

    /**
     * Hides the panel by moving its bottom margin to minus the sum of the panel height and the
     * show-button height. For example, a panel height of 200 and a button height of 60 give -260.
     * Both branches end at that value.
     */
    fun hideSubBottomPanel(animated: Boolean) {
        if (binding == null) {
            return
        }

        val binding = binding!!

        if (animated) {
            val resources = resources
            val animationDuration = resources
                .getInteger(R.integer.draw_mode_sub_bottom_panel_show_and_hide_animation_duration)
                .toLong()

            // The animation always starts from a margin of 0, whatever the current margin is.
            // AnticipateOvershootInterpolator briefly moves past both ends, so the margin passes
            // beyond -260 before it settles there.
            val values = intArrayOf(
                0,
                -(binding.selectedToolOptionsPanelLayout.layoutParams.height + binding.buttonShowToolTypeSelectionPanel.layoutParams.height)
            )

            ValueAnimator.ofInt(*values).apply {
                duration = animationDuration
                interpolator = AnticipateOvershootInterpolator()
                addUpdateListener { animator ->
                    val currentBinding = this@ObreNorActivity.binding ?: return@addUpdateListener
                    val params = currentBinding.selectedToolOptionsPanelLayout.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(0, 0, 0, animator.animatedValue as Int)
                    // Assigning layoutParams again is what makes the new margin trigger a
                    // relayout.
                    currentBinding.selectedToolOptionsPanelLayout.layoutParams = params
                }
                start()
            }
        } else {
            // Same end value as the animated branch, applied in one step.
            val layoutParams = binding.selectedToolOptionsPanelLayout.layoutParams as ViewGroup.MarginLayoutParams
            val marginBottom = -layoutParams.height
            layoutParams.setMargins(0, 0, 0, marginBottom - binding.buttonShowToolTypeSelectionPanel.layoutParams.height)
            binding.selectedToolOptionsPanelLayout.layoutParams = layoutParams
        }
    }

    /** Shows the options panel of the selected tool and binds its option buttons. */
    fun updateToolOptionButtons() {
        // A tool with a single option leaves the panel and its buttons as they are.
        if (!obreNorViewModel.getSelectedTool().hasMultipleOptions()) {
            return
        }

        val optionsUIState = obreNorViewModel.selectedToolOptionsStateFlow.value
        val selectedToolOptionsType = optionsUIState.selectedOptionsType

        // Code 1 shows shape options and 2 shows color options; any other code leaves the panel as
        // it is.
        when (selectedToolOptionsType) {
            // The shape layout reaches index 1 in one of three ways: inflated when only the
            // panel's first child exists, swapped in when a color layout is there, or reused. When
            // inflate is called with attachToRoot true it returns the panel itself, so in the
            // first two branches requireViewById searches the whole panel. In the reuse branch it
            // searches only the child at index 1.
            1 -> {
                val binding = binding!!

                // Reuses the options layout already attached as the panel's second child.
                val selectedOptionsLayout = with(binding.selectedToolOptionsPanelLayout) {
                    when {
                        childCount <= 1 -> {
                            selectedToolOptionsLayoutId = R.layout.draw_mode_tools_shape_options
                            layoutInflater.inflate(
                                R.layout.draw_mode_tools_shape_options,
                                this,
                                true
                            )
                        }

                        // Removes the other options layout before inflating, so the panel holds at
                        // most one options view after its first child.
                        childCount > 1 && selectedToolOptionsLayoutId != R.layout.draw_mode_tools_shape_options -> {
                            removeViewAt(1)
                            selectedToolOptionsLayoutId = R.layout.draw_mode_tools_shape_options
                            layoutInflater.inflate(
                                R.layout.draw_mode_tools_shape_options,
                                this,
                                true
                            )
                        }

                        else -> getChildAt(1)
                    }
                }
                // Throws when the tool reports multiple options but its options list is null.
                val toolOptions = obreNorViewModel.getSelectedTool().options
                    ?: throw NullPointerException("Currently selected tool has not options.")
                // Buttons are matched to options by index. Buttons whose index is at or beyond
                // toolOptions.size are not touched; with 3 options, buttons 1 to 3 are bound and
                // button 4 keeps its earlier icon and listener.
                arrayOf(
                    selectedOptionsLayout.requireViewById<ImageButton>(
                        R.id.draw_mode_tool_option_button_shape_1
                    ),
                    selectedOptionsLayout.requireViewById<ImageButton>(
                        R.id.draw_mode_tool_option_button_shape_2
                    ),
                    selectedOptionsLayout.requireViewById<ImageButton>(
                        R.id.draw_mode_tool_option_button_shape_3
                    ),
                    selectedOptionsLayout.requireViewById<ImageButton>(
                        R.id.draw_mode_tool_option_button_shape_4
                    )
                ).forEachIndexed { index: Int, imageButton: ImageButton ->
                    if (index < toolOptions.size) {
                        imageButton.setImageResource(toolOptions[index].iconResId)
                        imageButton.setOnClickListener {
                            playButtonClickSound()
                            // Reads the state flow's value at click time, so the click goes to
                            // onOptionSelect of the latest state, not the state present when the
                            // button was bound.
                            obreNorViewModel.selectedToolOptionsStateFlow.value.onOptionSelect(index)
                        }
                    }
                }
            }

            // Same swap-or-reuse logic as the shape case, using the color layout and five buttons
            // instead of four.
            2 -> {
                val binding = binding!!

                // Reuses the options layout already attached as the panel's second child.
                val selectedOptionsLayout = with(binding.selectedToolOptionsPanelLayout) {
                    when {
                        childCount <= 1 -> {
                            selectedToolOptionsLayoutId = R.layout.draw_mode_tools_color_options
                            layoutInflater.inflate(
                                R.layout.draw_mode_tools_color_options,
                                this,
                                true
                            )
                        }

                        childCount > 1 && selectedToolOptionsLayoutId != R.layout.draw_mode_tools_color_options -> {
                            removeViewAt(1)
                            selectedToolOptionsLayoutId = R.layout.draw_mode_tools_color_options
                            layoutInflater.inflate(
                                R.layout.draw_mode_tools_color_options,
                                this,
                                true
                            )
                        }

                        else -> getChildAt(1)
                    }
                }
                val toolOptions = obreNorViewModel.getSelectedTool().options
                    ?: throw NullPointerException("Currently selected tool has not options.")
                // With 5 buttons and 4 color options, the fifth button is left as it was.
                arrayOf(
                    selectedOptionsLayout.requireViewById<ImageButton>(
                        R.id.draw_mode_tool_option_button_color_1
                    ),
                    selectedOptionsLayout.requireViewById<ImageButton>(
                        R.id.draw_mode_tool_option_button_color_2
                    ),
                    selectedOptionsLayout.requireViewById<ImageButton>(
                        R.id.draw_mode_tool_option_button_color_3
                    ),
                    selectedOptionsLayout.requireViewById<ImageButton>(
                        R.id.draw_mode_tool_option_button_color_4
                    ),
                    selectedOptionsLayout.requireViewById<ImageButton>(
                        R.id.draw_mode_tool_option_button_color_5
                    )
                ).forEachIndexed { index: Int, imageButton: ImageButton ->
                    if (index < toolOptions.size) {
                        imageButton.setImageResource(toolOptions[index].iconResId)
                        imageButton.setOnClickListener {
                            playButtonClickSound()
                            obreNorViewModel.selectedToolOptionsStateFlow.value.onOptionSelect(index)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes attachToParent false because the fragment manager attaches the returned root
        // itself.
        val binding = ActivityObreNorBinding.inflate(inflater, container, false)
        this.binding = binding

        return binding.root
    }

    /**
     * The pager is reached through the binding, so unregistering must happen before binding is set
     * to null.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        soundPlayer?.release()
        soundPlayer = null
        binding!!
            .toolSelectionPanelViewPager
            .unregisterOnPageChangeCallback(toolSelectionPanelViewPagerOnPageChangeCallback)
        binding = null
    }


    /**
     * Logs the time in mode and zeroes it. onStop repeats the same step, but because pause always
     * comes first with a zeroed counter, onStop logs only time gathered between the two calls.
     */
    override fun onPause() {
        super.onPause()

        if (secondsInMode > 0) {
            analyticsPlugin.logGameModeDuration(secondsInMode, "lazer")
        }
        paused = true
        secondsInMode = 0
    }

    /**
     * hideTopPanel sets the top buttons to GONE, so returning to the screen must restore and
     * re-enable them before the show animations run again.
     */
    override fun onResume() {
        super.onResume()

        initSoundPlayer()
        paused = false
        secondsInMode = 0

        val binding = binding!!
        binding.run {
            topPanelButtonBack.isEnabled = true
            topPanelButtonBack.visibility = View.VISIBLE
            topPanelButtonPaintRoller.isEnabled = true
            topPanelButtonPaintRoller.visibility = View.VISIBLE
            topPanelButtonCloud.isEnabled = true
            topPanelButtonCloud.visibility = View.VISIBLE
            topPanelButtonGallery.isEnabled = true
            topPanelButtonGallery.visibility = View.VISIBLE
        }

        showTopPanel()
    }


    /**
     * Releases sound and logs any time not logged yet, mirroring onPause.
     */
    override fun onStop() {
        super.onStop()

        soundPlayer?.release()
        soundPlayer = null

        if (secondsInMode > 0) {
            analyticsPlugin.logGameModeDuration(secondsInMode, "lazer")
        }
        paused = true
        secondsInMode = 0
    }

    /**
     * Order matters: the panel is hidden and the adapter is attached before the page callback is
     * registered, and the callback is registered before the jump to page 1.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navController = view.findNavController()

        // Pads the top panel by the system bar top inset and keeps its other padding. Returning
        // insets unconsumed leaves them available to other views.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.topPanelLayout) { topPanel, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            topPanel.setPadding(topPanel.paddingLeft, systemBars.top, topPanel.paddingRight, topPanel.paddingBottom)
            insets
        }

        // The options panel starts hidden with no animation.
        hideSubBottomPanel(false)
        toolSelectionPanelViewPagerAdapter =
            ToolSelectionPanelViewPagerAdapter(
                resources,
                { playButtonClickSound() },
                obreNorViewModel.shapeStateFlow.value,
                obreNorViewModel.laserStateFlow.value
            )
        binding!!.toolSelectionPanelViewPager.adapter = toolSelectionPanelViewPagerAdapter

        // Page 0 maps to LaserShapes and page 1 to Laser. Checking the current type avoids calling
        // selectToolType again for a type that is already selected.
        toolSelectionPanelViewPagerOnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val selectedToolType = obreNorViewModel.toolStateFlow.value.selectedToolType

                // Page 0 maps to LaserShapes and page 1 to Laser; other positions are ignored. The
                // check skips selectToolType when the type is already current.
                if (position == ZERO && selectedToolType != ToolType.LaserShapes) {
                    obreNorViewModel.selectToolType(ToolType.LaserShapes)
                } else if (position == 1 && selectedToolType != ToolType.Laser) {
                    obreNorViewModel.selectToolType(ToolType.Laser)
                }
            }
        }
        binding!!
            .toolSelectionPanelViewPager
            .registerOnPageChangeCallback(toolSelectionPanelViewPagerOnPageChangeCallback)
        // Because the callback is registered before this jump, moving from page 0 to page 1 can
        // pass through onPageSelected and select Laser.
        binding!!.toolSelectionPanelViewPager.setCurrentItem(1, false)

        // Coroutines started here are cancelled when the view lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on each start, so the options panel is
            // rebuilt from the current tool options value every time the fragment returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    obreNorViewModel.selectedToolOptionsStateFlow.collect { updateToolOptionButtons() }
                }
                // The field, tool panels, options panel, top panel, skin and time counter.
                ObreNorChildLauncher(this@ObreNorActivity).launchChildren(this)
            }
        }

        showTopPanel()
        initSoundPlayer()

        // Add back press callback.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    animateBackButtonClick(this@ObreNorActivity)
                }
            }
        )

        binding!!.run {
            // Toggles the tool type panel between VISIBLE and GONE.
            buttonShowToolTypeSelectionPanel.setOnClickListener {
                playButtonClickSound()
                toolTypeSelectionPanelLayout.visibility =
                    if (toolTypeSelectionPanelLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            topPanelButtonBack.setOnClickListener {
                playTopPanelButtonClickSound()
                animateBackButtonClick(this@ObreNorActivity)
            }
            topPanelButtonPaintRoller.setOnClickListener {
                playTopPanelButtonClickSound()
                obreNorViewModel.clearPainting()
            }
            topPanelButtonCloud.setOnClickListener {
                playTopPanelButtonClickSound()
                // Toggles the rain view; startAnimation runs only when the view becomes visible.
                rainAnimationView.visibility =
                    if (rainAnimationView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                if (rainAnimationView.visibility == View.VISIBLE) rainAnimationView.startAnimation()
            }
            topPanelButtonGallery.setOnClickListener {
                playTopPanelButtonClickSound()
                // Saving goes through the view model; the fragment itself does no file work.
                obreNorViewModel.savePicture()
            }
            // The buttons select the tool type directly and do not move the pager.
            toolTypeSelectionPanelButtonLaserShapes.setOnClickListener {
                playButtonClickSound()
                obreNorViewModel.selectToolType(ToolType.LaserShapes)
            }
            toolTypeSelectionPanelButtonLaser.setOnClickListener {
                playButtonClickSound()
                obreNorViewModel.selectToolType(ToolType.Laser)
            }
        }
    }

    companion object {
        private const val ZERO = 0

        /**
         * Chains three steps: the back button's click animation ends by calling hideTopPanel, and
         * hideTopPanel forwards to the action that pops the back stack. Navigation therefore
         * happens only after both animations finish.
         */
        fun animateBackButtonClick(activity: ObreNorActivity) {
            val animation = AnimationUtils.loadAnimation(
                activity.requireActivity(),
                R.anim.mainmenu_button_click_animation
            )
            val listener = AnimationCallbacks {
                hideTopPanel(activity, AnimationCallbacks { activity.navController.popBackStack() })
            }
            animation.setAnimationListener(listener)
            activity.binding!!.topPanelButtonBack.startAnimation(animation)
        }

        /**
         * Each top button hides itself to GONE when its own hide animation ends. Only the gallery
         * button's callback forwards to action, so the caller's step waits for that animation, not
         * for the others. onResume makes the buttons visible again.
         */
        fun hideTopPanel(activity: ObreNorActivity, action: AnimationCallbacks) {
            with(activity.binding!!) {
                activity.startViewAnimation(
                    topPanelButtonBack,
                    R.anim.top_panel_button_1_hide_animation,
                    AnimationCallbacks { topPanelButtonBack.visibility = View.GONE }
                )
                activity.startViewAnimation(
                    topPanelLayout,
                    R.anim.top_panel_hide,
                    null
                )
                activity.startViewAnimation(
                    topPanelButtonPaintRoller,
                    R.anim.top_panel_button_2_hide_animation,
                    AnimationCallbacks { topPanelButtonPaintRoller.visibility = View.GONE }
                )
                activity.startViewAnimation(
                    topPanelButtonCloud,
                    R.anim.top_panel_button_3_hide_animation,
                    AnimationCallbacks { topPanelButtonCloud.visibility = View.GONE }
                )
                activity.startViewAnimation(
                    topPanelButtonGallery,
                    R.anim.top_panel_button_4_hide_animation,
                    AnimationCallbacks {
                        topPanelButtonGallery.visibility = View.GONE
                        // Passes on the finished animation so the action gets the same argument as
                        // the gallery button's own callback.
                        action.onAnimationEnd(it)
                    }
                )
            }
        }
    }

}
