package resources

import app.painting.datasource.TubeColorSource

/**
 * What the drawing modes read of the picture catalogue.
 */
class PaintResources(val tubeColorSource: TubeColorSource)
