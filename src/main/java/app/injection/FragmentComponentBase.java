/*
 * Declares the fragment-level component as an abstract class. It joins the injector interfaces of
 * the painting modes, gallery, menu and shop screens with Hilt's fragment entry point, so one
 * ActivityInjector instance can inject any of those screens.
 */
package app.injection;

import app.picturemenu.ComplexPictureSelectionInjector;

import drawmode.DrawModeInjector;

import fireworksmode.FireworksModeInjector;

import gallery.GalleryInjector;

import gallerypicture.GalleryPictureInjector;

import iappage.IAPPageInjector;

import app.obrenor.ui.ObreNorInjector;

import mainmenu.MainMenuInjector;

import app.paintmode.ui.PaintModeInjector;

import shop.ShopInjector;

import galrinia.GalriNiaInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public abstract class FragmentComponentBase implements ComplexPictureSelectionInjector, DrawModeInjector,
        FireworksModeInjector, ObreNorInjector, PaintModeInjector, GalleryInjector, GalleryPictureInjector,
        MainMenuInjector, ShopInjector, IAPPageInjector, GalriNiaInjector,
        DefaultViewModelFactories.FragmentEntryPoint, FragmentComponent, GeneratedComponent {}
