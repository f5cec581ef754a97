// Stand-in: the app's window-insets listener that the code names by this obfuscated
// name (GalleryActivity's top panel, kind 7). Not ad SDK code.
package com.applovin.exoplayer2.d;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps the top panel below the status bar: only the top padding follows the system-bar inset, and
 * the insets are handed on unconsumed.
 */
public final class w_2 implements OnApplyWindowInsetsListener {
    public final int kind;

    public w_2(int kind) {
        this.kind = kind;
    }

    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull View topPanel, @NonNull WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        topPanel.setPadding(topPanel.getPaddingLeft(), systemBars.top, topPanel.getPaddingRight(), topPanel.getPaddingBottom());
        return insets;
    }
}
