/*
 * Runs the fireworks drawing screen as a Fragment: it binds the layout, animates the top panel
 * buttons in and out, and slides the tool options panel by changing its bottom margin. In
 * onViewCreated it starts collectors under repeatOnLifecycle(STARTED) that copy the
 * FireworksModeViewModel flows onto the views: the tool page, the option buttons, the panel
 * position, the save icon, the painting field and the skin colours. User events come in as integer
 * codes in the drawing mode state and become sounds, animations or navigation, and most of them
 * are then reported back through onUserEventHandled. A one-second ticker counts time spent while
 * resumed, and onPause and onStop send that count to analytics and reset it. binding is only set
 * between onCreateView and onDestroyView, so every view access depends on that window.
 */
package com.example.painting.activities.drawingmodes.fireworksmode

import ads.AdsPlugin
import analytics.EventTracker
import android.animation.ValueAnimator
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.ImageButton
import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.viewpager2.widget.ViewPager2
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.MainViewModel
import databinding.FireworksModeBinding
import fireworks.BaseFireworksModeFragment
import fireworks.ui.FireworksSelectionAdapter
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.painting.repository.SkinsRepository
import app.painting.repository.UserSaveRepository
import drawing.ui.ToolType as ToolsType
import fireworks.ui.StartExitAnimation
import animationcallbacks.AnimationCallbacks
import animationcallbacks.SoundPlayer
import javax.inject.Inject
import kotlin.math.floor

/**
 * Works as a Fragment (it overrides onCreateView and uses viewLifecycleOwner and requireActivity),
 * with its state held in a fragment-scoped FireworksModeViewModel and a MainViewModel shared with
 * the host activity.
 */
class FireworksModeActivity : BaseFireworksModeFragment(R.layout.activity_fireworks_mode) {

    /**
     * Found from the root view in onViewCreated; popBackStack on it is how the screen is left
     * after the back animation.
     */
    lateinit var navController: NavController
    /**
     * Set in onCreateView and cleared in onDestroyView; animator update listeners re-check it for
     * null because an animation can outlive the view.
     */
    @JvmField
    var binding: FireworksModeBinding? = null
    /**
     * Rebuilt by loadSounds and released in onStop and onDestroyView; every play call goes through
     * ?. so nothing plays while it is null.
     */
    @JvmField
    var soundPlayer: SoundPlayer? = null
    /**
     * Built in onViewCreated from the panel state at that moment, then kept up to date by the
     * panel state collector.
     */
    lateinit var toolSelectionPanelViewPagerAdapter: FireworksSelectionAdapter
    /**
     * Kept as a field so that onDestroyView can unregister the same instance it registered.
     */
    lateinit var toolSelectionPanelViewPagerOnPageChangeCallback: ViewPager2.OnPageChangeCallback
    /**
     * Layout id of the options view at child index 1 of the options panel;
     * getSelectedToolOptionsView compares against it to decide whether to re-inflate.
     */
    var lastOptionsLayoutId: Int? = null

    @Inject
    lateinit var adsPlugin: AdsPlugin

    @Inject
    lateinit var analyticsPlugin: EventTracker

    @Inject
    lateinit var userSaveRepository: UserSaveRepository

    @Inject
    lateinit var skinsRepository: SkinsRepository

    // Seconds spent in this mode while resumed; reported to analytics on pause and stop.
    var secondsInMode = 0
    /**
     * Read by the one-second ticker: while true, seconds are not counted.
     */
    var isPaused = false

    val mainViewModel: MainViewModel by activityViewModels()

    val viewModel: FireworksModeViewModel by viewModels()

    /**
     * The screen leaves in three stages: the back button's click animation runs, then the top
     * panel hides, and only when the gallery button's hide animation ends is the back stack
     * popped.
     */
    fun onBackButtonClick() {
        val animation = AnimationUtils.loadAnimation(requireActivity(), R.anim.mainmenu_button_click_animation)
        animation.setAnimationListener(AnimationCallbacks {
            hideTopPanel(AnimationCallbacks { navController.popBackStack() })
        })
        binding!!.topPanelButtonBack.startAnimation(animation)
    }

    /**
     * Each button gets its own hide animation and ends INVISIBLE. Only the gallery button's end
     * forwards to the caller's callback, so the caller waits for that one animation, and the panel
     * layout's own hide animation has no listener.
     */
    fun hideTopPanel(animationCallbacks: AnimationCallbacks) {
        with(binding!!.topPanelButtonBack) {
            runAnimation(this, R.anim.top_panel_button_1_hide_animation, AnimationCallbacks { visibility = View.INVISIBLE })
        }
        with(binding!!.topPanelButtonPaintRoller) {
            runAnimation(this, R.anim.top_panel_button_2_hide_animation, AnimationCallbacks { visibility = View.INVISIBLE })
        }
        with(binding!!.topPanelButtonCloud) {
            runAnimation(this, R.anim.top_panel_button_3_hide_animation, AnimationCallbacks { visibility = View.INVISIBLE })
        }
        with(binding!!.topPanelButtonGallery) {
            runAnimation(this, R.anim.top_panel_button_4_hide_animation, AnimationCallbacks { animation ->
                visibility = View.INVISIBLE
                animationCallbacks.onAnimationEnd(animation)
            })
        }
        runAnimation(binding!!.topPanelLayout, R.anim.top_panel_hide, null)
    }

    /**
     * Hides the panel by pushing it down with a negative bottom margin equal to its layout height.
     * The selectedToolOptionsStateFlow collector treats a negative margin as already hidden and a
     * margin of 0 or more as shown. Returns early once the view is destroyed.
     */
    fun hideSubBottomPanel(animated: Boolean) {
        if (binding == null) {
            return
        }

        if (animated) {
            val duration = resources.getInteger(R.integer.draw_mode_sub_bottom_panel_show_and_hide_animation_duration).toLong()

            // Uses layoutParams.height as the panel's height, so the offset assumes a fixed pixel
            // height.
            val bottomMarginChange = -binding!!.selectedToolOptionsPanelLayout.layoutParams.height
            val marginLayoutParams = binding!!.selectedToolOptionsPanelLayout.layoutParams as? ViewGroup.MarginLayoutParams
            val currentBottomMargin = marginLayoutParams?.bottomMargin ?: 0

            // The animation runs from 0 to minus height minus the current margin; for height 200
            // and margin 0 it goes from 0 to -200. AnticipateOvershootInterpolator briefly passes
            // both ends.
            val valueAnimator = ValueAnimator.ofInt(0, bottomMarginChange - currentBottomMargin)
            valueAnimator.setDuration(duration)
            valueAnimator.setInterpolator(AnticipateOvershootInterpolator())
            valueAnimator.addUpdateListener { animator ->
                val currentBinding = binding ?: return@addUpdateListener
                val layoutParams = currentBinding.selectedToolOptionsPanelLayout.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = animator.animatedValue as Int
                currentBinding.selectedToolOptionsPanelLayout.layoutParams = layoutParams
            }
            valueAnimator.start()
        } else {
            // Without animation the margin is set at once; this path is used in onViewCreated so
            // the panel starts off-screen before any state arrives.
            val marginLayoutParams = binding!!.selectedToolOptionsPanelLayout.layoutParams as ViewGroup.MarginLayoutParams

            val bottomMarginChange = -marginLayoutParams.height
            val currentLayoutParams = binding!!.selectedToolOptionsPanelLayout.layoutParams as? ViewGroup.MarginLayoutParams
            val currentBottomMargin = currentLayoutParams?.bottomMargin ?: 0

            marginLayoutParams.setMargins(0, 0, 0, bottomMarginChange - currentBottomMargin)
            binding!!.selectedToolOptionsPanelLayout.layoutParams = marginLayoutParams
        }
    }

    /**
     * Releases any earlier player before making a new one, so calling it from both onViewCreated
     * and onResume leaves only one player holding the six sounds.
     */
    fun loadSounds() {
        soundPlayer?.release()
        soundPlayer = SoundPlayer(
            intArrayOf(
                R.raw.button_click_sound,
                R.raw.top_panel_button_click_sound,
                R.raw.save_picture_button_click_sound,
                R.raw.bottom_panel_slide_sound,
                R.raw.fireworks_mode_fire_animation_sound,
                R.raw.fireworks_mode_explosion_animation_sound
            ),
            requireActivity()
        )
    }

    /**
     * Reads the current value of the drawing mode state at call time, so a sound toggle applies to
     * the next sound played.
     */
    fun isSoundEnabled(): Boolean {
        return viewModel.drawingModeStateFlow.value.isSoundActive
    }

    fun playButtonClickSound() {
        if (isSoundEnabled()) {
            soundPlayer?.play(R.raw.button_click_sound, 0)
        }
    }

    fun playTopPanelClickSound() {
        if (isSoundEnabled()) {
            soundPlayer?.play(R.raw.top_panel_button_click_sound, 0)
        }
    }

    /**
     * The listener is attached only when callbacks are given; the animation always starts at once
     * on the view.
     */
    fun runAnimation(viewGroup: ViewGroup, animationRes: Int, animationCallbacks: AnimationCallbacks?) {
        val animation = AnimationUtils.loadAnimation(requireActivity(), animationRes)
        if (animationCallbacks != null) {
            animation.setAnimationListener(animationCallbacks)
        }
        viewGroup.startAnimation(animation)
    }

    /**
     * Plays the same show animations as the hide ones in hideTopPanel, with no end callbacks;
     * visibility is restored separately in onResume.
     */
    fun showTopPanel() {
        runAnimation(binding!!.topPanelButtonBack, R.anim.top_panel_button_1_show_animation, null)
        runAnimation(binding!!.topPanelButtonPaintRoller, R.anim.top_panel_button_2_show_animation, null)
        runAnimation(binding!!.topPanelButtonCloud, R.anim.top_panel_button_3_show_animation, null)
        runAnimation(binding!!.topPanelButtonGallery, R.anim.top_panel_button_4_show_animation, null)
        runAnimation(binding!!.topPanelLayout, R.anim.top_panel_show, null)
    }

    // Returns the view holding the option buttons, inflating the given options layout if it isn't shown yet.
    fun getSelectedToolOptionsView(layoutId: Int): View {
        // Index 0 of the panel is kept, and the options layout always lives at index 1. With
        // inflate's attachToRoot set to true the call returns the panel itself, not the new child,
        // which still works for callers because findViewById searches all descendants.
        if (binding!!.selectedToolOptionsPanelLayout.childCount <= 1) {
            lastOptionsLayoutId = layoutId
            return layoutInflater.inflate(layoutId, binding!!.selectedToolOptionsPanelLayout, true)
        }
        // A different layout id replaces the child at index 1. The same id returns the existing
        // child, so its buttons are reused and not inflated twice.
        if (binding!!.selectedToolOptionsPanelLayout.childCount > 1 && lastOptionsLayoutId != layoutId) {
            binding!!.selectedToolOptionsPanelLayout.removeViewAt(1)
            lastOptionsLayoutId = layoutId
            return layoutInflater.inflate(layoutId, binding!!.selectedToolOptionsPanelLayout, true)
        }
        return binding!!.selectedToolOptionsPanelLayout.getChildAt(1)
    }

    /**
     * Inflates the same layout the constructor names and binds it here, because binding must exist
     * before onViewCreated runs.
     */
    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflatedView = inflater.inflate(R.layout.activity_fireworks_mode, viewGroup, false)
        binding = FireworksModeBinding.bind(inflatedView)
        return binding!!.root
    }

    /**
     * The page change callback is unregistered through binding before binding is set to null,
     * since the ViewPager is reachable only through it.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        soundPlayer?.release()
        soundPlayer = null
        binding!!.toolSelectionPanelViewPager.unregisterOnPageChangeCallback(toolSelectionPanelViewPagerOnPageChangeCallback)

        binding = null
    }

    /**
     * Logs the seconds counted while resumed and resets them. Setting isPaused stops the ticker
     * from adding more until onResume clears it.
     */
    override fun onPause() {
        super.onPause()

        if (secondsInMode > 0) {
            analyticsPlugin.logGameModeDuration(secondsInMode, "firework")
        }
        isPaused = true
        secondsInMode = 0
    }

    /**
     * The four top buttons are made visible and enabled again because hideTopPanel leaves them
     * INVISIBLE and save code 2 hides the gallery button. showTopPanel then replays their entry
     * animations.
     */
    override fun onResume() {
        super.onResume()

        loadSounds()
        isPaused = false
        secondsInMode = 0
        binding!!.topPanelButtonBack.isEnabled = true
        binding!!.topPanelButtonBack.visibility = View.VISIBLE
        binding!!.topPanelButtonPaintRoller.isEnabled = true
        binding!!.topPanelButtonPaintRoller.visibility = View.VISIBLE
        binding!!.topPanelButtonCloud.isEnabled = true
        binding!!.topPanelButtonCloud.visibility = View.VISIBLE
        binding!!.topPanelButtonGallery.isEnabled = true
        binding!!.topPanelButtonGallery.visibility = View.VISIBLE
        showTopPanel()
    }

    /**
     * After onPause has logged and reset the counter, isPaused keeps it at 0, so this logs only
     * seconds that onPause did not already send. The player is released here and rebuilt by
     * onResume.
     */
    override fun onStop() {
        super.onStop()
        soundPlayer?.release()
        soundPlayer = null
        if (secondsInMode > 0) {
            analyticsPlugin.logGameModeDuration(secondsInMode, "firework")
        }
        isPaused = true
        secondsInMode = 0
    }

    /**
     * Sets up the view in a fixed order: insets, hidden options panel, tool adapter and page
     * callback, then the state collectors, and finally the top panel, sounds and click handlers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
        // Pads the top panel by the system bar's top inset and returns the insets unchanged so
        // child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.topPanelLayout) { insetsView, insets ->
            insetsView.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
            insets
        }
        hideSubBottomPanel(false)
        toolSelectionPanelViewPagerAdapter = FireworksSelectionAdapter(resources, ::playButtonClickSound, viewModel.fireworksSelectionPanelStateFlow.value)
        binding!!.toolSelectionPanelViewPager.adapter = toolSelectionPanelViewPagerAdapter
        // Swiping back to page 0 while another tool is selected hides the options and switches the
        // tool to FIREWORKS. The tool state collector below then keeps the pager on page 0.
        toolSelectionPanelViewPagerOnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val toolsType = viewModel.toolStateFlow.value.selectedToolType
                if (position == 0 && toolsType != ToolsType.FIREWORKS) {
                    val model = viewModel
                    model.hideSelectedToolOptions()
                    model.toolState.update { it.copy(selectedToolType = ToolsType.FIREWORKS) }
                }
            }
        }
        binding!!.toolSelectionPanelViewPager.registerOnPageChangeCallback(toolSelectionPanelViewPagerOnPageChangeCallback)

        // repeatOnLifecycle cancels every child collector below STARTED and relaunches them on the
        // next start, so each StateFlow delivers its current value again on every restart.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // FIREWORKS is the only tool type this screen accepts: it keeps the pager on
                    // page 0, and any other type throws.
                    viewModel.toolStateFlow.collect { state ->
                        when (state.selectedToolType) {
                            ToolsType.FIREWORKS -> {
                                if (binding!!.toolSelectionPanelViewPager.currentItem != 0) {
                                    binding!!.toolSelectionPanelViewPager.setCurrentItem(0, true)
                                }
                            }
                            else -> throw NullPointerException("Incorrect tools type for this drawing mode.")
                        }
                    }
                }
                launch {
                    viewModel.fireworksSelectionPanelStateFlow.collect { state ->
                        toolSelectionPanelViewPagerAdapter.uiState = state
                        toolSelectionPanelViewPagerAdapter.notifyDataSetChanged()
                        // Option buttons are rebuilt on each panel state emission. The option type
                        // is read from the current value of another flow, so a change to that flow
                        // alone does not rebuild them here.
                        if (viewModel.getSelectedTool().hasMultipleOptions()) {
                            // Option kinds: 1 shapes, 2 colours.
                            when (viewModel.selectedToolOptionsStateFlow.value.selectedOptionsType) {
                                1 -> {
                                    val optionsView = getSelectedToolOptionsView(R.layout.draw_mode_tools_shape_options)
                                    val options = viewModel.getSelectedTool().options
                                        ?: throw NullPointerException("Currently selected tool has not options.")
                                    val buttons = arrayOf<ImageButton>(
                                        optionsView.findViewById(R.id.draw_mode_tool_option_button_shape_1),
                                        optionsView.findViewById(R.id.draw_mode_tool_option_button_shape_2),
                                        optionsView.findViewById(R.id.draw_mode_tool_option_button_shape_3),
                                        optionsView.findViewById(R.id.draw_mode_tool_option_button_shape_4)
                                    )
                                    // Only the first min(4, options.size) buttons get an icon and
                                    // a listener; the rest keep the layout's defaults. The
                                    // listener reads the options state when clicked, so it uses
                                    // the latest onOptionSelect.
                                    buttons.forEachIndexed { index, button ->
                                        if (index < options.size) {
                                            button.setImageResource(options[index].iconResId)
                                            button.setOnClickListener { viewModel.selectedToolOptionsStateFlow.value.onOptionSelect(index) }
                                        }
                                    }
                                }
                                2 -> {
                                    val optionsView = getSelectedToolOptionsView(R.layout.draw_mode_tools_color_options)
                                    val options = viewModel.getSelectedTool().options
                                        ?: throw NullPointerException("Currently selected tool has not options.")
                                    val buttons = arrayOf<ImageButton>(
                                        optionsView.findViewById(R.id.draw_mode_tool_option_button_color_1),
                                        optionsView.findViewById(R.id.draw_mode_tool_option_button_color_2),
                                        optionsView.findViewById(R.id.draw_mode_tool_option_button_color_3),
                                        optionsView.findViewById(R.id.draw_mode_tool_option_button_color_4),
                                        optionsView.findViewById(R.id.draw_mode_tool_option_button_color_5)
                                    )
                                    // Same rule as the shape buttons, but with five buttons: with
                                    // three options, buttons 4 and 5 are left untouched.
                                    buttons.forEachIndexed { index, button ->
                                        if (index < options.size) {
                                            button.setImageResource(options[index].iconResId)
                                            button.setOnClickListener { viewModel.selectedToolOptionsStateFlow.value.onOptionSelect(index) }
                                        }
                                    }
                                }
                                else -> {}
                            }
                        }
                    }
                }
                launch {
                    // The sign of the bottom margin records whether the panel is shown, so
                    // repeated emissions of the same state do not restart the slide animation.
                    viewModel.selectedToolOptionsStateFlow.collect { state ->
                        // Panel codes: 1 shown, 2 hidden.
                        if (state.currentState == 2) {
                            val layoutParams = binding!!.selectedToolOptionsPanelLayout.layoutParams as ViewGroup.MarginLayoutParams
                            // Hides only when the margin is 0 or more, meaning the panel is shown;
                            // the return skips the show check for this emission.
                            if (layoutParams.bottomMargin >= 0) {
                                hideSubBottomPanel(true)
                                return@collect
                            }
                        }
                        if (state.currentState == 1) {
                            val layoutParams = binding!!.selectedToolOptionsPanelLayout.layoutParams as ViewGroup.MarginLayoutParams
                            if (layoutParams.bottomMargin < 0 && binding != null) {
                                val duration = resources.getInteger(R.integer.draw_mode_sub_bottom_panel_show_and_hide_animation_duration).toLong()
                                val marginLayoutParams = binding!!.selectedToolOptionsPanelLayout.layoutParams as? ViewGroup.MarginLayoutParams
                                val currentBottomMargin = marginLayoutParams?.bottomMargin ?: 0

                                // Slides from the current negative margin back to 0, for example
                                // from -200 to 0, using the same duration and interpolator as
                                // hiding.
                                val valueAnimator = ValueAnimator.ofInt(currentBottomMargin, 0)
                                valueAnimator.setDuration(duration)
                                valueAnimator.setInterpolator(AnticipateOvershootInterpolator())
                                valueAnimator.addUpdateListener { animator ->
                                    val currentBinding = binding ?: return@addUpdateListener
                                    val panelLayoutParams = currentBinding.selectedToolOptionsPanelLayout.layoutParams as ViewGroup.MarginLayoutParams
                                    panelLayoutParams.bottomMargin = animator.animatedValue as Int
                                    currentBinding.selectedToolOptionsPanelLayout.layoutParams = panelLayoutParams
                                }
                                valueAnimator.start()
                            }
                        }
                    }
                }
                launch {
                    // The save icon and the event handling both run on every emission of the
                    // drawing mode state.
                    viewModel.drawingModeStateFlow.collect { state ->
                        // Save codes: 1 save, 2 saving, 3 saved.
                        when (state.pictureSaveState) {
                            1 ->
                                binding!!.topPanelButtonGalleryIcon.setImageResource(R.drawable.draw_mode_top_panel_button_save_picture)
                            2 ->
                                binding!!.topPanelButtonGallery.visibility = View.INVISIBLE
                            3 ->
                                binding!!.topPanelButtonGalleryIcon.setImageResource(R.drawable.button_gallery_icon)
                            else -> {}
                        }
                        // Event codes as in FireworksModeViewModel.sendUserEvent.
                        when (state.activeUserEvent) {
                            // Leaves through the same animated path as the back button; this
                            // branch does not mark the event handled.
                            2 -> onBackButtonClick()
                            3 -> {
                                val animation = AnimationUtils.loadAnimation(requireActivity(), R.anim.mainmenu_button_click_animation)
                                // The event is consumed only after the click animation ends and
                                // the screen has left for the gallery, so it stays pending until
                                // then.
                                animation.setAnimationListener(AnimationCallbacks(StartExitAnimation(this@FireworksModeActivity)))
                                binding!!.topPanelButtonGallery.startAnimation(animation)
                            }
                            4 -> viewModel.onUserEventHandled()
                            7 -> {
                                playTopPanelClickSound()
                                viewModel.onUserEventHandled()
                            }
                            6 -> {
                                if (isSoundEnabled()) {
                                    soundPlayer?.play(R.raw.fireworks_mode_explosion_animation_sound, 0)
                                }
                                viewModel.onUserEventHandled()
                            }
                            5 -> {
                                if (isSoundEnabled()) {
                                    // Repeat count of the fire sound for the flight time, with frames of 17 ms.
                                    val fireworkFlightSpeed = viewModel.paintingFieldStateFlow.value.lastDrawnFireworkFireMovementSpeed
                                    // Frames per second (1000/17, about 58.82) times the speed
                                    // give the distance moved per second, the length divided by
                                    // that gives seconds, and the result is then divided by 3 and
                                    // floored. For example, length 1800 and speed 2 give 1800 /
                                    // 117.65 = 15.3, then 5.1, so a repeat count of 5.
                                    val repeatCount = floor(
                                        viewModel.paintingFieldStateFlow.value.lastDrawnFireworkLineLength
                                                / (1000f / 17L * fireworkFlightSpeed) / 3f
                                    ).toInt()
                                    soundPlayer?.play(R.raw.fireworks_mode_fire_animation_sound, repeatCount)
                                }
                                viewModel.onUserEventHandled()
                            }
                            else -> {}
                        }
                    }
                }
                launch {
                    // Passes the whole state to the painting view, then shows on the roller button
                    // the colour that the next click would pick.
                    viewModel.paintingFieldStateFlow.collect { state ->
                        binding!!.paintingFieldView.updateState(state)
                        val backgroundColorOptions = state.backgroundColorOptions
                        val lastIndex = backgroundColorOptions.size - 1
                        var nextIndex = state.selectedBackgroundColorOptionIndex
                        // Wraps to the first option after the last: with three options, index 0
                        // gives 1 and index 2 gives 0.
                        nextIndex = if (nextIndex < lastIndex) nextIndex + 1 else 0
                        binding!!.topPanelButtonPaintRollerIcon.setImageResource(backgroundColorOptions[nextIndex].uiIcon)
                    }
                }
                launch {
                    // Restyles only when the skin changed during this session; otherwise the
                    // layout's own theme resources stay in place.
                    if (skinsRepository.isSkinChangedInCurrentSession()) {
                        skinsRepository.selectedSkinFlow().collect { skin ->
                            val theme = resources.newTheme()
                            theme.applyStyle(skin.themeId, true)
                            val typedValue = TypedValue()
                            theme.resolveAttribute(R.attr.topPanelBackgroundInGameMode, typedValue, true)
                            binding!!.root.setBackgroundColor(typedValue.data)
                            binding!!.topPanelLayoutBackground.setImageDrawable(
                                ResourcesCompat.getDrawable(resources, R.drawable.top_panel_background_in_game_mode, theme)
                            )
                            // One drawable instance is set as the background of all four top
                            // buttons.
                            val frameDrawable = ResourcesCompat.getDrawable(resources, R.drawable.top_panel_button_frame, theme)
                            binding!!.topPanelButtonBack.background = frameDrawable
                            binding!!.topPanelButtonPaintRoller.background = frameDrawable
                            binding!!.topPanelButtonCloud.background = frameDrawable
                            binding!!.topPanelButtonGallery.background = frameDrawable
                            binding!!.toolSelectionPanelLayout.background =
                                ResourcesCompat.getDrawable(resources, R.drawable.draw_mode_bottom_panel_background, theme)
                            binding!!.toolSelectionPanelLayoutDivider.setImageDrawable(
                                ResourcesCompat.getDrawable(resources, R.drawable.draw_mode_bottom_panel_line, theme)
                            )
                        }
                    }
                }
                // Runs only while STARTED, since repeatOnLifecycle cancels it below that; isPaused
                // also covers the time between onPause and onStop.
                launch {
                    // Counts the seconds spent in this mode while it isn't paused.
                    while (true) {
                        delay(1000L)
                        if (!isPaused) {
                            secondsInMode++
                        }
                    }
                }
            }
        }

        showTopPanel()
        loadSounds()
        // The callback is bound to viewLifecycleOwner, so it is removed with the view and system
        // back uses the same animated exit as the button.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackButtonClick()
            }
        })
        binding!!.topPanelButtonBack.setOnClickListener { onBackButtonClick() }
        // Each top button first plays the click animation; its action object is handed to
        // AnimationCallbacks as that animation's listener.
        binding!!.topPanelButtonPaintRoller.setOnClickListener {
            runAnimation(binding!!.topPanelButtonPaintRoller, R.anim.mainmenu_button_click_animation, AnimationCallbacks(BackgroundColorClickAction(this)))
        }
        binding!!.topPanelButtonCloud.setOnClickListener {
            runAnimation(binding!!.topPanelButtonCloud, R.anim.mainmenu_button_click_animation, AnimationCallbacks(ClearPaintingAction(this)))
        }
        binding!!.topPanelButtonGallery.setOnClickListener {
            runAnimation(binding!!.topPanelButtonGallery, R.anim.mainmenu_button_click_animation, AnimationCallbacks(SaveOrOpenGalleryAction(this)))
        }
    }
}
