package resources

import app.painting.datasource.PicturesDataSource

/**
 * What the drawing modes read of the picture catalogue.
 */
class PaintResources(val picturesDataSource: PicturesDataSource)
