package shop;

import com.example.painting.activities.shop.ShopFragment;

/**
 * Implemented by the fragment component; the screen's Hilt base casts its component to this on
 * the first attach.
 */
public interface ShopInjector {
    void inject(ShopFragment shopFragment);
}
