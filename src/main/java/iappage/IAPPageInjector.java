package iappage;

import shop.iappage.IAPPageFragment;

/**
 * Implemented by the fragment component; the screen's Hilt base casts its component to this on
 * the first attach.
 */
public interface IAPPageInjector {
    void inject(IAPPageFragment iapPageFragment);
}
