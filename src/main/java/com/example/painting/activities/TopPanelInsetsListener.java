package com.example.painting.activities;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps a screen's top panel below the status bar (the picture selection menu and the gallery):
 * only the top padding follows the system-bar inset, and the insets are handed on unconsumed.
 */
public final class TopPanelInsetsListener implements OnApplyWindowInsetsListener {
    @NonNull
    @Override
    public WindowInsetsCompat onApplyWindowInsets(@NonNull View topPanel, @NonNull WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        topPanel.setPadding(topPanel.getPaddingLeft(), systemBars.top, topPanel.getPaddingRight(), topPanel.getPaddingBottom());
        return insets;
    }
}
