package shopui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import galrinia.GalriNiaFragment
import shop.iappage.IAPPageFragment

/**
 * Page order follows ShopTab: the skins page, then the purchase page.
 */
class ShopPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = ShopTab.values().size

    override fun createFragment(position: Int): Fragment = when (ShopTab.values()[position]) {
        ShopTab.LEFT -> GalriNiaFragment()
        ShopTab.RIGHT -> IAPPageFragment()
    }
}
