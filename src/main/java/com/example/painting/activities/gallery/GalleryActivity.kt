/*
 * Shows a grid of gallery pictures under an animated top panel with a back button, and drives it
 * from GalleryViewModel's UI state. onViewCreated builds the grid and starts two coroutines that
 * run while the view is STARTED. The first copies the picture list into the adapter and turns user
 * events into animations: a back click plays the click animation, and an image click hides the
 * panel and then navigates. The second re-themes the views from the selected skin when the skin
 * changed in this session. binding is shared by every method through `!!`, so they may only run
 * between onCreateView and onDestroyView.
 */
package com.example.painting.activities.gallery

import ads.AdsPlugin
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.activity.GalleryKindRunnable
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.painting.activities.TopPanelInsetsListener
import com.example.painting.activities.MainViewModel
import animationcallbacks.AnimationCallbacks
import animationcallbacks.SoundPlayer
import app.gallery.BaseFragment
import app.gallery.FetchGalleryPicturesSuspend
import app.gallery.GalleryActivityTransition
import app.gallery.GalleryPictureAdapter
import app.gallery.GalleryPictureRecyclerItemUIState
import app.gallery.GalleryPictureNavigation
import app.picturemenu.FieldClickListener
import app.painting.repository.SkinsRepository
import androidx.core.content.res.ResourcesCompat as ResourcesCompatHolder
import javax.inject.Inject
import kotlinx.coroutines.launch
import androidx.navigation.Navigation
import androidx.core.view.ViewCompat
import databinding.ActivityGalleryBinding as GalleryBinding
import com.YovoGames.paintinganimals.R

class GalleryActivity() : BaseFragment(R.layout.activity_gallery) {

    /**
     * Has no storage of its own. It reads and writes binding, so both names always hold the same
     * value.
     */
    private var _binding: GalleryBinding?
        get() = binding
        set(value) { binding = value }

    @JvmField
    var binding: GalleryBinding? = null

    @Inject
    lateinit var adsPlugin: AdsPlugin
    @Inject
    lateinit var skinsRepository: SkinsRepository

    /**
     * Held as a Lazy and not as a delegate, so the activity-scoped view model is only resolved
     * when its value is read.
     */
    val mainViewModel: Lazy<MainViewModel> = activityViewModels()

    /**
     * Scoped to this fragment, so the UI state survives a configuration change while the view is
     * rebuilt.
     */
    val galleryViewModel: GalleryViewModel by viewModels()

    /**
     * Set in onViewCreated. onResume also uses it, and that is safe only because onResume always
     * runs after onViewCreated.
     */
    private lateinit var adapter: GalleryPictureAdapter
    lateinit var navController: NavController
    /**
     * Created in onViewCreated, replaced in onResume, and released and nulled in onStop and
     * onDestroyView.
     */
    private var soundPlayer: SoundPlayer? = null


    companion object {
        /**
         * The listener wraps a GalleryActivityTransition, so whatever follows the click runs when
         * this animation ends. It throws if called while binding is null.
         */
        fun playButtonClickAnimation(galleryActivity: GalleryActivity) = with(galleryActivity) {
            val animation = AnimationUtils.loadAnimation(
                requireActivity(),
                R.anim.mainmenu_button_click_animation
            ).apply {
                setAnimationListener(AnimationCallbacks(GalleryActivityTransition(galleryActivity)))
            }

            binding!!.buttonBack.startAnimation(animation)
        }

    }

    /**
     * The back button is disabled and hidden only when its hide animation ends. The caller's onEnd
     * runs at that point. The top panel's own animation has no listener, so
     * the caller is not told when it ends.
     */
    fun hideTopPanel(callbacks: AnimationCallbacks?) {
        val buttonBack = binding!!.buttonBack
        startAnimation(buttonBack, R.anim.top_panel_button_1_hide_animation,
            AnimationCallbacks(
                onEnd = {
                    buttonBack.apply {
                        isEnabled = false
                        visibility = View.INVISIBLE
                    }
                    callbacks?.onEnd?.invoke(it)
                }
            )
        )
        startAnimation(
            binding!!.layoutTopPanel,
            R.anim.top_panel_hide,
            null
        )
    }



    fun playButtonClickSound() {
        // No sound plays while soundPlayer is null, for example after onStop.
        if (galleryViewModel.uiState.value.isSoundActive) {
            soundPlayer?.play(R.raw.button_click_sound, 0)
        }
    }

    /**
     * A null callbacks leaves the animation without a listener, so the caller gets no signal when
     * it ends.
     */
    fun startAnimation(viewGroup: ViewGroup, animationId: Int, callbacks: AnimationCallbacks?) {
        val animation = AnimationUtils.loadAnimation(requireActivity(), animationId)
        if (callbacks != null) {
            animation.setAnimationListener(callbacks)
        }
        viewGroup.startAnimation(animation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the returned root is attached to container by the fragment
        // machinery, not here.
        _binding = GalleryBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any later binding!! throws, for example from a scroll listener or an animation callback
        // that fires after the view is gone.
        _binding = null
        soundPlayer?.release()
        soundPlayer = null
    }

    /**
     * The back button is re-enabled and shown again because hideTopPanel disabled and hid it
     * before navigating away.
     */
    override fun onResume() {
        super.onResume()
        val context = requireActivity()
        soundPlayer?.release()
        soundPlayer = SoundPlayer(intArrayOf(R.raw.button_click_sound), context)
        binding!!.buttonBack.apply {
            isEnabled = true
            visibility = View.VISIBLE
        }
        startAnimation(binding!!.buttonBack, R.anim.top_panel_button_1_show_animation, null)
        // Emptying the adapter makes the collector's size check fail on purpose. If the adapter
        // and the state both hold 12 pictures, the adapter now has 0, so the next emission with 12
        // refills it.
        adapter.availableGalleryPictures.clear()
        adapter.notifyDataSetChanged()

        // Launched in the view model's scope, so the fetch keeps running even if this view is
        // destroyed first.
        galleryViewModel.viewModelScope.launch(block = FetchGalleryPicturesSuspend(galleryViewModel))
    }

    override fun onStop() {
        super.onStop()
        soundPlayer?.release()
        soundPlayer = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navController = Navigation.findNavController(view)

        ViewCompat.setOnApplyWindowInsetsListener(binding!!.layoutTopPanel, TopPanelInsetsListener())

        val spanCount =
            resources.getInteger(R.integer.gallery_pictures_recycler_view_span_count)

        binding!!.recyclerView.apply {
            layoutManager = GridLayoutManager(requireActivity(), spanCount)
            // Inside apply, the bare name adapter means RecyclerView.adapter. The fragment's own
            // field is set through the qualified this.
            adapter =
                GalleryPictureAdapter(
                    requireActivity(),
                    arrayListOf<GalleryPictureRecyclerItemUIState>(),
                    ::playButtonClickSound
                ).also { theAdapter -> this@GalleryActivity.adapter = theAdapter }
        }

        // post delays the runnable until the root's queued work, such as its first layout, has
        // run.
        binding!!.root.post(GalleryKindRunnable(this, 9))

        viewLifecycleOwner.lifecycleScope.launch {
            // Both child coroutines are cancelled when the view drops below STARTED and start
            // again from scratch on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

                launch {
                    galleryViewModel.uiState.collect {

                        // Only the sizes are compared, so a new list of the same length leaves the
                        // adapter unchanged.
                        if (adapter.availableGalleryPictures.size != it.availableGalleryPictures.size) {
                            adapter.availableGalleryPictures.run {
                                clear()
                                addAll(it.availableGalleryPictures)
                            }
                            adapter.notifyDataSetChanged()
                        }
                        when (it.activeUserEvent) {
                            UserEventType.BUTTON_BACK_CLICK -> playButtonClickAnimation(this@GalleryActivity)
                            UserEventType.IMAGE_CLICK -> when {
                                // An image click with no selected picture does nothing.
                                it.selectedGalleryPicture != null -> hideTopPanel(
                                    AnimationCallbacks(
                                        GalleryPictureNavigation(
                                            this@GalleryActivity,
                                            it.selectedGalleryPicture
                                        )
                                    )
                                )
                            }
                            else -> Unit
                        }
                    }
                }

                launch {
                    // Checked once each time the view starts. If it is false, no skin is collected
                    // and the layout keeps its inflated theme.
                    if (skinsRepository.isSkinChangedInCurrentSession()) {
                        skinsRepository.selectedSkinFlow().collect { selectedSkin ->
                            val newTheme = resources.newTheme().also { theme ->
                                theme.applyStyle(selectedSkin.themeId, true)
                            }

                            // Passing true resolves references, so resourceId names the drawable
                            // itself rather than another attribute.
                            var typedValue = TypedValue()
                            newTheme.resolveAttribute(
                                R.attr.blurredBackgroundDrawable,
                                typedValue,
                                true
                            )
                            binding!!.mainBackground.setImageResource(typedValue.resourceId)

                            // The drawables are inflated against newTheme, so any theme attributes
                            // inside them take the selected skin's values.
                            binding!!.layoutTopPanel.background =
                                ResourcesCompatHolder.getDrawable(
                                    resources,
                                    R.drawable.top_panel_background_in_game_mode,
                                    newTheme
                                )
                            binding!!.buttonBack.background =
                                ResourcesCompatHolder.getDrawable(
                                    resources,
                                    R.drawable.top_panel_button_frame,
                                    newTheme
                                )
                            binding!!.recyclerViewBackground.setImageDrawable(
                                ResourcesCompatHolder.getDrawable(
                                    resources,
                                    R.drawable.pictures_scroll_background,
                                    newTheme
                                )
                            )
                        }
                    }
                }
            }
        }

        // This first player covers the time before onResume, which releases it and makes a new
        // one.
        soundPlayer = SoundPlayer(intArrayOf(R.raw.button_click_sound), requireActivity())

        // Bound to viewLifecycleOwner, so the callback is removed with the view. Because it is
        // created enabled, it takes every back press while the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    playButtonClickAnimation(this@GalleryActivity)
                }
            }
        )

        // Both panel parts animate in on creation. onResume replays only the button's animation.
        startAnimation(binding!!.buttonBack, R.anim.top_panel_button_1_show_animation, null)
        startAnimation(binding!!.layoutTopPanel, R.anim.top_panel_show, null)

        binding!!.buttonBack.setOnClickListener(
            FieldClickListener(
                this@GalleryActivity,
                2
            )
        )

    }


    // Shifts the scroll background up together with the list, by at most its top margin plus 24dp.
    class GalleryScrollListener(
        private val activity: GalleryActivity,
    ) :
        RecyclerView.OnScrollListener() {

        /**
         * With a 40px top margin at density 2, the limit is 40 + 48 = 88px. A scroll offset of 30
         * moves the background up 30px, and an offset of 200 moves it up only 88px.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val scrolledDistancePx =
                recyclerView.computeVerticalScrollOffset().toFloat()

            // If the layout params are not margin params, the margin counts as 0 and the limit is
            // just the 24dp.
            val scrollViewMarginTopPx = ((activity.binding!!.recyclerViewBackground.layoutParams)
                as? ViewGroup.MarginLayoutParams)?.topMargin?.toFloat() ?: 0f


            val picturesScrollExtraHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                24f,
                activity.resources.displayMetrics
            )
            val maxScrollLimitPx = scrollViewMarginTopPx + picturesScrollExtraHeight

            // The lower bound of 0 keeps the background from moving down if the scroll offset is
            // ever negative.
            val verticalTranslationPx =
                scrolledDistancePx.coerceIn(0f, maxScrollLimitPx)

            activity.binding!!.recyclerViewBackground.translationY = -verticalTranslationPx
        }

    }
}
