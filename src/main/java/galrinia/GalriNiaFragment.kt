/*
 * Shows skins in a two-column grid and keeps the adapter's own mutable list in step with the skins
 * view model's UI state while the view is at least STARTED. The collector applies three kinds of
 * change: appended skins, a moved selection, and a full replacement. After applying the last two
 * it clears the matching flag in the state. Tapping an unlocked skin plays a click and asks the
 * view model to select it. Tapping a locked skin plays a click and asks the parent-scoped shop
 * view model to open page 2.
 */
package galrinia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import animationcallbacks.SoundPlayer
import com.YovoGames.paintinganimals.R
import com.YovoGames.paintinganimals.databinding.ActivityShopGalriNiaBinding
import com.example.painting.activities.shop.ShopFragmentViewModel
import com.example.painting.activities.shop.galrinia.GalriNiaFragmentViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@AndroidEntryPoint
class GalriNiaFragment : BaseFragment() {
    /**
     * Holds the binding only between onCreateView and onDestroyView; the binding getter throws a
     * NullPointerException outside that window.
     */
    private var _binding : ActivityShopGalriNiaBinding?= null
    private val binding : ActivityShopGalriNiaBinding
        get() = _binding!!
    /**
     * Assigned in onViewCreated before the collector is launched, because every collector branch
     * reads and mutates skins.
     */
    private lateinit var skinsAdapter: SkinsAdapter
    private var soundPlayer: SoundPlayer? = null
    /**
     * The owner is the parent fragment, so this instance is shared with the parent; the fragment
     * must be hosted as a child fragment or requireParentFragment throws.
     */
    private val shopViewModel by viewModels<ShopFragmentViewModel>({ requireParentFragment() })
    private val skinsViewModel by viewModels<GalriNiaFragmentViewModel>()
    companion object{
        // With value 0, the when in onViewCreated takes the branch that collects the skins state.
        const val initialPosition = 0

    }

    // Синхронизирует список адаптера с состоянием экрана и сбрасывает флаги обновления
    private inner class SkinsStateCollector : FlowCollector<GalriNiaFragmentUIState>
    {
        override suspend fun emit(value: GalriNiaFragmentUIState) {
            // Handles appends only. Example: the adapter holds 4 and the state holds 6, so
            // subList(4, 6) is added and notifyItemRangeInserted(4, 2) is called.
            if(value.skins.size > skinsAdapter.skins.size)
            {
                val numberOfNewSkins = value.skins.size - skinsAdapter.skins.size
                val curSize = skinsAdapter.skins.size
                val listOfNewSkins = value.skins.subList(
                    fromIndex = skinsAdapter.skins.size,
                    toIndex = value.skins.size
                )
                skinsAdapter.skins.addAll(listOfNewSkins)
                skinsAdapter.notifyItemRangeInserted(curSize, numberOfNewSkins)
            }
            if(value.isSelectedSkinUpdateRequired)
            {
                // Both lists must contain a selected skin; otherwise indexOfFirst gives -1 and the
                // indexed assignment throws. The old index is taken from the adapter's list before
                // it is overwritten.
                val prevSelIndex = skinsAdapter.skins.indexOfFirst { it.isSelected }
                val curSelIndex = value.skins.indexOfFirst { it.isSelected }
                skinsAdapter.skins[prevSelIndex] = value.skins[prevSelIndex]
                skinsAdapter.skins[curSelIndex] = value.skins[curSelIndex]
                skinsAdapter.notifyItemChanged(prevSelIndex)
                skinsAdapter.notifyItemChanged(curSelIndex)

                // Clearing the flag makes the StateFlow emit again; on that emission this branch
                // is skipped, so the same swap is not applied twice.
                skinsViewModel.mutableUiState.update {
                    it.copy(
                        isSelectedSkinUpdateRequired = false
                    )
                }
            }
            // Checked after the selection branch, so if both flags are set the full replacement
            // wins.
            if(value.isAllSkinsUpdateRequired)
            {
                skinsAdapter.skins.clear()
                skinsAdapter.skins.addAll(value.skins)
                skinsAdapter.notifyDataSetChanged()
                skinsViewModel.mutableUiState.update {
                    it.copy(
                        isAllSkinsUpdateRequired = false
                    )
                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ActivityShopGalriNiaBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Drops the binding so the destroyed view hierarchy is not kept; the sound player goes with
     * it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        if(soundPlayer != null)
        {
            soundPlayer?.release()
            soundPlayer = null
        }

    }
    override fun onResume() {
        super.onResume()
        val ctx = requireActivity()
        // Releases the player made in onViewCreated before replacing it; onStop leaves the field
        // null, so this restores sound after returning.
        soundPlayer?.release()
        soundPlayer = SoundPlayer(intArrayOf(R.raw.button_click_sound), ctx)

    }
    override fun onStop() {
        super.onStop()
        if(soundPlayer != null)
        {
            soundPlayer?.release()
            soundPlayer = null
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(requireActivity(),2)
        }
        skinsAdapter = SkinsAdapter(
            resources = resources,
            onSkinClick = {
                playClickSound()
                skinsViewModel.selectSkinInGlobalScope(it)
            },
            onSkinLockedClick = {
                playClickSound()
                shopViewModel.openPage(2)
            }
        )
        // While the view is below STARTED, repeatOnLifecycle cancels collection and restarts it on
        // re-entry. The adapter list survives, so the size check stops items from being added
        // twice.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED){
                when(initialPosition)
                {
                    0-> {
                        skinsViewModel.uiState.collect(SkinsStateCollector())
                    }
                    1-> {

                    }
                }
            }
        }
        // The collector suspends until the view reaches STARTED, so the adapter is attached before
        // any state is applied.
        binding.recyclerView.adapter= skinsAdapter

        soundPlayer = SoundPlayer(intArrayOf(R.raw.button_click_sound), requireActivity())

    }

    /**
     * soundPlayer is null between onStop and onResume, so clicks stay silent then.
     */
    private fun playClickSound() {
        // Reads the latest state value at click time, so toggling sound takes effect on the next
        // tap.
        if (skinsViewModel.uiState.value.soundActive)
            soundPlayer?.play(
                R.raw.button_click_sound,
                0
            )
    }

}
