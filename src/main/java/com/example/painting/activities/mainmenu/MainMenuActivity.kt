/*
 * Runs the main menu screen as a fragment: it inflates the menu layout, animates a top panel of
 * four buttons in and out, and turns clicks on each menu button and the banner into triggerEffect
 * calls on MainMenuViewModel. A collector on that view model's uiState runs while the view is
 * started. It redraws the sound icon and the banner, then acts on the pending user event: the exit
 * dialog, a review request, a sound toggle, the no-ads screen, or hiding the panel before another
 * screen opens. A second collector restyles the backgrounds from the selected skin when the skins
 * repository reports a change in this session. The binding and the SoundPlayer are created and
 * released across onCreateView, onViewCreated, onResume, onStop and onDestroyView, so most methods
 * only work while the view exists.
 */
package com.example.painting.activities.mainmenu

import android.graphics.drawable.Animatable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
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
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.MainViewModel
import com.google.android.play.core.review.ReviewManagerFactory
import databinding.ActivityMainMenuBinding
import animationcallbacks.AnimationCallbacks
import animationcallbacks.SoundPlayer
import mainmenu.BaseFragment
import mainmenu.OpenPaintPicturesOnPanelHidden
import mainmenu.OpenDrawPicturesOnPanelHidden
import mainmenu.OpenFireworksOnPanelHidden
import mainmenu.OpenLaserOnPanelHidden
import mainmenu.OpenPurchaseNoAdsOnPanelHidden
import mainmenu.switchSoundState
import gallery.OnClickAction
import app.painting.repository.SkinsRepository
import ads.AdsPlugin
import ads.banner.ActionTypeMapper
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * A Fragment despite its name; it finds its NavController from its own view and navigates with
 * actions of that graph.
 */
class MainMenuActivity : BaseFragment() {

    /**
     * Holds the inflated layout only between onCreateView and onDestroyView; every use goes
     * through !!, so calling hideTopPanel, onResume or a collector outside that window throws a
     * NullPointerException.
     */
    private var binding: ActivityMainMenuBinding? = null

    /**
     * Scoped to the host activity, so it outlives this fragment's view.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Scoped to this fragment; its uiState drives the sound icon, the banner and the event
     * handling in onViewCreated.
     */
    private val mainMenuViewModel: MainMenuViewModel by viewModels()

    @Inject
    lateinit var adsPlugin: AdsPlugin

    /**
     * Read only by the skin collector in onViewCreated, so it must be injected before that
     * coroutine starts, or reading the lateinit throws.
     */
    @Inject
    lateinit var skinsRepository: SkinsRepository

    /**
     * Internal accessor so the companion's showExitDialog and other classes in this module can
     * reach the fragment-scoped view model through an instance.
     */
    internal fun getViewModel(): MainMenuViewModel {
        return mainMenuViewModel
    }

    /**
     * Set in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController

    /**
     * Null between onStop and the next onResume and after onDestroyView, so any reader must handle
     * null. At most one instance is held, because each replacement releases the old one first.
     */
    internal var soundPlayer: SoundPlayer? = null

    /**
     * Only the sound button's end callback forwards to callback.onEnd, so the caller's action runs
     * once, when that button's hide animation ends, whatever the other three are doing.
     */
    fun hideTopPanel(callback: AnimationCallbacks?) {
        // isClickable is dropped at once so taps during the animation are ignored; isEnabled and
        // visibility change only when each animation ends.
        binding!!.buttonExit.let { button ->
            button.isClickable = false
            animateView(button, R.anim.top_panel_button_1_hide_animation, AnimationCallbacks {
                button.isEnabled = false
                button.visibility = View.INVISIBLE
            })
        }
        binding!!.buttonRate.let { button ->
            button.isClickable = false
            animateView(button, R.anim.top_panel_button_2_hide_animation, AnimationCallbacks {
                button.isEnabled = false
                button.visibility = View.INVISIBLE
            })
        }
        binding!!.buttonSound.let { button ->
            button.isClickable = false
            animateView(button, R.anim.top_panel_button_3_hide_animation, AnimationCallbacks {
                button.isEnabled = false
                button.visibility = View.INVISIBLE
                // The only place the caller's callback is reached; a null callback or a null onEnd
                // just skips it.
                callback?.onEnd?.invoke(it)
            })
        }
        binding!!.buttonNoAds.let { button ->
            button.isClickable = false
            animateView(button, R.anim.top_panel_button_4_hide_animation, AnimationCallbacks {
                button.isEnabled = false
                button.visibility = View.INVISIBLE
            })
        }
        val topPanelLayout = binding!!.layoutTopPanel
        // The panel layout gets no listener, so nothing waits on its animation.
        animateView(topPanelLayout, R.anim.top_panel_hide, null)
    }

    /**
     * Loads the animation with the activity as context, so requireActivity throws if the fragment
     * is detached. A listener is attached only when callback is non-null, and startAnimation
     * replaces any animation already set on the view.
     */
    fun animateView(
        view: ViewGroup,
        animationId: Int,
        callback: AnimationCallbacks?
    ) {
        val uiTransition = AnimationUtils.loadAnimation(requireActivity(), animationId)

        if (callback != null)
            uiTransition.setAnimationListener(callback)

        view.startAnimation(uiTransition)
    }

    /**
     * Replaces any click listener the view already has.
     */
    fun setOnClickAction(
        view: ViewGroup,
        action: () -> Unit,
    ) {
        // Every click is wrapped in OnClickAction, which receives this fragment, the view and the
        // action.
        view.setOnClickListener(OnClickAction(this, view, action))
    }

    override fun onCreateView(
        inflater : LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ActivityMainMenuBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be collected; the player is released as
        // well, since the next onViewCreated creates its own.
        binding = null
        soundPlayer?.release()
        soundPlayer = null
    }

    override fun onResume() {
        super.onResume()

        // Releasing before replacing keeps one player alive. On a first display the player made in
        // onViewCreated is released and recreated here; after a stop, onStop has already nulled it
        // and this only creates one.
        soundPlayer?.release()
        soundPlayer = SoundPlayer(
                intArrayOf(R.raw.button_click_sound), requireActivity()
        )

        // Restores the buttons that hideTopPanel left disabled and invisible when the menu last
        // opened another screen, and plays their show animations again.
        binding!!.buttonExit.let { exitButton ->
            exitButton.isEnabled = true
            exitButton.visibility = View.VISIBLE
            animateView(
                    exitButton,
                    R.anim.top_panel_button_1_show_animation,
                    null
            )
        }
        binding!!.buttonRate.let { rateButton ->
            rateButton.isEnabled = true
            rateButton.visibility = View.VISIBLE
            animateView(
                    rateButton,
                    R.anim.top_panel_button_2_show_animation,
                    null
            )
        }
        binding!!.buttonSound.let { soundButton ->
            soundButton.isEnabled = true
            soundButton.visibility = View.VISIBLE
            animateView(
                    soundButton,
                    R.anim.top_panel_button_3_show_animation,
                    null
            )
        }
        binding!!.buttonNoAds.let { noAdsButton ->
            noAdsButton.isEnabled = true
            noAdsButton.visibility = View.VISIBLE
            animateView(
                    noAdsButton,
                    R.anim.top_panel_button_4_show_animation,
                    null
            )
        }

        // Reads the current state once; the collector in onViewCreated keeps the banner in step
        // afterwards. Only noAds equal to false shows the banner.
        val isBannerHidden = getViewModel().uiState.value.noAds

        if (isBannerHidden == false)
            binding!!.pictureBanner.visibility = View.VISIBLE
        else
            binding!!.pictureBanner.visibility = View.INVISIBLE
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the creation in onResume, so no player is held while the fragment is stopped.
        soundPlayer?.release()
        soundPlayer = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stored for the event handlers and for showExitDialog, which reads it through the
        // fragment instance.
        navController = view.findNavController()

        // The top panel is padded on its left, top and right by the larger of the system-bar and
        // cutout insets on each side; for example a 24 px status bar and a 32 px cutout at the top
        // give 32 px of top padding. Returning CONSUMED stops the panel's children from receiving
        // the same insets and padding themselves again.
        binding!!.let { binding ->
            ViewCompat.setOnApplyWindowInsetsListener(binding.layoutTopPanel) { v, insets ->
                val maxInsets = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                            or WindowInsetsCompat.Type.displayCutout()
                )
                v.updatePadding(
                    left = maxInsets.left,
                    top = maxInsets.top,
                    right = maxInsets.right,
                )
                WindowInsetsCompat.CONSUMED
            }
        }

        // The banner gets the same treatment on its bottom, left and right sides, keeping it clear
        // of the navigation bar and cutouts.
        binding!!.let { binding ->
            ViewCompat.setOnApplyWindowInsetsListener(binding.pictureBanner) { v, insets ->
                val maxInsets = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                            or WindowInsetsCompat.Type.displayCutout()
                )
                v.updatePadding(
                    bottom = maxInsets.bottom,
                    left = maxInsets.left,
                    right = maxInsets.right,
                )
                WindowInsetsCompat.CONSUMED
            }
        }

        // For updating UI when a value is changed
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle starts both child coroutines each time the view reaches STARTED
            // and cancels them when it drops below, so the UI is touched only while visible and
            // binding!! is read while the view exists.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Launch your coroutines with `this` as the scope
                launch {
                    // uiState exposes a value, so collecting it yields the current state first and
                    // then each change.
                    mainMenuViewModel.uiState.collect { menuUiState ->
                        when (menuUiState.soundActive) {
                            true -> binding!!.buttonSoundIcon.setImageResource(R.drawable.button_sound_on_icon)
                            false -> binding!!.buttonSoundIcon.setImageResource(R.drawable.button_sound_off_icon)
                        }
                        when (menuUiState.noAds) {
                            false -> binding!!.pictureBanner.visibility = View.VISIBLE
                            true -> binding!!.pictureBanner.visibility = View.INVISIBLE


                        }

                        // The collector restarts on every STARTED and receives the current state
                        // again. Actions 1 to 4 call resetState here; the other branches
                        // leave the state as it is.
                        when(ActionTypeMapper.ordinal(menuUiState.activeUserEvent)) {
                            // Event 1 opens the exit dialog; showExitDialog resets the state
                            // itself, so this branch needs no resetState call.
                            1 -> {
                                showExitDialog(this@MainMenuActivity)
                            }
                            2 -> {
                                // The review request runs asynchronously; the review flow is
                                // launched only if it succeeds, and a failed request is dropped.
                                // The state is reset right away without waiting for the task.
                                val manager = ReviewManagerFactory.create(requireActivity())
                                val request = manager.requestReviewFlow()
                                request.addOnCompleteListener { task ->
                                    if (task.isSuccessful) {
                                        manager.launchReviewFlow(requireActivity(), task.result)
                                    }
                                }

                                mainMenuViewModel.resetState()
                            }
                            3 -> {
                                // The action is cleared before the switch starts. The switch runs
                                // in viewModelScope, so it keeps going if the view is destroyed
                                // first.
                                mainMenuViewModel.resetState()

                                mainMenuViewModel.viewModelScope.launch {
                                    mainMenuViewModel.switchSoundState()
                                }
                            }
                            4 -> {
                                // Unlike showExitDialog, this call has no navigateIfPresent guard,
                                // and NavController.navigate throws when the current destination
                                // cannot resolve the action.
                                navController.navigate(
                                        resId = R.id.action_global_purchaseNoAdsFragment,
                                        args = null,
                                )

                                mainMenuViewModel.resetState()
                            }
                            5 -> {
                                // Events 5 to 9 differ only in the action handed to hideTopPanel;
                                // each action receives this fragment and runs from the sound
                                // button's end callback, after that button is already disabled and
                                // invisible.
                                hideTopPanel(
                                    callback = AnimationCallbacks(
                                        onEnd = OpenPaintPicturesOnPanelHidden(this@MainMenuActivity),
                                    )
                                )
                            }
                            6 -> {
                                hideTopPanel(
                                    callback = AnimationCallbacks(
                                        onEnd = OpenDrawPicturesOnPanelHidden(this@MainMenuActivity),
                                    )
                                )
                            }
                            7 -> {
                                hideTopPanel(
                                    callback = AnimationCallbacks(
                                        onEnd = OpenFireworksOnPanelHidden(this@MainMenuActivity),
                                    )
                                )
                            }
                            8 -> {
                                hideTopPanel(
                                    callback = AnimationCallbacks(
                                        onEnd = OpenLaserOnPanelHidden(this@MainMenuActivity),
                                    )
                                )
                            }
                            9 -> {
                                hideTopPanel(
                                    callback = AnimationCallbacks(
                                        onEnd = OpenPurchaseNoAdsOnPanelHidden(this@MainMenuActivity),
                                    )
                                )
                            }
                            else -> {
                                // Do nothing
                            }
                        }
                    }
                }
                launch {
                    // Checked once each time the view reaches STARTED; when it is false nothing is
                    // collected and the layout's own backgrounds stay.
                    val isFlagSet = skinsRepository.isSkinChangedInCurrentSession()
                    if (isFlagSet) {
                        // Each emitted skin builds a fresh theme: newTheme starts empty, and
                        // applyStyle with force true lets the skin style override any attribute
                        // already set.
                        skinsRepository.selectedSkinFlow().collect { selectedSkin ->
                            val skinTheme = resources.newTheme()
                            skinTheme.applyStyle(selectedSkin.themeId, true)

                            // Change main menu background with skin selected
                            var skinBackground = TypedValue()
                            // resolveRefs is true so references are followed and resourceId names
                            // the drawable the skin finally points at.
                            skinTheme.resolveAttribute(
                                R.attr.mainMenuBackgroundDrawable, skinBackground, true
                            )
                            binding!!.mainBackground.setImageResource(skinBackground.resourceId)

                            // Change background of top menu with skin selected
                            val topMenuBackground = ResourcesCompat.getDrawable(
                                resources, R.drawable.top_panel_background, skinTheme
                            )
                            // topMenuBackground was loaded with skinTheme, so theme attributes
                            // used inside that drawable resolve against the skin instead of the
                            // activity theme.
                            binding!!.topPanelBackground.setImageDrawable(topMenuBackground)

                            // Change background of all top menu buttons
                            var buttonBackground = ResourcesCompat.getDrawable(
                                resources, R.drawable.top_panel_button_frame, skinTheme
                            )
                            binding!!.buttonExit.background = buttonBackground
                            binding!!.buttonRate.background = buttonBackground
                            binding!!.buttonSound.background = buttonBackground
                            binding!!.buttonNoAds.background = buttonBackground
                        }
                    }
                }
            }
        }

        // Runs once per created view: enables the top buttons, plays the first show animations,
        // creates the sound player and wires back handling and click handlers. onResume, which
        // follows, restarts the button animations.
        binding!!.let { binding ->
            binding.buttonExit.let { exitButton ->
                exitButton.isClickable = true
                animateView(
                    exitButton,
                    R.anim.top_panel_button_1_show_animation,
                    null
                )
            }

            binding.buttonRate.let { rateButton ->
                rateButton.isClickable = true
                animateView(
                    rateButton,
                    R.anim.top_panel_button_2_show_animation,
                    null
                )
            }

            binding.buttonSound.let { soundButton ->
                soundButton.isClickable = true
                animateView(
                    soundButton,
                    R.anim.top_panel_button_3_show_animation,
                    null
                )
            }

            binding.buttonNoAds.let { noAdsButton ->
                noAdsButton.isClickable = true
                animateView(
                    noAdsButton,
                    R.anim.top_panel_button_4_show_animation,
                    null
                )
            }

            val topPanelLayout = binding.layoutTopPanel
            // The only place the panel layout itself is animated in; onResume animates just the
            // buttons.
            animateView(topPanelLayout, R.anim.top_panel_show, null)

            // Sound play initializing in the start
            soundPlayer = SoundPlayer(
                intArrayOf(R.raw.button_click_sound), requireActivity()
            )

            // Back click handling
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    // The callback is registered with viewLifecycleOwner and starts enabled, so
                    // while this view exists a back press shows the exit dialog and the default
                    // back action does not run.
                    override fun handleOnBackPressed() {
                        showExitDialog(this@MainMenuActivity)
                    }
                }
            )

            // Codes sent by the clicks: exit 2, rate 3, sound 4, no-ads 5, paint 6, draw 7,
            // fireworks 8, laser 9, banner 10. The collector's when matches
            // ActionTypeMapper.ordinal of activeUserEvent, not these codes directly.
            setOnClickAction(binding.buttonExit,
                action = {
                    getViewModel().triggerEffect(2)
                })

            setOnClickAction(binding.buttonRate,
                action = {
                    getViewModel().triggerEffect(3)
                })

            setOnClickAction(binding.buttonSound,
                action = {
                    getViewModel().triggerEffect(4)
                })

            setOnClickAction(binding.buttonNoAds,
                action = {
                    getViewModel().triggerEffect(5)
                })

            setOnClickAction(binding.buttonDraw,
                action = {
                    getViewModel().triggerEffect(7)
                })

            setOnClickAction(binding.buttonPaint,
                action = {
                    getViewModel().triggerEffect(6)
                })

            setOnClickAction(binding.buttonFirework,
                action = {
                    getViewModel().triggerEffect(8)
                })

            setOnClickAction(binding.buttonLaser,
                action = {
                    getViewModel().triggerEffect(9)
                })

            setOnClickAction(binding.pictureBanner,
                action = {
                    getViewModel().triggerEffect(10)
                })

            (binding.cat1.drawable as Animatable).start()
            (binding.cat2.drawable as Animatable).start()
            (binding.cat3.drawable as Animatable).start()
            (binding.cat4.drawable as Animatable).start()
        }
    }

    companion object {
        // Navigates only when the current destination knows the action
        fun navigateIfPresent(
            navController: NavController,
            directions: NavDirections
        ) {
            // getAction checks the current destination and then its parent graphs; a null current
            // destination or an unknown action makes the call do nothing instead of letting
            // navigate throw. For example, if a destination that lacks the exit action is current,
            // a second back press is ignored.
            val action =
                    navController.currentDestination?.getAction(directions.actionId)
            if (action != null) {
                navController.navigate(directions)
            }
        }

        /**
         * The state is reset whether or not navigation happened, so the pending exit event is
         * cleared even when the dialog could not be opened.
         */
        fun showExitDialog(activity : MainMenuActivity) {
            val exitAction =
                ActionOnlyNavDirections(R.id.action_mainMenuActivity_to_exitApplicationDialog)
            navigateIfPresent(
                activity.navController,
                exitAction,
            )
            activity.getViewModel().resetState()
        }
    }
}
