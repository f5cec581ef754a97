/*
 * Shows picture categories as nested lists under a top panel of four buttons, restyled from the
 * selected skin. The view model's UI state is collected while the view is STARTED: new pictures
 * are appended to each category's adapter, one picture preview is refreshed when flagged, and
 * activeUserEvent picks a button or panel animation whose listener runs the matching action
 * object. A second collector re-themes the views whenever the skin changes. binding exists only
 * between onCreateView and onDestroyView, and every binding!! here assumes that window; the sound
 * player is created in onViewCreated and onResume and released in onStop and onDestroyView.
 */
package com.example.painting.activities.complexpictureselectionmenu

import ads.AdsPlugin
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.annotation.AnimRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import animationcallbacks.AnimationCallbacks
import animationcallbacks.SoundPlayer
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.TopPanelInsetsListener
import com.example.painting.activities.MainViewModel
import databinding.ActivityComplexPictureSelectionMenuBinding
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import picturemenu.ActionType
import app.picturemenu.InjectableFragment
import app.picturemenu.OpenDrawModeAction
import app.picturemenu.OpenGalleryWithAdAction
import app.picturemenu.OpenPaintModeAction
import app.picturemenu.OpenPurchaseNoAdsAction
import app.picturemenu.PictureCategoryAdapter
import app.picturemenu.PictureRecyclerAdapter
import app.picturemenu.PopBackStackWithAdAction
import app.picturemenu.SwitchSoundAction
import app.painting.repository.SkinsRepository
import java.security.InvalidParameterException
import app.picturemenu.PicturesCategoryRecyclerItemUIState as PictureCategoryRecyclerItemUIState

class ComplexPictureSelectionMenuActivity : InjectableFragment(R.layout.activity_complex_picture_selection_menu) {

    /**
     * Activity-scoped view model kept as a Lazy handle rather than a delegated property, so
     * callers must read .value to reach it.
     */
    val mainViewModel: Lazy<MainViewModel> = activityViewModels()

    /**
     * lateinit: reading it before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adsPlugin: AdsPlugin

    companion object {
        /**
         * Plays the click animation on the back button and hands PopBackStackWithAdAction to its
         * listener. The back button, the system back callback and the PopBackStack event all end
         * here, and binding must be non-null when it is called.
         */
        fun ComplexPictureSelectionMenuActivity.animateBackAndFinish() {
            val buttonClickAnimation = AnimationUtils.loadAnimation(
                this.requireActivity(),
                R.anim.mainmenu_button_click_animation
            )
            buttonClickAnimation.setAnimationListener(AnimationCallbacks(PopBackStackWithAdAction(this)))
            binding!!.buttonBack.startAnimation(buttonClickAnimation)
        }
    }

    /**
     * Public and exposed as a plain field so ScrollBackgroundListener can reach the views; set to
     * null in onDestroyView, so anything holding this fragment must not touch it after that.
     */
    @JvmField
    var binding: ActivityComplexPictureSelectionMenuBinding? = null

    /**
     * Must be assigned before onViewCreated's collectors start, because the skin collector reads
     * it as soon as the view reaches STARTED.
     */
    lateinit var skinsRepository: SkinsRepository

    /**
     * Null whenever the fragment is stopped or its view is destroyed; recreated in onViewCreated
     * and in onResume.
     */
    private var soundPlayer: SoundPlayer? = null

    /**
     * Scoped to this fragment, so its state and viewModelScope outlive view recreation but not the
     * fragment itself.
     */
    val pictureViewModel: ComplexPictureSelectionMenuViewModel by viewModels()

    /**
     * Plays only when sound is enabled in the current UI state, and does nothing while soundPlayer
     * is null.
     */
    fun playButtonClickSound() {
        if (pictureViewModel.uiStateFlow.value.isSoundActive) {
            soundPlayer?.play(R.raw.button_click_sound, 0)
        }
    }

    /**
     * Built in onViewCreated before the collectors launch; both collectors index its categories
     * list by the same positions as groupsOfAvailablePictures.
     */
    private lateinit var categoriesAdapter: PictureCategoryAdapter

    /**
     * Decoded saved previews by picture id; its contents are managed by the picture adapters, not
     * here.
     */
    private val savedPreviewBitmaps = mutableMapOf<Int, Bitmap>()

    /**
     * Stays white until the skin collector resolves the theme's text color; adapters read it
     * through a lambda, so a later change shows only after a notify.
     */
    private var textColor: Int = Color.WHITE

    /**
     * Loads the animation against the host activity and attaches the listener only when one is
     * given, so passing null runs the animation with no end action.
     */
    private fun ViewGroup.startPanelAnimation(
        @AnimRes id: Int,
        animationCallbacks: AnimationCallbacks? = null
    ) {
        val animation = AnimationUtils.loadAnimation(requireActivity(), id)
        animationCallbacks?.let { animation.setAnimationListener(it) }
        startAnimation(animation)
    }

    /**
     * Each button gets its own hide animation, and each end callback disables and hides that
     * button so it cannot be tapped during the transition; onResume makes all four visible and
     * enabled again.
     */
    fun hideTopPanel(animationCallbacks: AnimationCallbacks? = null) {
        binding!!.buttonBack.startPanelAnimation(
            R.anim.top_panel_button_1_hide_animation,
            AnimationCallbacks {
                binding!!.buttonBack.apply {
                    isEnabled = false
                    visibility = View.INVISIBLE
                }
            }
        )
        binding!!.buttonGallery.startPanelAnimation(
            R.anim.top_panel_button_2_hide_animation,
            AnimationCallbacks {
                binding!!.buttonGallery.apply {
                    isEnabled = false
                    visibility = View.INVISIBLE
                }
            }
        )
        binding!!.buttonSound.startPanelAnimation(
            R.anim.top_panel_button_3_hide_animation,
            AnimationCallbacks {
                binding!!.buttonSound.apply {
                    isEnabled = false
                    visibility = View.INVISIBLE
                }
                // The caller's end callback is tied to the third button's animation only. It does
                // not wait for the other buttons or the panel itself.
                animationCallbacks?.onEnd?.invoke(it)
            }
        )
        binding!!.buttonNoAds.startPanelAnimation(
            R.anim.top_panel_button_4_hide_animation,
            AnimationCallbacks {
                binding!!.buttonNoAds.apply {
                    isEnabled = false
                    visibility = View.INVISIBLE
                }
            }
        )
        // The panel itself has no end callback, so nothing here changes its visibility once it has
        // hidden.
        binding!!.layoutTopPanel.startPanelAnimation(R.anim.top_panel_hide)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ActivityComplexPictureSelectionMenuBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy be collected; the collectors run in the
        // view's lifecycle scope and have stopped by this point.
        binding = null
        soundPlayer?.release()
        soundPlayer = null
    }

    override fun onResume() {
        super.onResume()
        // After onStop the player is already null, so this release matters only when a player from
        // onViewCreated or an earlier resume is still held; it prevents two players existing at
        // once.
        soundPlayer?.release()
        soundPlayer = SoundPlayer(intArrayOf(R.raw.button_click_sound), requireActivity())
        // Undoes the disabled and invisible state left by hideTopPanel when returning from another
        // screen. The panel's own show animation is not replayed here; on first display these
        // button animations also start right after the ones in onViewCreated.
        binding!!.buttonBack.apply {
            isEnabled = true
            visibility = View.VISIBLE
        }
        binding!!.buttonBack.startPanelAnimation(R.anim.top_panel_button_1_show_animation)
        binding!!.buttonGallery.apply {
            isEnabled = true
            visibility = View.VISIBLE
        }
        binding!!.buttonGallery.startPanelAnimation(R.anim.top_panel_button_2_show_animation)
        binding!!.buttonSound.apply {
            isEnabled = true
            visibility = View.VISIBLE
        }
        binding!!.buttonSound.startPanelAnimation(R.anim.top_panel_button_3_show_animation)
        binding!!.buttonNoAds.apply {
            isEnabled = true
            visibility = View.VISIBLE
        }
        binding!!.buttonNoAds.startPanelAnimation(R.anim.top_panel_button_4_show_animation)
    }

    /**
     * Sound is released while not visible; playButtonClickSound is then a no-op because soundPlayer
     * is null.
     */
    override fun onStop() {
        super.onStop()
        soundPlayer?.release()
        soundPlayer = null
    }

    /**
     * Set at the start of onViewCreated; only the NavigateToPurchaseNoAds event uses it here.
     */
    lateinit var navController: NavController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = view.findNavController()

        ViewCompat.setOnApplyWindowInsetsListener(
            binding!!.layoutTopPanel,
            TopPanelInsetsListener()
        )

        // The refresh runs in viewModelScope rather than the view's scope, so it is not cancelled
        // if the view is destroyed before it finishes.
        if (pictureViewModel.uiStateFlow.value.lastSelectedPicture != null) {
            pictureViewModel.viewModelScope.launch {
                pictureViewModel.updatePreviouslySelectedPicture()
            }
        }

        binding!!.picturesCategoriesRecyclerView.layoutManager = LinearLayoutManager(context)

        // Eight fixed categories, 0..7; the else branch cannot be reached from this range. Only
        // category 0 gets showNewIcon. Picture lists start empty and are filled from the state
        // collector.
        categoriesAdapter = PictureCategoryAdapter(
            context = requireActivity(),
            categories = (0..7).mapTo(ArrayList()) { index ->
                val pictureCategoryTitle = getString(
                    when (index) {
                        0 -> R.string.complex_picture_selection_menu_cute_category_title
                        1 -> R.string.complex_picture_selection_menu_halloween_category_title
                        2 -> R.string.complex_picture_selection_menu_underwater_category_title
                        3 -> R.string.complex_picture_selection_menu_animals_category_title
                        4 -> R.string.complex_picture_selection_menu_dragons_category_title
                        5 -> R.string.complex_picture_selection_menu_cars_category_title
                        6 -> R.string.complex_picture_selection_menu_princesses_category_title
                        7 -> R.string.complex_picture_selection_menu_robots_category_title
                        else -> throw InvalidParameterException()
                    }
                )
                // Every category gets its own picture adapter that starts empty; all of them share
                // one bitmap map through the lambda, and a picture tap plays the click sound.
                // isPremiumUser reads the live state on every call, while the video-ad and
                // other-games hooks are fixed to false and a no-op.
                PictureCategoryRecyclerItemUIState(
                    categoryName = pictureCategoryTitle,
                    showNewIcon = index == 0,
                    adapter = PictureRecyclerAdapter(
                        pictures = arrayListOf(),
                        onPictureClick = ::playButtonClickSound,
                        bitmapCache = { savedPreviewBitmaps }
                    )
                )
            },
            isPremiumUser = { pictureViewModel.uiStateFlow.value.isNoAds },
            isVideoAdReady = { false },
            showPlayOtherGamesVideo = { _, _ -> },
            textColor = { textColor }
        )

        binding!!.picturesCategoriesRecyclerView.adapter = categoriesAdapter

        // Posted, so the listener is attached from the main thread's queue after onViewCreated
        // returns rather than during setup.
        binding!!.root.post {
            binding!!.picturesCategoriesRecyclerView.addOnScrollListener(
                ScrollBackgroundListener(this)
            )
        }

        // The collectors are cancelled when the view stops and launched again when it starts. Each
        // one runs in its own child launch because collect suspends until cancelled and would
        // block anything after it.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    pictureViewModel.uiStateFlow.collect { uiState ->

                        if (uiState.isSoundActive) {
                            binding!!.buttonSoundIcon.setImageResource(R.drawable.button_sound_on_icon)
                        } else {
                            binding!!.buttonSoundIcon.setImageResource(R.drawable.button_sound_off_icon)
                        }

                        // Only ever appends. With 3 pictures in the adapter and 5 in the state,
                        // newItemsCount is 2 and positionStart is 3, so sublist [3, 5) is added
                        // and notifyItemRangeInserted(3, 2) is sent. A shorter or reordered list
                        // in the state is not reflected, and more than eight groups would index
                        // past categories.
                        uiState.groupsOfAvailablePictures.forEachIndexed { pictureGroupIndex, imageCategoryUiState ->
                            if (imageCategoryUiState.availablePictures.size > categoriesAdapter.categories[pictureGroupIndex].adapter.pictures.size) {
                                val newItemsCount =
                                    imageCategoryUiState.availablePictures.size - categoriesAdapter.categories[pictureGroupIndex].adapter.pictures.size
                                val positionStart =
                                    categoriesAdapter.categories[pictureGroupIndex].adapter.pictures.size
                                val newItems =
                                    imageCategoryUiState.availablePictures.subList(
                                        positionStart,
                                        imageCategoryUiState.availablePictures.size
                                    )
                                categoriesAdapter.categories[pictureGroupIndex].adapter.pictures.addAll(
                                    newItems
                                )

                                categoriesAdapter.categories[pictureGroupIndex].adapter.notifyItemRangeInserted(
                                    positionStart,
                                    newItemsCount
                                )
                            }
                        }

                        // Events that start an animation leave the event for the action run by
                        // that animation's listener. Only NavigateToPurchaseNoAds and the paint or
                        // draw events without a selected picture clear it here.
                        when (uiState.activeUserEvent) {
                            ActionType.PopBackStack -> animateBackAndFinish()
                            ActionType.OpenPaintMode -> {
                                // Without a selected picture there is nothing to open, so the
                                // event is cleared and the panel stays visible.
                                val pictureId =
                                    uiState.lastSelectedPicture?.pictureId
                                if (pictureId != null) {
                                    // The action is tied to the end of the sound button's hide
                                    // animation, per hideTopPanel, so navigation starts while the
                                    // other hide animations may still be running.
                                    hideTopPanel(
                                        AnimationCallbacks(
                                            OpenPaintModeAction(this@ComplexPictureSelectionMenuActivity, pictureId)
                                        )
                                    )
                                } else {
                                    pictureViewModel.clearUserEvent()
                                }
                            }
                            ActionType.OpenDrawMode -> {
                                // Same as the paint branch, but opens draw mode for the selected
                                // picture.
                                val pictureId =
                                    uiState.lastSelectedPicture?.pictureId
                                if (pictureId != null) {
                                    hideTopPanel(
                                        AnimationCallbacks(
                                            OpenDrawModeAction(this@ComplexPictureSelectionMenuActivity, pictureId)
                                        )
                                    )
                                } else {
                                    pictureViewModel.clearUserEvent()
                                }
                            }
                            ActionType.NavigateToPurchaseNoAds -> {
                                // Navigates first and then clears the event, so the next state
                                // emission does not navigate a second time.
                                navController.navigate(R.id.action_global_purchaseNoAdsFragment, null)
                                pictureViewModel.clearUserEvent()
                            }
                            ActionType.OpenGalleryWithAd -> {
                                // The action is handed to the animation listener instead of being
                                // run here, so it fires from the click animation on the gallery
                                // button.
                                val buttonClickAnimation = AnimationUtils.loadAnimation(
                                    requireActivity(),
                                    R.anim.mainmenu_button_click_animation
                                )
                                buttonClickAnimation.setAnimationListener(
                                    AnimationCallbacks(
                                        OpenGalleryWithAdAction(this@ComplexPictureSelectionMenuActivity)
                                    )
                                )
                                binding!!.buttonGallery.startAnimation(buttonClickAnimation)
                            }
                            ActionType.SwitchSound -> {
                                // Same click-animation pattern on the sound button; the sound icon
                                // itself changes only from isSoundActive at the top of this
                                // collector.
                                val buttonClickAnimation = AnimationUtils.loadAnimation(
                                    requireActivity(),
                                    R.anim.mainmenu_button_click_animation
                                )
                                buttonClickAnimation.setAnimationListener(
                                    AnimationCallbacks(
                                        SwitchSoundAction(this@ComplexPictureSelectionMenuActivity)
                                    )
                                )
                                binding!!.buttonSound.startAnimation(buttonClickAnimation)
                            }
                            ActionType.OpenPurchaseNoAds -> {
                                val buttonClickAnimation = AnimationUtils.loadAnimation(
                                    requireActivity(),
                                    R.anim.mainmenu_button_click_animation
                                )
                                buttonClickAnimation.setAnimationListener(
                                    AnimationCallbacks(
                                        OpenPurchaseNoAdsAction(this@ComplexPictureSelectionMenuActivity)
                                    )
                                )
                                binding!!.buttonNoAds.startAnimation(buttonClickAnimation)
                            }
                            else -> {}
                        }

                        // Runs after the append loop in the same emission, so the target position
                        // already exists whenever the state holds it. When the flag is set,
                        // lastSelectedPicture must be non-null. Example: category 2, index 4
                        // copies groups[2].availablePictures[4] into
                        // categories[2].adapter.pictures[4] and notifies item 4.
                        if (uiState.isPreviouslySelectedPicturePreviewUpdateRequired) {

                            val lastSelectedPictureCategoryIndexInList =
                                uiState.lastSelectedPicture!!.pictureCategoryIndexInList

                            categoriesAdapter.categories[lastSelectedPictureCategoryIndexInList].adapter.pictures[uiState.lastSelectedPicture!!.pictureIndexInList] =
                                uiState.groupsOfAvailablePictures[lastSelectedPictureCategoryIndexInList].availablePictures[uiState.lastSelectedPicture!!.pictureIndexInList]

                            categoriesAdapter.categories[lastSelectedPictureCategoryIndexInList].adapter.notifyItemChanged(
                                uiState.lastSelectedPicture!!.pictureIndexInList
                            )

                            // Resetting the flag emits a new state; this collector sees that
                            // emission with the flag false, so the same preview is not replaced
                            // again.
                            pictureViewModel.uiState.update { uiStateToUpdate ->
                                uiStateToUpdate.copy(
                                    isPreviouslySelectedPicturePreviewUpdateRequired = false
                                )
                            }
                        }
                    }
                }

                launch {
                    // A fresh Theme is built from the skin's style with force set to true, and the
                    // drawables are loaded against it, so theme attributes inside them resolve to
                    // that skin rather than to the activity theme.
                    skinsRepository.selectedSkinFlow().collect { skin ->
                        val newTheme = resources.newTheme()
                        newTheme.applyStyle(skin.themeId, true)
                        val outTypedValue = TypedValue()
                        newTheme.resolveAttribute(
                            R.attr.blurredBackgroundDrawable,
                            outTypedValue,
                            true
                        )
                        binding!!.mainBackground.setImageResource(outTypedValue.resourceId)
                        binding!!.layoutTopPanel.background = ResourcesCompat.getDrawable(
                            resources, R.drawable.top_panel_background_in_game_mode, newTheme
                        )
                        ResourcesCompat.getDrawable(
                            resources, R.drawable.top_panel_button_frame, newTheme
                        ).let {
                            binding!!.buttonBack.background = it
                            binding!!.buttonGallery.background = it
                            binding!!.buttonSound.background = it
                            binding!!.buttonNoAds.background = it
                        }
                        binding!!.picturesCategoriesRecyclerViewBackground.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                resources, R.drawable.pictures_scroll_background, newTheme
                            )
                        )
                        // outTypedValue is reused; with references resolved, data holds the final
                        // color int. notifyDataSetChanged makes the category rows read the new
                        // textColor through their lambda.
                        newTheme.resolveAttribute(
                            R.attr.pictureSelectionMenuTextColor,
                            outTypedValue,
                            true
                        )
                        textColor = outTypedValue.data
                        categoriesAdapter.notifyDataSetChanged()
                    }
                }
            }
        }

        // On first display onResume releases this player and creates another straight away.
        soundPlayer = SoundPlayer(intArrayOf(R.raw.button_click_sound), requireActivity())

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed; while
        // it is registered, system back runs the same animated exit as the back button.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {

                override fun handleOnBackPressed() {
                    animateBackAndFinish()
                }
            }
        )

        binding!!.buttonBack.startPanelAnimation(R.anim.top_panel_button_1_show_animation)
        binding!!.buttonGallery.startPanelAnimation(R.anim.top_panel_button_2_show_animation)
        binding!!.buttonSound.startPanelAnimation(R.anim.top_panel_button_3_show_animation)
        binding!!.buttonNoAds.startPanelAnimation(R.anim.top_panel_button_4_show_animation)
        // The panel's show animation is started only here, not in onResume.
        binding!!.layoutTopPanel.startPanelAnimation(R.anim.top_panel_show)

        binding!!.buttonBack.setOnClickListener {
            animateBackAndFinish()
        }

        // These three clicks only call the view model; unlike the back button, none of them starts
        // an animation itself.
        binding!!.buttonGallery.setOnClickListener {
            pictureViewModel.openGalleryWithAd()
        }

        binding!!.buttonSound.setOnClickListener {
            pictureViewModel.toggleIsSoundActive()
        }

        binding!!.buttonNoAds.setOnClickListener {
            pictureViewModel.openPurchaseNoAds()
        }
    }
}
