package app.injection;

import generated.GeneratedComponent;

import viewmodel.ViewModelComponents;

/**
 * Exposes the view model provider map through the map entry point.
 */
public abstract class ViewModelComponentBase implements ViewModelComponents.MapEntryPoint, GeneratedComponent {}
