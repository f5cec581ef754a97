/*
 * Binds a layout whose root element is the RecyclerView itself, so no child lookups happen: bind()
 * casts the root and stores the same object as both rootView and recyclerView.
 */
package com.YovoGames.paintinganimals.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.YovoGames.paintinganimals.R;

/**
 * View binding of activity_shop_galri_nia.xml, written by hand in the shape the binding generator
 * gives.
 */
public final class ActivityShopGalriNiaBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private ActivityShopGalriNiaBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShopGalriNiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_shop_galri_nia, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or addView throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityShopGalriNiaBinding bind(@NonNull View rootView) {
        // A root of any other type throws ClassCastException here, and inflate() goes through this
        // same cast.
        RecyclerView recyclerView = (RecyclerView) rootView;
        return new ActivityShopGalriNiaBinding(recyclerView, recyclerView);
    }
}
