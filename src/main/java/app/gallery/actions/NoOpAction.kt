/*
 * Empty callback, passed where an action is required but nothing should happen.
 */
package app.gallery.actions

internal val NoOpAction: () -> Unit = {

}
