/*
 * Hosts a two-page shop screen in a ViewPager2 with a left and a right tab button above it,
 * keeping the pager, the tab highlight and the view model's selected tab in step. Tab clicks, page
 * swipes and the initial page all go through viewModel.selectTab, and a collector of
 * viewModel.state then scrolls the pager, enlarges the selected tab and handles a pending leave
 * action. The skip button and the system back press both end in popBack, the skip button
 * indirectly by setting ShopAction.POP_BACK in the state. A second collector restyles the
 * background, gradient, divider and tab backgrounds whenever the repository's selected skin
 * changes. A click sound player is created with the view, rebuilt on each resume and released on
 * stop and when the view is destroyed.
 */
package com.example.painting.activities.shop

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.viewpager2.widget.ViewPager2
import com.YovoGames.paintinganimals.R
import kotlinx.coroutines.launch
import app.painting.repository.SkinsRepository
import shopui.BaseFragment
import shopui.ShopAction
import shopui.ShopPagerAdapter
import shopui.ShopTab
import animationcallbacks.SoundPlayer
import java.util.NoSuchElementException
import javax.inject.Inject
import databinding.FragmentShopBinding as ShopBinding

class ShopFragment : BaseFragment() {

    companion object {
        /** The page the shop opens on: the purchase page. */
        const val INITIAL_TAB_INDEX = 1
    }

    /**
     * Created in onViewCreated from this fragment and attached to binding.viewPager, so it must
     * not be read before then.
     */
    lateinit var shopViewPagerAdapter: ShopPagerAdapter
    /**
     * Looked up from the fragment's root view in onViewCreated; popBack needs it, so popBack must
     * not run before that.
     */
    lateinit var navController: NavController

    /**
     * Set in onCreateView and cleared in onDestroyView; every use below goes through !!, so it may
     * only be read while the view exists.
     */
    @JvmField
    var binding: ShopBinding? = null

    /** How much the shop's content is enlarged (androidx.activity.MenuKindRunnable kind 6 scales it by this). */
    @JvmField
    var scaleFactor = 1f

    val viewModel: ShopFragmentViewModel by viewModels()

    /**
     * Null before onViewCreated, after onStop and after onDestroyView; playClickSound does nothing
     * while it is null.
     */
    private var soundPlayer: SoundPlayer? = null

    @Inject
    lateinit var skinsRepository: SkinsRepository

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ShopBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Releases the player so none is kept past the view.
        soundPlayer?.release()
        soundPlayer = null
    }

    override fun onResume() {
        super.onResume()
        // Releases any player made in onViewCreated or an earlier resume before replacing it, so
        // only one is held at a time; this also restores sound after onStop released it.
        soundPlayer?.release()
        soundPlayer = SoundPlayer(
            intArrayOf(
                R.raw.button_click_sound,
            ), requireActivity()
        )

    }

    override fun onStop() {
        super.onStop()

        soundPlayer?.release()
        soundPlayer = null
    }

    fun playClickSound() {
        if (viewModel.state.value.soundEnabled) {
            soundPlayer?.play(R.raw.button_click_sound, 0)
        }
    }

    // clears the pending action and leaves the shop
    private fun popBack() {
        // Resetting the action before popping keeps a state value re-delivered to a restarted
        // collector from popping a second time.
        viewModel.updateState { state ->
            state.copy(
                action = ShopAction.NONE
            )
        }
        navController.popBackStack()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        navController = Navigation.findNavController(view)

        binding!!.header.let { header ->
            ViewCompat.setOnApplyWindowInsetsListener(header) {
                view, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                val marginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                marginLayoutParams.topMargin = systemBars.top

                insets
            }
        }

        shopViewPagerAdapter = ShopPagerAdapter(this)
        binding!!.viewPager.adapter = shopViewPagerAdapter

        // Posted so it runs on a later main-thread pass; the current page index is used as an
        // index into ShopTab.values(), so the enum must list its entries in page order.
        binding!!.viewPager.post {
            viewModel.selectTab(ShopTab.values()[binding!!.viewPager.currentItem])
        }
        binding!!.viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Page indexes map to tabs as 0 to LEFT and 1 to RIGHT; any other index
                    // throws, so a third page would crash when selected.
                    when (position) {
                        0 -> viewModel.selectTab(ShopTab.LEFT)
                        1 -> viewModel.selectTab(ShopTab.RIGHT)
                        else -> throw NoSuchElementException()
                    }
                }
            }
        )

        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors run only while the view is at least STARTED and are cancelled and
            // restarted with it, so the current state and skin are applied again after each start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.state.collect { newState ->
                        val currentItem = binding!!.viewPager.currentItem
                        // The tab's ordinal is used as the page index, matching the mapping in
                        // onPageSelected.
                        val newItem = newState.selectedTab.ordinal

                        val animationScale = 1.15f

                        // Skips the scroll when the page already matches, since the state also
                        // emits for action changes.
                        // A smooth scroll needs laid-out pages, so the first page is jumped to.
                        if (currentItem != newItem) {
                            binding!!.viewPager.setCurrentItem(newItem, ViewCompat.isLaidOut(binding!!.viewPager))
                        }

                        when (newState.selectedTab) {
                            ShopTab.LEFT -> {
                                // drop state of the right tab
                                binding!!.rightTab.apply {
                                    // Resetting the other tab leaves only one tab enlarged after a
                                    // switch.
                                    scaleX = 1f
                                    scaleY = 1f
                                    translationX = 0f
                                    translationY = 0f
                                }

                                // animate selected tab
                                binding!!.leftTab.apply {
                                    scaleX = animationScale
                                    scaleY = animationScale
                                    // With a width of 200 px the scaled width is 230, so the tab
                                    // moves 15 px left; around a centred pivot this keeps its
                                    // right edge in place, and the matching upward shift keeps its
                                    // bottom edge, so it grows up and to the left.
                                    translationX = -(width * animationScale - width) / 2f
                                    translationY = -(height * animationScale - height) / 2f
                                }
                            }

                            ShopTab.RIGHT -> {
                                // drop state of the left tab
                                binding!!.leftTab.apply {
                                    scaleX = 1f
                                    scaleY = 1f
                                    translationX = 0f
                                    translationY = 0f
                                }

                                // animate selected tab
                                binding!!.rightTab.apply {
                                    scaleX = animationScale
                                    scaleY = animationScale
                                    // The positive X shift keeps the right tab's left edge in
                                    // place, so it grows up and to the right.
                                    translationX = (width * animationScale - width) / 2f
                                    translationY = -(height * animationScale - height) / 2f
                                }
                            }
                        }

                        when (newState.action) {
                            ShopAction.NONE -> {

                            }

                            ShopAction.POP_BACK -> {
                                // Reached after the skip button sets POP_BACK; popBack clears the
                                // action again.
                                popBack()
                            }
                        }
                    }
                }

                launch {
                    // Each emitted skin builds a fresh theme from the app resources, applies the
                    // skin's style over it with force true, and reads the images and colours from
                    // that theme.
                    skinsRepository.selectedSkinFlow().collect { selectedSkin ->
                        resources.newTheme().run {
                            applyStyle(selectedSkin.themeId, true)

                            // One TypedValue is reused for every lookup; each resolveAttribute
                            // overwrites it, so each result is used before the next lookup.
                            val attrTypedValue = TypedValue()

                            resolveAttribute(
                                R.attr.mainMenuBackgroundDrawable,
                                attrTypedValue,
                                true
                            )
                            binding!!.mainBackground.setImageResource(
                                attrTypedValue.resourceId
                            )

                            resolveAttribute(R.attr.shopGradient, attrTypedValue, true)
                            binding!!.shopGradient.setBackgroundResource(
                                attrTypedValue.resourceId
                            )

                            resolveAttribute(R.attr.topPanelOutline, attrTypedValue, true)
                            // For a colour attribute the resolved value is read from data, not
                            // from resourceId.
                            binding!!.divider.setBackgroundColor(attrTypedValue.data)

                            // Loading the drawable against the skin theme lets theme attributes
                            // inside it resolve to the skin's values.
                            binding!!.leftTab.background = ResourcesCompat.getDrawable(this@ShopFragment.resources, R.drawable.activity_shop_left_tab_background, this)

                            binding!!.rightTab.background = ResourcesCompat.getDrawable(this@ShopFragment.resources, R.drawable.activity_shop_right_tab_background, this)
                        }

                    }
                }

            }
        }

        // The first player is made here; onResume then releases and replaces it.
        soundPlayer = SoundPlayer(
            intArrayOf(
                R.raw.button_click_sound,
            ), requireActivity()
        )

        requireActivity().apply {
            onBackPressedDispatcher.apply {
                val self = this@ShopFragment

                // Tied to viewLifecycleOwner, so the callback is removed when the view is
                // destroyed; it is enabled from the start, so a back press leaves through popBack
                // instead of the default handling.
                addCallback(self.viewLifecycleOwner, object: OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        self.popBack()
                    }
                })
            }
        }

        // Clicks only change the selected tab; the state collector then moves the pager, and
        // onPageSelected reports the same tab again.
        binding!!.leftTab.setOnClickListener {
            viewModel.selectTab(ShopTab.LEFT)
        }

        binding!!.rightTab.setOnClickListener {
            viewModel.selectTab(ShopTab.RIGHT)
        }

        binding!!.buttonSkip.setOnClickListener {
            // Leaving goes through the state: the collector sees POP_BACK and calls popBack.
            playClickSound()
            viewModel.updateState { state ->
                state.copy(
                    action = ShopAction.POP_BACK
                )
            }
        }

    }
}
