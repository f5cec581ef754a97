/*
 * Shows the shop page that sells four products, highlights the selected one and starts a billing
 * flow for it. Card clicks only report choices to IAPPageFragmentViewModel, and a collector of its
 * uiState redraws the cards, prices and purchase button. A second collector rebuilds colors and
 * the selection frame from the current skin's theme. Both collectors share the selectedFrame and
 * binding fields. The purchase button sets a request flag in the state, and the uiState collector
 * acts on it through startPurchase, which clears it again.
 */
package shop.iappage

import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import animationcallbacks.SoundPlayer
import app.purchases.PurchasesRepository
import com.YovoGames.paintinganimals.R
import com.example.painting.activities.shop.ShopFragmentViewModel
import com.example.painting.activities.shop.iappage.IAPPageFragmentViewModel
import com.example.painting.activities.shop.iappage.IAPOption.ALL_CONTENT
import com.example.painting.activities.shop.iappage.IAPOption.BILL_DISABLE_ADS
import com.example.painting.activities.shop.iappage.IAPOption.BILL_UNLOCK_PICTURES
import com.example.painting.activities.shop.iappage.IAPOption.BILL_UNLOCK_SKINS
import databinding.ActivityShopIapPageBinding
import java.util.Currency
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.painting.repository.SkinsRepository

/**
 * Reads the shop's state from the view model and sends the card and button clicks back to it.
 */
internal class IAPPageFragment: BaseFragment() {

	companion object {

		/** An option value that selects none of the products. */
		const val NO_OPTION = -1

		/**
		 * Product ids passed to launchBillingFlow, one per IAPOption value, matched in the
		 * purchaseRequested branch of the uiState collector.
		 */
		private const val BILLING_DISABLE_ADS: String = "disable_ads"
		private const val BILLING_UNLOCK_SKINS: String = "unlock_skins"
		private const val BILLING_UNLOCK_PICTURES: String = "unlock_pictures"
		private const val BILLING_ALL_CONTENT: String = "all_content"

		/**
		 * A companion function that takes the fragment explicitly. It needs an attached activity,
		 * because requireActivity throws otherwise.
		 */
		fun startPurchase(self: IAPPageFragment, sku: String) {

			val purchases: PurchasesRepository = self.purchasesRepository

			val activity = self.requireActivity()

			purchases.launchBillingFlow(activity, sku)

			// Clearing the flag after launching means later emissions of the same state do not
			// start a second billing flow.
			self.iapViewModel.mutableUiState.update { it.copy(purchaseRequested = false) }

		}

	}

	/**
	 * Scoped to the parent fragment, so the skip button reaches the same instance the parent shop
	 * screen uses.
	 */
	private val shopViewModel: ShopFragmentViewModel by viewModels(ownerProducer = { requireParentFragment() })

	val iapViewModel: IAPPageFragmentViewModel by viewModels()

	/**
	 * Both repositories are lateinit and must be assigned before onViewCreated starts collecting;
	 * reading one earlier throws UninitializedPropertyAccessException.
	 */
	lateinit var skinsRepository: SkinsRepository

	lateinit var purchasesRepository: PurchasesRepository

	/**
	 * Built by the skin collector and read by the uiState collector; it stays null until the first
	 * skin is emitted.
	 */
	private var selectedFrame: Drawable? = null

	/**
	 * Non-null only between onCreateView and onDestroyView, which is why the collectors are tied
	 * to the view lifecycle.
	 */
	private var binding: ActivityShopIapPageBinding? = null

	private var soundPlayer: SoundPlayer? = null

	/**
	 * Does nothing after onStop has released the player, because soundPlayer is null until the
	 * next onResume.
	 */
	fun playClickSound() {

		val iapUiState = iapViewModel.uiState.value

		if (iapUiState.isSoundEnabled) soundPlayer?.play(R.raw.button_click_sound, 0)

	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View {

		binding = ActivityShopIapPageBinding.inflate(inflater, container, false)

		return binding!!.root

	}

	override fun onDestroyView() {

		super.onDestroyView()

		this.binding = null
		this.soundPlayer?.release()
		this.soundPlayer = null

	}

	override fun onResume() {

		super.onResume()

		// Releasing first keeps the player created in onViewCreated from leaking when onResume
		// replaces it.
		this.soundPlayer?.release()
		this.soundPlayer = SoundPlayer(

			intArrayOf(R.raw.button_click_sound),

			this.requireActivity()

		)

	}

	override fun onStop() {

		super.onStop()

		this.soundPlayer?.release()
		this.soundPlayer = null

	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

		super.onViewCreated(view, savedInstanceState)

		viewLifecycleOwner.lifecycleScope.launch {

			// The collectors are cancelled when the view stops and restarted on start, so each
			// restart redraws from the current skin and state.
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

				launch {

					skinsRepository

						.selectedSkinFlow()

						.collect { skin ->

							val theme = resources.newTheme().apply {

								// Passing true forces the skin's style attributes to override any
								// already in the new theme.
								applyStyle(skin.themeId, true)

							}

							// The frame is inflated against the skin theme, so its themed colors
							// follow the selected skin.
							selectedFrame = ResourcesCompat.getDrawable(

								resources,

								R.drawable.activity_shop_option_selected_frame,

								theme

							)

							// Reapplies the frame to the selected card, since a uiState emission
							// that arrived first may have set a stale or null frame.
							val option = iapViewModel.uiState.value.selectedOption

							with(binding!!) {

								when (option) {

									BILL_DISABLE_ADS -> {

										removeAdsCard.foreground = selectedFrame
										unlockAllSkinsCard.foreground = null
										unlockAllPicturesCard.foreground = null
										fullAccessCard.foreground = null

									}

									BILL_UNLOCK_SKINS -> {

										removeAdsCard.foreground = null
										unlockAllSkinsCard.foreground = selectedFrame
										unlockAllPicturesCard.foreground = null
										fullAccessCard.foreground = null

									}

									BILL_UNLOCK_PICTURES -> {

										removeAdsCard.foreground = null
										unlockAllSkinsCard.foreground = null
										unlockAllPicturesCard.foreground = selectedFrame
										fullAccessCard.foreground = null

									}

									ALL_CONTENT -> {

										removeAdsCard.foreground = null
										unlockAllSkinsCard.foreground = null
										unlockAllPicturesCard.foreground = null
										fullAccessCard.foreground = selectedFrame

									}

								}


								// The resolved attribute's data is used directly as an ARGB color
								// for the prices and the purchase button tint.
								TypedValue().let {

									theme.resolveAttribute(R.attr.topPanelOutline, it, true)

									removeAdsCardPrice.setTextColor(it.data)
									unlockAllSkinsCardPrice.setTextColor(it.data)
									unlockAllPicturesCardPrice.setTextColor(it.data)

									fullAccessCardComparisonPrice.setTextColor(it.data)

									val colorStateList = ColorStateList.valueOf(it.data)

									buttonPurchase.backgroundTintList = colorStateList

								}

								TypedValue().let {

									theme.resolveAttribute(R.attr.laterButtonTextColor, it, true)

									buttonSkip3.setTextColor(it.data)

								}

							}

						}

				}

				launch {

					iapViewModel.uiState.collect { iapUiState ->

						val option = iapUiState.selectedOption

						with(binding!!) {

							val removeAdsPrice = iapUiState.removeAdsPrice
							val unlockSkinsPrice = iapUiState.unlockSkinsPrice
							val unlockPicturesPrice = iapUiState.unlockPicturesPrice
							val fullAccessPrice = iapUiState.fullAccessPrice

							// When no option is selected, as with NO_OPTION, no card frame or
							// button text is changed.
							when (option) {

								BILL_DISABLE_ADS -> {

									removeAdsCard.foreground = selectedFrame
									unlockAllSkinsCard.foreground = null
									unlockAllPicturesCard.foreground = null
									fullAccessCard.foreground = null

									buttonPurchase.text =

										getString(

											R.string.activity_shop_button_purchase_text,

											removeAdsPrice?.localizedPrice

										)

								}

								BILL_UNLOCK_SKINS -> {

									removeAdsCard.foreground = null
									unlockAllSkinsCard.foreground = selectedFrame
									unlockAllPicturesCard.foreground = null
									fullAccessCard.foreground = null

									buttonPurchase.text =

										getString(

											R.string.activity_shop_button_purchase_text,

											unlockSkinsPrice?.localizedPrice

										)

								}

								BILL_UNLOCK_PICTURES -> {

									removeAdsCard.foreground = null
									unlockAllSkinsCard.foreground = null
									unlockAllPicturesCard.foreground = selectedFrame
									fullAccessCard.foreground = null

									buttonPurchase.text =

										getString(

											R.string.activity_shop_button_purchase_text,

											unlockPicturesPrice?.localizedPrice

										)

								}

								ALL_CONTENT -> {

									removeAdsCard.foreground = null
									unlockAllSkinsCard.foreground = null
									unlockAllPicturesCard.foreground = null
									fullAccessCard.foreground = selectedFrame

									buttonPurchase.text =

										getString(

											R.string.activity_shop_button_purchase_text,

											fullAccessPrice?.localizedPrice

										)

								}

							}

							removeAdsCardPrice.text = removeAdsPrice?.localizedPrice

							unlockAllSkinsCardPrice.text = unlockSkinsPrice?.localizedPrice

							unlockAllPicturesCardPrice.text = unlockPicturesPrice?.localizedPrice

							fullAccessCardPrice.text = fullAccessPrice?.localizedPrice

							// Sum of the single products, shown struck through beside the full access price
							val comparisonPrice =

								(removeAdsPrice?.priceAmountMicros ?: 0L) +

								(unlockSkinsPrice?.priceAmountMicros ?: 0L) +

								(unlockPicturesPrice?.priceAmountMicros ?: 0L)

							// priceAmountMicros holds millionths of a currency unit. For example,
							// 1990000 + 2990000 + 3990000 = 8970000 micros, which gives 8.97. A
							// missing price adds 0.
							val price = comparisonPrice / 1000000f

							// The symbol comes from the full access product's currency code, and
							// the others are assumed to share it. Without that price, no symbol is
							// appended.
							val currency = fullAccessPrice
								?.let { " " + Currency.getInstance(it.priceCurrencyCode).symbol } ?: ""

							// String.format uses the default locale, so the decimal separator may
							// be a comma, as in "8,97 €".
							fullAccessCardComparisonPrice.text = "%.2f".format(price) + currency

							fullAccessCardComparisonPrice.apply {

								// OR-ing the flag keeps the other paint flags, and repeating it on
								// each emission has no further effect.
								paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

							}

							// Only the four known options start a flow. Otherwise the flag stays
							// set.
							if (iapUiState.purchaseRequested) {

								when (iapUiState.selectedOption) {
									BILL_DISABLE_ADS -> startPurchase(this@IAPPageFragment, BILLING_DISABLE_ADS)
									BILL_UNLOCK_SKINS -> startPurchase(this@IAPPageFragment, BILLING_UNLOCK_SKINS)
									BILL_UNLOCK_PICTURES -> startPurchase(
										this@IAPPageFragment,
										BILLING_UNLOCK_PICTURES
									)

									ALL_CONTENT -> startPurchase(this@IAPPageFragment, BILLING_ALL_CONTENT)
								}

							}

						}

					}

				}

			}

		}

		// Creates a player right away so clicks have sound before onResume runs.
		this.soundPlayer = SoundPlayer(intArrayOf(R.raw.button_click_sound), this.requireActivity())

		with(binding!!) {

			removeAdsCard.setOnClickListener {

				playClickSound()

				// Selection only changes view model state, and the uiState collector redraws the
				// frame and button text.
				iapViewModel.selectOption(BILL_DISABLE_ADS)

			}

			unlockAllSkinsCard.setOnClickListener {

				playClickSound()

				iapViewModel.selectOption(BILL_UNLOCK_SKINS)

			}

			unlockAllPicturesCard.setOnClickListener {

				playClickSound()

				iapViewModel.selectOption(BILL_UNLOCK_PICTURES)

			}

			fullAccessCard.setOnClickListener {

				playClickSound()

				iapViewModel.selectOption(ALL_CONTENT)

			}

			buttonSkip3.setOnClickListener {

				playClickSound()

				// Leaving the page is left to the parent's shared view model.
				shopViewModel.skipIAPPage()

			}

			buttonPurchase.setOnClickListener {

				playClickSound()

				// Sets only purchaseRequested. The billing flow is started by the uiState
				// collector while the view is at least started.
				iapViewModel.requestPurchase()

			}

		}

	}

}
