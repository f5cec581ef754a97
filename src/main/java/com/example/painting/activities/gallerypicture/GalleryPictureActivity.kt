/*
 * Shows one saved gallery picture under a top panel of back, delete and share buttons, with panel
 * show and hide animations and button sounds. onCreateView builds the binding by hand from view
 * lookups, and onViewCreated wires insets, system back, click listeners and two coroutines that
 * run while the view is started. One coroutine collects the fragment view model's uiState: it
 * decodes the picture file when its path changes, and it turns the active user event into a button
 * animation whose callbacks carry the back, delete or share action. The other coroutine re-themes
 * backgrounds from the selected skin, but only when the skin changed this session. The sound
 * player is created on view creation and on resume, and released on stop and when the view is
 * destroyed.
 */
package com.example.painting.activities.gallerypicture

import ads.AdsPlugin
import analytics.EventTracker
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.navigation.NavController
import animationcallbacks.AnimationCallbacks
import animationcallbacks.SoundPlayer
import app.picturemenu.FieldClickListener
import app.picturemenu.MenuActionClickListener
import app.picturemenu.MenuClickListener
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.MainViewModel
import databinding.ActivityGalleryPictureBinding
import app.gallery.actions.BackAnimationListenerAction
import gallery.BaseFragment
import app.gallery.actions.DeleteAnimationListenerAction
import gallery.HideFirstButtonListenerAction
import gallery.HideSecondButtonListenerAction
import gallery.HideThirdButtonListenerAction
import app.gallery.actions.ShareImageAction
import kotlinx.coroutines.launch
import app.editor.state.GalleryPicture
import androidx.navigation.Navigation
import app.painting.repository.SkinsRepository
import app.painting.repository.UserSaveRepository

class GalleryPictureActivity : BaseFragment(R.layout.activity_gallery_picture) {
    /**
     * Scoped to the host activity, so every fragment of that activity gets the same instance; it
     * is held as the Lazy itself rather than delegated with by, so readers must go through value.
     */
    val mainViewModel: Lazy<MainViewModel> = activityViewModels()
    /**
     * Scoped to this fragment; its uiState drives both the picture and the button events collected
     * in onViewCreated.
     */
    private val galleryPictureViewModel: GalleryPictureViewModel by viewModels()

    /**
     * JvmField exposes this as a plain public field. It is nullable because onStop and
     * onDestroyView release and clear it, and setupSoundPlayer builds it again.
     */
    @JvmField
    var soundPlayer : SoundPlayer? = null
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! in this class relies
     * on the view being alive at that moment.
     */
    private var binding : ActivityGalleryPictureBinding? = null
    lateinit var navController : NavController
    /**
     * None of these four lateinit fields is assigned in this class; reading skinsRepository in
     * onViewCreated or analyticsPlugin on a share before they are set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adsPlugin : AdsPlugin
    lateinit var analyticsPlugin: EventTracker
    lateinit var userSaveRepository: UserSaveRepository
    lateinit var skinsRepository: SkinsRepository

    /**
     * Path of the file currently decoded into the ImageView, so repeated state emissions with the
     * same path skip decoding the file again.
     */
    private var lastPicturePath : String? = null

    /**
     * Gives outside code access to the fragment-scoped view model, which is otherwise private.
     */
    fun getViewModel(): GalleryPictureViewModel = galleryPictureViewModel

    /**
     * Called from both onViewCreated and onResume, so any existing player is released first rather
     * than dropped while still holding its sounds; the two raw resources are passed in this order.
     */
    private fun setupSoundPlayer() {
        soundPlayer?.release()
        soundPlayer = SoundPlayer(intArrayOf(
            R.raw.button_click_sound,
            R.raw.delete_picture_button_click_sound
        ),
            requireActivity()
        )
    }

    /**
     * Loads the animation with the host activity as context and attaches the listener only when
     * one is given; a new startAnimation on the view replaces whatever animation it was running.
     */
    private fun startPanelAnimation(view : ViewGroup,
                                    animRes : Int,
                                    listener : AnimationCallbacks?
    ) {
        val animation = AnimationUtils.loadAnimation(requireActivity(), animRes)
        listener?.let {
            animation.setAnimationListener(it)
        }
        view.startAnimation(animation)
    }

    /**
     * Each button has its own show resource, so the three can be timed apart, and the panel
     * container animates as well; no listener is attached because nothing follows the show.
     */
    private fun showTopPanel() {
        startPanelAnimation(
            binding!!.buttonBack,
            R.anim.top_panel_button_1_show_animation,
            null
        )
        startPanelAnimation(
            binding!!.buttonDelete,
            R.anim.top_panel_button_2_show_animation,
            null
        )
        startPanelAnimation(
            binding!!.buttonShare,
            R.anim.top_panel_button_3_show_animation,
            null
        )
        startPanelAnimation(
            binding!!.layoutTopPanel,
            R.anim.top_panel_show,
            null
        )
    }

    /**
     * These helpers take the fragment as a parameter and, being inside the class, can reach its
     * private binding and startPanelAnimation.
     */
    companion object {
        /**
         * Each button's hide animation carries a listener action built around that button, and
         * only the share button's action also receives the caller's listener. That makes the share
         * button the single path back to the caller, while the panel's own hide has no listener.
         */
        fun hideTopPanel(
            activity: GalleryPictureActivity,
            listener : AnimationCallbacks?
        ) {

            activity.startPanelAnimation(
                activity.binding!!.buttonBack,
                R.anim.top_panel_button_1_hide_animation,
                AnimationCallbacks(HideFirstButtonListenerAction(activity.binding!!.buttonBack))
            )
            activity.startPanelAnimation(
                activity.binding!!.buttonDelete,
                R.anim.top_panel_button_2_hide_animation,
                AnimationCallbacks(HideSecondButtonListenerAction(activity.binding!!.buttonDelete))
            )
            activity.startPanelAnimation(
                activity.binding!!.buttonShare,
                R.anim.top_panel_button_3_hide_animation,
                AnimationCallbacks(HideThirdButtonListenerAction(activity.binding!!.buttonShare, listener))
            )
            activity.startPanelAnimation(
                activity.binding!!.layoutTopPanel,
                R.anim.top_panel_hide,
                null
            )
        }

        /**
         * Used both for the CLOSE_SCREEN event and for system back, so both paths run the same
         * back-button click animation with a BackAnimationListenerAction holding the fragment.
         */
        fun playClickAnimation(
            activity: GalleryPictureActivity
        ) {
            val animation = AnimationUtils.loadAnimation(
                activity.requireActivity(),
                R.anim.mainmenu_button_click_animation
            )
            animation.setAnimationListener(
                AnimationCallbacks(
                    BackAnimationListenerAction(activity)
                )
            )
            activity.binding!!.buttonBack.startAnimation(animation)
        }
    }

    /**
     * The root must be a ConstraintLayout or the cast throws, and a missing child throws a
     * NullPointerException naming the resource. The views are passed to the binding constructor in
     * the order its parameters expect.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.activity_gallery_picture, container, false)
        val constraintLayout = view as ConstraintLayout
        val buttonBack = view.findViewById<FrameLayout>(R.id.button_back)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.button_back))
        val buttonDelete = view.findViewById<FrameLayout>(R.id.button_delete)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.button_delete))
        val buttonShare = view.findViewById<FrameLayout>(R.id.button_share)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.button_share))
        val galleryPicture = view.findViewById<ImageView>(R.id.gallery_picture)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.gallery_picture))
        val galleryPictureBackground = view.findViewById<FrameLayout>(R.id.gallery_picture_background)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.gallery_picture_background))
        val galleryPictureCard = view.findViewById<CardView>(R.id.gallery_picture_card)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.gallery_picture_card))
        val layoutTopPanel = view.findViewById<ConstraintLayout>(R.id.layout_top_panel)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.layout_top_panel))
        val mainBackground = view.findViewById<ImageView>(R.id.main_background)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.main_background))
        binding = ActivityGalleryPictureBinding(
            constraintLayout,
            buttonBack,
            buttonDelete,
            buttonShare,
            galleryPicture,
            galleryPictureBackground,
            galleryPictureCard,
            layoutTopPanel,
            mainBackground
        )

        return constraintLayout
    }


    /**
     * The sound player may already have been released in onStop; the null check makes this second
     * release a no-op.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        soundPlayer?.release()
        soundPlayer = null
        // The next view starts with its card hidden, so it decodes the picture again.
        lastPicturePath = null
    }

    /**
     * Runs on every return to the foreground, after onStop has cleared the sound player, so a
     * player is built again here. Each button is reset to enabled and visible whatever state it
     * was left in before the panel is shown again.
     */
    override fun onResume() {
        super.onResume()
        setupSoundPlayer()
        binding!!.buttonBack.apply {
            isEnabled = true
            visibility = View.VISIBLE
        }
        binding!!.buttonDelete.apply {
            isEnabled = true
            visibility = View.VISIBLE
        }
        binding!!.buttonShare.apply {
            isEnabled = true
            visibility = View.VISIBLE
        }

        showTopPanel()
        val animation = AnimationUtils.loadAnimation(
            requireActivity(),
            R.anim.recycler_view_item_anim
        )
        // The card's entry animation is assigned to its animation property here, not started with
        // startAnimation.
        binding!!.galleryPictureCard.animation = animation

    }

    /**
     * Releasing here frees the sounds while the screen is not visible; onResume creates them
     * again.
     */
    override fun onStop() {
        super.onStop()
        soundPlayer?.release()
        soundPlayer = null
    }

    /**
     * navController must be looked up from the view, because the view is only attached to the
     * navigation host once it exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)

        ViewCompat.setOnApplyWindowInsetsListener(binding!!.layoutTopPanel) { topPanel, insets ->
            // keeps the top panel below the status bar
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            topPanel.setPadding(topPanel.paddingLeft, systemBars.top, topPanel.paddingRight, topPanel.paddingBottom)
            insets
        }
        // The card stays hidden until a picture with a non-empty path has been decoded, and the
        // decode path makes it visible again.
        binding!!.galleryPictureCard.visibility = View.GONE

        // whenStarted pauses the block below STARTED. Both child launches run side by side and are
        // cancelled with the view's lifecycle scope, so no collector outlives the binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenStarted {
                launch {
                    galleryPictureViewModel.uiState.collect { uiState->
                        val picture : GalleryPicture? = uiState.galleryPicture
                        picture?.let {
                            it.savedPictureFilePath.let {
                                // An empty path leaves the card hidden. Example: emitted paths
                                // "/a.png", "/a.png", "/b.png" decode a file twice, on the first
                                // and third emission, because the second matches lastPicturePath.
                                if (it.isNotEmpty()) {
                                    if (lastPicturePath == null || lastPicturePath != picture.savedPictureFilePath){
                                        lastPicturePath = picture.savedPictureFilePath
                                        val options = BitmapFactory.Options()
                                        // inScaled false keeps the bitmap at the file's own pixel
                                        // size with no density scaling. decodeFile returns null
                                        // for an unreadable file, and setImageBitmap(null) then
                                        // shows no image.
                                        options.inScaled = false
                                        val picBitmap = BitmapFactory.decodeFile(picture.savedPictureFilePath, options)
                                        binding!!.galleryPictureCard.visibility = View.VISIBLE
                                        binding!!.galleryPicture.setImageBitmap(picBitmap)
                                        val animation = AnimationUtils.loadAnimation(
                                            requireActivity(),
                                            R.anim.recycler_view_item_anim
                                        )
                                        binding!!.galleryPictureCard.animation = animation
                                    }
                                }
                            }
                        }

                        // Only CLOSE_SCREEN, DELETE_PICTURE and SHARE_PICTURE start an animation;
                        // any other value is ignored.
                        when (uiState.activeUserEvent) {
                            BaseFragment.Action.CLOSE_SCREEN -> {
                                playClickAnimation(this@GalleryPictureActivity)
                            }
                            BaseFragment.Action.DELETE_PICTURE -> {
                                // Reads the view model's current value rather than the collected
                                // snapshot, so the delete animation runs only if a picture is
                                // loaded at this moment.
                                if (galleryPictureViewModel.uiState.value.galleryPicture != null) {
                                    val animation = AnimationUtils.loadAnimation(
                                        requireActivity(),
                                        R.anim.mainmenu_button_click_animation
                                    )
                                    animation.setAnimationListener(
                                        AnimationCallbacks(
                                            DeleteAnimationListenerAction(this@GalleryPictureActivity)
                                        )
                                    )
                                    binding!!.buttonDelete.startAnimation(animation)
                                }
                            }
                            BaseFragment.Action.SHARE_PICTURE -> {
                                // The share is logged to analytics before the click animation
                                // starts, and the picture captured here is the one passed to
                                // ShareImageAction.
                                galleryPictureViewModel.uiState.value.galleryPicture?.let { pic ->
                                    analyticsPlugin.logPictureShared()
                                    val animation = AnimationUtils.loadAnimation(
                                        requireActivity(),
                                        R.anim.mainmenu_button_click_animation
                                    )
                                    animation.setAnimationListener(AnimationCallbacks(ShareImageAction(pic, this@GalleryPictureActivity)))
                                    binding!!.buttonShare.startAnimation(animation)
                                }
                            }
                            else -> {}
                        }
                    }
                }
                launch {
                    // If the skin was not changed in this session, nothing is collected and the
                    // layout keeps its default drawables.
                    if (skinsRepository.isSkinChangedInCurrentSession()) {
                        // Each emitted skin gets a fresh Theme from the fragment's resources, with
                        // the skin's style applied with force true so that it overrides attributes
                        // already set.
                        skinsRepository.selectedSkinFlow().collect { skin ->
                            val theme = resources.newTheme().apply {
                                applyStyle(skin.themeId, true)
                            }
                            val bgSkinAttrValue = TypedValue()
                            // Resolves the skin's blurred background attribute to a drawable
                            // resource id, which the background ImageView then loads.
                            theme.resolveAttribute(R.attr.blurredBackgroundDrawable, bgSkinAttrValue, true)
                            binding!!.mainBackground.setImageResource(bgSkinAttrValue.resourceId)

                            // Inflating these drawables against the skin theme makes any theme
                            // attributes inside them resolve to the skin's values.
                            val layoutTopPanelBackground = ResourcesCompat.getDrawable(resources, R.drawable.top_panel_background, theme)
                            binding!!.layoutTopPanel.background = layoutTopPanelBackground

                            val buttonFrame = ResourcesCompat.getDrawable(resources, R.drawable.top_panel_button_frame, theme)
                            binding!!.buttonBack.background = buttonFrame
                            binding!!.buttonDelete.background = buttonFrame
                            binding!!.buttonShare.background = buttonFrame

                            val picturesBackground = ResourcesCompat.getDrawable(resources, R.drawable.pictures_scroll_background, theme)
                            binding!!.galleryPictureBackground.background = picturesBackground
                        }
                    }
                }
            }
        }
        // This player is built before onResume runs setupSoundPlayer again, which releases this
        // one and builds a new one.
        setupSoundPlayer()
        // The callback is tied to viewLifecycleOwner, so it is removed with the view. While the
        // view exists it intercepts system back and routes it through the same back click
        // animation.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                playClickAnimation(this@GalleryPictureActivity)
            }
        })
        showTopPanel()
        binding!!.buttonBack.setOnClickListener(
            MenuClickListener(
                this@GalleryPictureActivity, 3
            )
        )
        binding!!.buttonDelete.setOnClickListener(
            MenuActionClickListener(
                this@GalleryPictureActivity, 2
            )
        )
        binding!!.buttonShare.setOnClickListener(
            FieldClickListener(
                this@GalleryPictureActivity, 3
            )
        )
    }
}
